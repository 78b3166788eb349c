/*
 * Activiti task listener that emails the users who may handle a newly reached task. The group
 * expression is evaluated against the task's execution to get a role description. That role's role
 * groups give the candidate users, who are then intersected with the users of the role tied to the
 * execution's OPORGANIZATION_ID. Each remaining user with a profile email gets the same HTML
 * notice naming the applicant, the carrier and the login URL.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

import com.ixvoro.oasis.carrier.common.entity.systemConfig.SystemConfig;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.security.RoleGroupService;
import com.ixvoro.oasis.carrier.service.security.RoleService;
import com.ixvoro.oasis.carrier.service.security.UserProfileService;
import com.ixvoro.oasis.carrier.service.security.UserService;

import flex.messaging.io.ArrayList;

import java.util.List;

import org.activiti.engine.delegate.DelegateTask;
import org.activiti.engine.delegate.Expression;
import org.activiti.engine.delegate.TaskListener;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.util.HtmlUtils;

@Service
public class ReachTaskListener implements TaskListener {
	private final static Log logger = LogFactory
			.getLog(ReachTaskListener.class);

	/**
	 * Evaluated on each call against the task's execution, and the result is used as the
	 * description key for the role lookup.
	 */
	private Expression group;
	@Autowired
	private RoleService roleService;

	@Autowired
	private UserService userService;

	@Autowired
	private UserProfileService userProfileService;

	@Autowired
	private RoleGroupService roleGroupService;

	@Autowired
	private SystemConfig systemConfig;

	public void notify(DelegateTask delegateTask) {
		Object groupName = group.getValue(delegateTask.getExecution());
		logger.info("come to task " + groupName);
		// AUDIT_OBJECT_NAME, APPLICANT_NAME and APPLICANT_USRNAME must be set, since toString is
		// called on each before any lookup.
		String cname = delegateTask.getExecution().getVariable(ProcessArgsColumns.AUDIT_OBJECT_NAME)
				.toString();
		String applicantName = delegateTask.getExecution()
				.getVariable(ProcessArgsColumns.APPLICANT_NAME).toString();
		String applicantUsrName = delegateTask.getExecution()
				.getVariable(ProcessArgsColumns.APPLICANT_USRNAME).toString();
		logger.info(group + "gotcha email!!");
		ApplicationContext ctx = ContextLoaderListener
				.getCurrentWebApplicationContext();

		// These lookups overwrite the autowired fields on every call, so the beans used always
		// come from the current web application context.
		userService = (UserService) ctx.getBean("userService");
		roleGroupService = (RoleGroupService) ctx.getBean("roleGroupService");
		userProfileService = (UserProfileService) ctx
				.getBean("userProfileService");
		roleService = (RoleService) ctx.getBean("roleService");

		systemConfig = (SystemConfig) ctx.getBean("systemConfig");

		// Only the one role whose description matches the group value is used, and its role groups
		// define the candidate users.
		RoleVO role = roleService.getBy("description", groupName);
		List<Long> roleids = new ArrayList();
		roleids.add(role.getId());
		List<RoleGroupVO> roleGroups = roleGroupService
				.getRoleGroupByRole(roleids);
		List<Long> roleGroupids = new ArrayList();
		for (RoleGroupVO rgv : roleGroups) {
			roleGroupids.add(rgv.getId());
		}
		// No role groups means no candidates, so the method ends without sending mail.
		if (roleGroupids.size() == 0)
			return;
		List<UserVO> users = userService.getUsersByRoleGroupIds(roleGroupids);
		List<String> emails = new ArrayList();
		Object oporganizationId = delegateTask.getExecution().getVariable(ProcessArgsColumns.OPORGANIZATION_ID);
		List<Long> opOrgRoleGroupids = null;
		// Without OPORGANIZATION_ID the list stays null and the return below skips all mail, so
		// both the group role and the organization role are needed before anyone is notified.
		if(oporganizationId != null){
			RoleVO opOrgRole = roleService.getByField("oporganizationId", oporganizationId+"");
			List<Long> opOrgRoleids = new ArrayList();
			opOrgRoleids.add(opOrgRole.getId());
			List<RoleGroupVO> opOrgRoleGroups = roleGroupService
					.getRoleGroupByRole(opOrgRoleids);
			opOrgRoleGroupids = new ArrayList();
			for (RoleGroupVO rgv : opOrgRoleGroups) {
				opOrgRoleGroupids.add(rgv.getId());
			}

		}
		if(opOrgRoleGroupids == null)
			return;
		List<UserVO> usersHaveOpOrgRight = userService
				.getUsersByRoleGroupIds(opOrgRoleGroupids);

		List<UserVO> legalUsers = new ArrayList();

		// keep only the group's users who also hold the operating organization's role
		for(UserVO  u : users){
			for(UserVO u1: usersHaveOpOrgRight){
				if(u.getId().equals(u1.getId())){
					legalUsers.add(u);
					break;
				}
			} 
		}
		  
		
		// Users without a profile email are skipped; two users sharing one address each add it, so
		// that address gets the mail twice.
		for (UserVO uvo : legalUsers) {
			String email = userProfileService.getBy(
					"userName", uvo.getUsername()).getEmail();
			if (email != null) {
				emails.add(email);
			}
		}

		String subject = systemConfig.getSubjectForReachTask();
		String from = systemConfig.getMailFrom();
		StringBuilder body = new StringBuilder();
		body.append("<b>申请人:</b> " + HtmlUtils.htmlEscape(applicantName) + "("+ HtmlUtils.htmlEscape(applicantUsrName) + ")\n<br><br>");
		body.append("<b>相关承运商:</b> " + HtmlUtils.htmlEscape(cname) +"\n<br><br>");
		body.append("<b>请登录处理:</b> "+ systemConfig.getBossUrl() + "\n<br><br>");
		body.append("-----------------------------------------------------<br><br>");
		body.append("本邮件由系统自动发送，请勿直接回复。有问题请联系管理员。");

		// One SendMail per address puts each recipient alone on the To line, and a failed send is
		// only logged before the loop moves on.
		for (String mailAddress : emails) {
			SendMail sm = new SendMail(systemConfig.getMailServer());

			sm.setNeedAuth(false);
			sm.setSubject(subject);
			sm.setFrom(from);
			sm.setTo(mailAddress);
			sm.setBody(body.toString());
			boolean b = sm.setOut();
			if (b) {
				logger.info("邮件发送成功!!!!!");
			} else {
				logger.info("邮件发送失败!!!!");
			}
		}
	}

	protected void sendEmailToGroup(String group, Long oporganizationId) {
	}
}
