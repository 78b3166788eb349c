/*
 * Records one audit entry as a Serializable bean: the audited record's id, when the audit
 * happened, the auditor's name fields, an AuditType and an AuditAction, plus a remark and creation
 * details. The accessors only read or replace fields, so nothing here fills in auditDate or
 * createTime or keeps the auditor fields consistent with one another.
 */
package com.ixvoro.oasis.carrier.common.vo.log;

import com.ixvoro.oasis.carrier.common.enums.audit.AuditAction;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;

import java.io.Serializable;
import java.util.Date;

public class AuditLogVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * A bare id, not a reference, so loading the audited record is left to callers.
     */
    private Long auditorRecordId;

    /**
     * auditDate and createTime are separate Date fields; the getters return the stored instances,
     * so mutating a returned Date changes this entry.
     */
    private Date auditDate;

    private String auditorName;

    private String auditorUserName;

    private String auditorRoleName;

    /**
     * type and auditAction are set independently, and nothing checks that an action fits the type.
     */
    private AuditType type;

    private AuditAction auditAction;

    private String remark;

    private Date createTime;

    /**
     * creator is a single String, while the auditor is split into name, user name and role name.
     */
    private String creator;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuditorRecordId() {
        return auditorRecordId;
    }

    public void setAuditorRecordId(Long auditorRecordId) {
        this.auditorRecordId = auditorRecordId;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getAuditorUserName() {
        return auditorUserName;
    }

    public void setAuditorUserName(String auditorUserName) {
        this.auditorUserName = auditorUserName;
    }

    public String getAuditorRoleName() {
        return auditorRoleName;
    }

    public void setAuditorRoleName(String auditorRoleName) {
        this.auditorRoleName = auditorRoleName;
    }

    public AuditType getType() {
        return type;
    }

    public void setType(AuditType type) {
        this.type = type;
    }

    public AuditAction getAuditAction() {
        return auditAction;
    }

    public void setAuditAction(AuditAction auditAction) {
        this.auditAction = auditAction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
