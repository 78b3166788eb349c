/*
 * Gathers one audit step into a Serializable bean: a nested AuditLogVO, the audited record's id,
 * code and name, auditor and applicant name fields, a role parent name, an
 * OperationObjectCategory, an AuditType and an organization id. The audited record appears only
 * through its id, code and name, so serializing a step never pulls in the record itself. Every
 * accessor reads or replaces one field, and nothing here keeps the nested log's fields in step
 * with the matching fields of this object.
 */
package com.ixvoro.oasis.carrier.common.vo.processDefine;

import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;
import com.ixvoro.oasis.carrier.common.vo.log.AuditLogVO;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;

import java.io.Serializable;

/**
 * What an audit step is about (the audited record), who audits and who applied.
 */
public class AuditVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; AuditLogVO carries its own type and record id, and the setters here never
     * align those with type and auditRecordId.
     */
    private AuditLogVO auditLog;

    /**
     * auditRecordId, auditRecordCode and auditRecordName describe the audited record only by
     * value.
     */
    private Long auditRecordId;

    private String auditRecordCode;

    private String auditRecordName;

    /**
     * The Usr spelling is kept as it stands; the derived bean properties are auditorUsrName and
     * applicantUsrName, so renaming these fields' accessors changes those property names.
     */
    private String auditorNickName;

    private String auditorUsrName;

    private String auditRoleParentName;

    /**
     * The same settlement-package enum that OperationLogVO uses for operationObject.
     */
    private OperationObjectCategory operationObjectCategory;

    /**
     * The same AuditType enum that AuditLogVO and ProcessDefineVO use for their type fields.
     */
    private AuditType type;

    private String applicantName;

    private String applicantUsrName;

    /**
     * No format check on the email string.
     */
    private String applicantEmail;

    /**
     * Spelled oporganizationId, in line with CarrierVO's nested oporganization property rather
     * than its opOrgId field.
     */
    private Long oporganizationId;

    public AuditLogVO getAuditLog() {
        return auditLog;
    }

    public void setAuditLog(AuditLogVO auditLog) {
        this.auditLog = auditLog;
    }

    public Long getAuditRecordId() {
        return auditRecordId;
    }

    public void setAuditRecordId(Long auditRecordId) {
        this.auditRecordId = auditRecordId;
    }

    public String getAuditRecordCode() {
        return auditRecordCode;
    }

    public void setAuditRecordCode(String auditRecordCode) {
        this.auditRecordCode = auditRecordCode;
    }

    public String getAuditRecordName() {
        return auditRecordName;
    }

    public void setAuditRecordName(String auditRecordName) {
        this.auditRecordName = auditRecordName;
    }

    public String getAuditorNickName() {
        return auditorNickName;
    }

    public void setAuditorNickName(String auditorNickName) {
        this.auditorNickName = auditorNickName;
    }

    public String getAuditorUsrName() {
        return auditorUsrName;
    }

    public void setAuditorUsrName(String auditorUsrName) {
        this.auditorUsrName = auditorUsrName;
    }

    public String getAuditRoleParentName() {
        return auditRoleParentName;
    }

    public void setAuditRoleParentName(String auditRoleParentName) {
        this.auditRoleParentName = auditRoleParentName;
    }

    public OperationObjectCategory getOperationObjectCategory() {
        return operationObjectCategory;
    }

    public void setOperationObjectCategory(OperationObjectCategory operationObjectCategory) {
        this.operationObjectCategory = operationObjectCategory;
    }

    public AuditType getType() {
        return type;
    }

    public void setType(AuditType type) {
        this.type = type;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantUsrName() {
        return applicantUsrName;
    }

    public void setApplicantUsrName(String applicantUsrName) {
        this.applicantUsrName = applicantUsrName;
    }

    public String getApplicantEmail() {
        return applicantEmail;
    }

    public void setApplicantEmail(String applicantEmail) {
        this.applicantEmail = applicantEmail;
    }

    public Long getOporganizationId() {
        return oporganizationId;
    }

    public void setOporganizationId(Long oporganizationId) {
        this.oporganizationId = oporganizationId;
    }
}
