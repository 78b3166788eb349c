/*
 * Names of the process variables that the listeners read from an Activiti execution, grouped by
 * audited object, audit log, applicant and auditor.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

public class ProcessArgsColumns {
	
	public static String AUDITACTION = "AUDITACTION";			//审核方式
	//------------CARRIER----------------------
	public static String AUDIT_OBJECT = "AUDIT_OBJECT";			//被操作实体
	public static String AUDIT_OBJECT_ID = "AUDIT_OBJECT_ID";	//被操作实体ID
	public static String AUDIT_OBJECT_NAME = "AUDIT_OBJECT_NAME";//被操作实体名称
	//-----------AUDITLOG----------------------
	public static String AUDIT_TYPE_PARENT_ROLENAME = "AUDIT_TYPE_PARENT_ROLENAME";
	public static String AUDIT_TYPE = "AUDIT_TYPE";
	//-------------applicant info--------------
	public static String APPLICANT_EMAIL = "APPLICANT_EMAIL";
	public static String APPLICANT_NAME = "APPLICANT_NAME";
	public static String APPLICANT_USRNAME = "APPLICANT_USRNAME";
    /**
     * Optional at runtime, but ReachTaskListener sends no mail when this variable is missing.
     */
    public static String OPORGANIZATION_ID = "OPORGANIZATION_ID";
    /**
     * EmailExecutionListener reads the return reason with the literal string, which holds the same
     * value as this field.
     */
    public static String REMARK = "REMARK";
	//---------- auditor info--------------------
	public static String AUDITOR_USRNAME = "AUDITOR_USRNAME";
	public static String AUDITOR_ROLE = "AUDITOR_ROLE";
}
