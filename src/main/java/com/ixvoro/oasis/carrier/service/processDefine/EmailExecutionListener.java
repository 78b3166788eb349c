/*
 * Activiti execution listener that emails the applicant the outcome of an audit step. On each call
 * it fetches the SystemConfig bean from the current web application context and reads applicant,
 * auditor and audit-object variables from the execution under the ProcessArgsColumns keys. It then
 * builds an HTML body whose wording depends on whether the action equals APPROVE, and sends it
 * through SendMail without authentication. The send result is only logged, after which the event
 * name is stored back on the execution.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

import com.ixvoro.oasis.carrier.common.entity.systemConfig.SystemConfig;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditAction;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.ExecutionListener;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.util.HtmlUtils;

public class EmailExecutionListener implements ExecutionListener {

	private final static Log logger = LogFactory
			.getLog(EmailExecutionListener.class);

	/**
	 * Reassigned from the web application context on every notify call, so any injected value is
	 * replaced before use.
	 */
	@Autowired
	private SystemConfig systemConfig;

	public void notify(DelegateExecution execution) throws Exception {

		ApplicationContext ctx = ContextLoaderListener
				.getCurrentWebApplicationContext();

		systemConfig = (SystemConfig) ctx.getBean("systemConfig");


		// Mail goes out only when an applicant email is present; the other variables read below
		// must then also be set, since toString is called on each one.
		if (execution.getVariable(ProcessArgsColumns.APPLICANT_EMAIL) != null) {

			String to = execution.getVariable(ProcessArgsColumns.APPLICANT_EMAIL).toString();
			String action = execution.getVariable(ProcessArgsColumns.AUDITACTION).toString();

			String cname = execution.getVariable(ProcessArgsColumns.AUDIT_OBJECT_NAME).toString();

			String auditor = execution.getVariable(ProcessArgsColumns.AUDITOR_USRNAME)
					.toString();

			String auditorRole = execution.getVariable(ProcessArgsColumns.AUDITOR_ROLE).toString();

			String subject = systemConfig.getSubjectForAplicant();
			String from = systemConfig.getMailFrom();
			StringBuilder body = new StringBuilder();
			body.append("<b>审批人:</b> " + HtmlUtils.htmlEscape(auditor) + "<br><br>");
			body.append("<b>审批人角色:</b> " + HtmlUtils.htmlEscape(auditorRole) + "\n<br><br>");
			body.append("<b>审批结果:</b> ");
			// Any action other than APPROVE is worded as a return and needs a REMARK variable,
			// which is escaped and shown as the reason.
			if (action.equals(AuditAction.APPROVE.toString())) {
				body.append("批准了您提交的承运商名称为:【" + HtmlUtils.htmlEscape(cname)
						+ "】的申请！<br><br>");
			} else {
				String remark = execution.getVariable("REMARK").toString();
				body.append("退回了您提交的承运商名称为:【" + HtmlUtils.htmlEscape(cname)
						+ "】的申请！\n<br><br><b>退回原因：</b>" + HtmlUtils.htmlEscape(remark) + "<br><br>");
			}


			body.append("-------------------------------------------------------<br><br>");
			body.append("本邮件由系统自动发送，请勿直接回复。有问题请联系管理员。");

			SendMail sm = new SendMail(systemConfig.getMailServer());
			sm.setNeedAuth(false);
			sm.setSubject(subject);
			sm.setFrom(from);
			sm.setTo(to);
			sm.setBody(body.toString());
			// A false result only produces a log line, so the listener completes whether or not
			// the mail was sent.
			boolean b = sm.setOut();
			if (b) {
				logger.info("\n邮件发送成功!!!!!");
			} else {
				logger.info("邮件发送失败!!!!");
			}

			// Written only on the branch that sent mail, so it is absent when there was no
			// applicant email.
			execution.setVariable("eventNameReceived", execution.getEventName());
		}

	}

}
