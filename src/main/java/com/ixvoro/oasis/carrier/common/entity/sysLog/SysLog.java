/*
 * Maps a T_SYS_LOG row holding a type, a description and a creation time, read and written through
 * plain accessors.
 */
package com.ixvoro.oasis.carrier.common.entity.sysLog;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_SYS_LOG")
public class SysLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns id on insert, so it is null before the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String type;

    /**
     * The column is sized for 4000 characters, so callers must keep descriptions within that
     * length before saving.
     */
    @Column(length = 4000)
    private String description;

    /**
     * Nothing here sets createTime, so it stays null unless the caller fills it.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
