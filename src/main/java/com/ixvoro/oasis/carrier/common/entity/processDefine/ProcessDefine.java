/*
 * Maps one T_PROCESS_DEFINE row, linking an uploaded process to its audit type and to the
 * deployment the process engine created for it. Beside the deployment id it keeps the process key
 * and version in columns of their own, so reading them needs no call to the engine.
 */
package com.ixvoro.oasis.carrier.common.entity.processDefine;

import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An uploaded process file: its name, audit type, Activiti deployment id and the path of the
 * stored file relative to the web application.
 */
@Entity
@Table(name = "T_PROCESS_DEFINE")
public class ProcessDefine implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    /**
     * Stored by constant name, so renaming an AuditType constant breaks loading rows that hold the
     * old name.
     */
    @Enumerated(EnumType.STRING)
    private AuditType type;

    /**
     * Kept as a String because the engine's deployment ids are Strings.
     */
    private String deploymentId;

    private String filepath;

    /**
     * Mapped to column KEY_ rather than KEY, which is a reserved word in some SQL dialects such as
     * MySQL.
     */
    @Column(name = "KEY_")
    private String key;

    /**
     * Boxed, so null means no version was stored; unboxing it to int then throws
     * NullPointerException.
     */
    private Integer processVersion;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AuditType getType() {
        return type;
    }

    public void setType(AuditType type) {
        this.type = type;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(Integer processVersion) {
        this.processVersion = processVersion;
    }
}
