/*
 * Describes one process definition as a Serializable bean: id, name, AuditType, deployment id,
 * file path, key and an Integer processVersion, plus the file's raw bytes.
 */
package com.ixvoro.oasis.carrier.common.vo.processDefine;

import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;

import java.io.Serializable;

/**
 * fileBytes carries the uploaded file's content; it is not stored in the table.
 */
public class ProcessDefineVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private AuditType type;

    /**
     * A String, unlike the Long id, and no accessor links it to id or key.
     */
    private String deploymentId;

    private String filepath;

    private String key;

    /**
     * An Integer, so it is null until set, and unboxing a null value to int throws
     * NullPointerException.
     */
    private Integer processVersion;

    /**
     * A plain field of a Serializable class, so serializing an instance writes the whole file
     * content along with it.
     */
    private byte[] fileBytes;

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

    /**
     * Returns the stored array itself, so writing into the returned array changes this object's
     * content.
     */
    public byte[] getFileBytes() {
        return fileBytes;
    }

    /**
     * Keeps the caller's array without copying; later writes by the caller show up here.
     */
    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }
}
