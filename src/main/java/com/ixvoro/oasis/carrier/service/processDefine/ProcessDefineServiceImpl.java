/*
 * Runs carrier approval on the Activiti engine and manages the BPMN process files behind it.
 * create stores an uploaded process file under the context path and reads its candidateGroups,
 * which become child roles of ROLE_AUDIT_CARRIERINFO. Before those roles are created, the old
 * child roles are removed and the pending tasks are rejected; the file is then deployed.
 * submitToAudit starts an instance whose AUDIT_OBJECT_ID variable holds the carrier id; audit
 * hands the work to engineAudit, which finds that task through the user's single audit role and
 * completes it, and sets the carrier status from the result. A task's candidate group is matched
 * to a role through the role's description. The diagram methods write PNG files and return URLs
 * that start with the request URL.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

import com.ixvoro.oasis.carrier.common.entity.processDefine.ProcessDefine;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditAction;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;
import com.ixvoro.oasis.carrier.common.enums.carrier.BusinessStatusEvent;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierSO;
import com.ixvoro.oasis.carrier.common.so.processDefine.ProcessDefineSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.log.AuditLogVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.AuditVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.ProcessDefineVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.ProcessInstanceVO;
import com.ixvoro.oasis.carrier.dao.processDefine.ProcessDefineDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.business.BusinessService;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.log.AuditLogService;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.carrier.common.entity.security.Role;
import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.settlement.common.enums.security.RoleType;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.service.security.RoleGroupService;
import com.ixvoro.oasis.carrier.service.security.RoleService;
import com.ixvoro.oasis.carrier.service.security.UserProfileService;
import com.ixvoro.oasis.carrier.service.security.UserService;
import com.ixvoro.oasis.settlement.util.FileManageUtil;
import com.ixvoro.oasis.carrier.util.SecurityUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.bpmn.diagram.ProcessDiagramGenerator;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.Execution;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Spring service inherits generic CRUD from BaseServiceImpl, which only works after
 * afterConstruct has set the DAO and the entity and VO classes.
 */
@Service
public class ProcessDefineServiceImpl extends BaseServiceImpl<ProcessDefine, ProcessDefineVO, Long>
		implements ProcessDefineService {

	/**
	 * Name of the root role. Each audit level is a child role named "ROLE_AUDIT_" plus a candidate
	 * group, with the group name as its description. The audit, listing, role-rebuild and
	 * role-creation code all look roles up under this parent.
	 */
	private static final String	ROLE_AUDIT_CARRIERINFO	= "ROLE_AUDIT_CARRIERINFO";
	@Autowired
	private AuditLogService		auditLogService;

	@Autowired
	private BusinessService		businessService;

	@Autowired
	private CarrierService		carrierService;

	@Autowired
	private HistoryService		historyService;

	@Autowired
	private OperationLogService	operationLogService;

	@Autowired
	private ProcessDefineDao	processDefineDao;

	@Autowired
	private RepositoryService	repositoryService;

	@Autowired
	private RoleGroupService	roleGroupService;

	@Autowired
	private RoleService			roleService;

	@Autowired
	private RuntimeService		runtimeService;

	@Autowired
	private TaskService			taskService;

	@Autowired
	private UserProfileService	userProfileService;

	@Autowired
	private UserService			userService;

	/**
	 * Copies the stream into the file in 1024-byte chunks until read returns -1, replacing any
	 * existing content. Only the output stream is closed here; the caller closes the input.
	 */
	public static void inputstream2file(InputStream ins, File file) throws IOException {
		OutputStream os = new FileOutputStream(file);
		int bytesRead = 0;
		byte[] buffer = new byte[1024];
		while ((bytesRead = ins.read(buffer, 0, buffer.length)) != -1) {
			os.write(buffer, 0, bytesRead);
		}
		os.close();
	}

	/**
	 * Inherited methods such as super.create and the entityVOClass conversion in getPageList
	 * depend on these three settings.
	 */
	@Override
	public void afterConstruct() {
		super.setBaseDao(processDefineDao);
		super.setEntityClass(ProcessDefine.class);
		super.setEntityVOClass(ProcessDefineVO.class);
	}

	/**
	 * Returns true only when an approval ends the process instance. A non-final approval or a
	 * rejection returns false, and any other action throws.
	 */
	@Override
	public boolean engineAudit(AuditVO cvo) {

		Task needHandleTask = null;
		// 当前用户是否有审批资格
		List<Role> auditRoles = roleService.getCurrentUserDataPrivilegeRoles(cvo.getAuditRoleParentName());
		// The user needs exactly one role under the given parent, so both zero roles and two or
		// more roles are refused. That role's description is the candidate group name used in the
		// task query.
		if (auditRoles.size() != 1) {
			throw new BusinessException("", "没有审批权限或审批权限个数大于1");
		}
		String auditRole = auditRoles.get(0).getDescription();

		// 根据审批人员角色，获取任务
		List<Task> tasks = taskService.createTaskQuery().taskCandidateGroup(auditRole).list();

		// Every task of the group is checked against the record id through its AUDIT_OBJECT_ID
		// variable. There is no break, so if several tasks match, the last one in the list is
		// used.
		for (Task task : tasks) {
			Long idInTask = (Long) runtimeService.getVariable(task.getExecutionId(),
					ProcessArgsColumns.AUDIT_OBJECT_ID);
			if (idInTask.compareTo(cvo.getAuditRecordId()) == 0) {
				needHandleTask = task;
			}
		}

		if (needHandleTask == null) {
			throw new BusinessException("", "找不到相关审核任务\n" + cvo);
		}

		String pid = needHandleTask.getProcessInstanceId();
		// The task is claimed for the auditor before it is completed, so the engine records who
		// handled it.
		taskService.claim(needHandleTask.getId(), cvo.getAuditorUsrName());

		// These become process variables when the task is completed; the action and, for a
		// rejection, the remark are added in the branches below.
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put(ProcessArgsColumns.AUDITOR_USRNAME, cvo.getAuditorUsrName());
		vars.put(ProcessArgsColumns.AUDITOR_ROLE, auditRole);

		// auditorRecordId ties the log entry to the audited record. copyParentCarrierAuditLog and
		// drawBack later look entries up by this same key.
		cvo.getAuditLog().setAuditorRecordId(cvo.getAuditRecordId());

		cvo.getAuditLog().setAuditDate(new Date());
		cvo.getAuditLog().setAuditorName(cvo.getAuditorNickName());
		cvo.getAuditLog().setAuditorUserName(cvo.getAuditorUsrName());
		cvo.getAuditLog().setAuditorRoleName(auditRole);
		cvo.getAuditLog().setType(cvo.getType());
		// 审批日志

		auditLogService.create(cvo.getAuditLog());

		// 审批通过或者拒绝
		if (cvo.getAuditLog().getAuditAction() == AuditAction.APPROVE) {

			operationLogService.log(OperationType.AUDIT, cvo.getOperationObjectCategory(), "", cvo.getAuditRecordCode(),
					cvo.getAuditRecordName());
			vars.put(ProcessArgsColumns.AUDITACTION, cvo.getAuditLog().getAuditAction().toString());
			taskService.complete(needHandleTask.getId(), vars);

			// The history query runs after complete. The end time is set only if that completion
			// ended the instance. For example, in a two-level process the first approval leaves it
			// null and returns false, and the second returns true.
			Date endDate = historyService.createHistoricProcessInstanceQuery().processInstanceId(pid).singleResult()
					.getEndTime();

			if (endDate != null) {
				return true;
			}
			return false;

		} else if (cvo.getAuditLog().getAuditAction() == AuditAction.REJECT) {

			// A rejection logs the remark and also passes it to the engine as REMARK. It returns
			// false whether or not the instance ended.
			operationLogService.log(OperationType.AUDIT_REJECT, cvo.getOperationObjectCategory(),
					cvo.getAuditLog().getRemark(), cvo.getAuditRecordCode(), cvo.getAuditRecordName());
			vars.put(ProcessArgsColumns.AUDITACTION, cvo.getAuditLog().getAuditAction().toString());
			vars.put(ProcessArgsColumns.REMARK, cvo.getAuditLog().getRemark());
			taskService.complete(needHandleTask.getId(), vars);

			return false;

		}
		// Reached when the action is neither APPROVE nor REJECT, null included.
		throw new BusinessException("", "审批出现异常，没有进入任何审批！");
	}

	/**
	 * Checks run in this order: not frozen, organisation permission, exactly one audit role. The
	 * engine result then picks the status: true with APPROVE gives FINISHAPPRAVAL, false with
	 * APPROVE gives PASSAPPRAVAL, and false with REJECT gives RETURN.
	 */
	@Override
	public void audit(CarrierVO cvo, AuditLogVO auditLog, AuditType type) {
		// 不能审核冻结的承运商
		if (cvo.getActiveStatus().equals(ActiveStatus.FROZEN)) {
			throw new BusinessException("", "不能审核冻结的承运商！");
		}

		// Organisation ids come from the current user's roles whose field is "oporganizationId".
		// The carrier's opOrgId must be one of them.
		Set<Long> orgIds = getCurrentUserOrganiztionRoles();
		if (!orgIds.contains(cvo.getOpOrgId())) {
			throw new BusinessException("", "不具有此运作组织的权限！");
		}

		// 当前用户拥有哪些审批级别（Role）
		List<Role> auditRoles = roleService.getCurrentUserDataPrivilegeRoles(ROLE_AUDIT_CARRIERINFO);
		// This check and the next one together require exactly one role, the same condition
		// engineAudit checks again.
		if (auditRoles.size() > 1) {
			throw new BusinessException("", "一个人只能有一个审批角色！");
		}

		if (auditRoles.size() == 0) {
			throw new BusinessException("", "不具有当前级别的审核权限！");
		}

		// The auditor's identity comes from the logged-in user, and the record identity comes from
		// the carrier.
		AuditVO commonAuditVO = new AuditVO();
		commonAuditVO.setAuditLog(auditLog);
		commonAuditVO.setAuditorNickName(SecurityUtil.getLoginUserNick());
		commonAuditVO.setAuditorUsrName(SecurityUtil.getLoginUsername());
		commonAuditVO.setAuditRecordCode(cvo.getCode());
		commonAuditVO.setAuditRecordId(cvo.getId());
		commonAuditVO.setAuditRecordName(cvo.getName());
		commonAuditVO.setOperationObjectCategory(OperationObjectCategory.CARRIER);
		commonAuditVO.setAuditRoleParentName(ROLE_AUDIT_CARRIERINFO); // 审批角色的根节点名称
		commonAuditVO.setType(type);

		// 引擎审批
		boolean auditResult = engineAudit(commonAuditVO);

		// 最后一级审批实体入库
		if (auditResult && auditLog.getAuditAction() == AuditAction.APPROVE) {
			// Last-level approval. A carrier copied from a parent also updates the parent and
			// takes over the parent's business active statuses.
			CarrierStatusEvent evt = CarrierStatusEvent.FINISHAPPRAVAL;
			cvo.setStatus(evt.reachingStatus());
			// 复制的承运商通过后，还需要把父承运商的状态和Business状态更新
			if (cvo.getParentCarrierId() != null) {
				updateParentVoStatus(cvo);
				copyParentBusinessActiveStatus(cvo);
			}
		}

		// 非最后一级审批通过
		if (!auditResult && auditLog.getAuditAction() == AuditAction.APPROVE) {
			CarrierStatusEvent evt = CarrierStatusEvent.PASSAPPRAVAL;
			cvo.setStatus(evt.reachingStatus());
		}
		// 审批拒绝
		if (!auditResult && auditLog.getAuditAction() == AuditAction.REJECT) {
			CarrierStatusEvent evt = CarrierStatusEvent.RETURN;
			cvo.setStatus(evt.reachingStatus());
		}
		// The carrier is saved in every case, so the status set above is persisted.
		carrierService.update(cvo);

	}

	/**
	 * Matches the copy's businesses to the parent's by code. Each match copies activeStatus and
	 * saves it, so if several parent entries share a code, the last one in the list decides.
	 */
	private void copyParentBusinessActiveStatus(CarrierVO cvo) {
		List<BusinessVO> parentBvos = businessService.getListBy("carrierId", cvo.getParentCarrierId());
		List<BusinessVO> bvos = businessService.getListBy("carrierId", cvo.getId());

		for (BusinessVO bvo : bvos) {
			for (BusinessVO pbvo : parentBvos) {
				if (pbvo.getCode().equals(bvo.getCode())) {
					bvo.setActiveStatus(pbvo.getActiveStatus());
					businessService.update(bvo);
				}
			}
		}
	}

	/**
	 * Creates one new audit log entry for each entry of the parent carrier, with the same action,
	 * date, auditor, type and remark, but pointing at the copy's id.
	 */
	private void copyParentCarrierAuditLog(CarrierVO cvo) {
		List<AuditLogVO> list = auditLogService.getListBy("auditorRecordId", cvo.getParentCarrierId());

		// A parent with no entries adds nothing.
		if (list.size() == 0) {
			return;
		}

		AuditLogVO auditLog = null;
		for (AuditLogVO vo : list) {
			auditLog = new AuditLogVO();
			auditLog.setAuditAction(vo.getAuditAction());
			auditLog.setAuditDate(vo.getAuditDate());
			auditLog.setAuditorName(vo.getAuditorName());
			auditLog.setAuditorRoleName(vo.getAuditorRoleName());
			auditLog.setAuditorUserName("系统复制");
			auditLog.setAuditorRecordId(cvo.getId());
			auditLog.setAuditorUserName(vo.getAuditorUserName());
			auditLog.setCreateTime(vo.getCreateTime());
			auditLog.setCreator(vo.getCreator());
			auditLog.setType(vo.getType());
			auditLog.setRemark(vo.getRemark());
			auditLogService.create(auditLog);

		}

	}

	/**
	 * Steps must run in order: write the bytes to disk, read the candidate groups from that file,
	 * clear old roles and tasks, create the new roles, deploy, then persist the VO. A failure at
	 * any step throws, and the VO is not saved.
	 */
	@Override
	public ProcessDefineVO create(ProcessDefineVO vo) {

		InputStream ins = new ByteArrayInputStream(vo.getFileBytes());
		// 保存文件
		Date now = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String today = dateFormat.format(now);
		String loginUsername = SecurityUtil.getLoginUsername();

		// With no logged-in user, the files go into a "default" user directory.
		if (loginUsername == null) {
			loginUsername = "default";
		}

		String contextPath = SecurityUtil.getContextPath();
		FileManageUtil.makeDirectory(contextPath + File.separator + "upload" + File.separator + "ProcessDFile");
		String filePath = "";
		// This relative path is later stored on the VO, and getPageList prefixes it with the
		// request URL.
		filePath = "/upload/ProcessDFile" + "/" + loginUsername + "/" + today + "/";
		String fileDir = contextPath + filePath;
		FileManageUtil.makeDirectory(fileDir);

		File dir = new File(fileDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// 创建文件
		String fileName = vo.getType() + "" + System.currentTimeMillis() + ".bpmn20.xml";
		File newFile = new File(fileDir + File.separator + fileName);
		try {
			inputstream2file(ins, newFile);

		} catch (IOException e) {
			throw new BusinessException("", "inputstream转换成file失败！！" + e.getCause());

		}

		try {
			// The groups are read first, and reading checks that the process id matches the type,
			// so a mismatching file fails before any role or task is removed. The catch below also
			// wraps that BusinessException, adding its message.
			List<String> roles = getCandidateGroups(new FileInputStream(newFile), vo.getType().toString());
			// 删除历史角色，如果里面有用到的，要从权限组里面删掉关联，然后再从角色表里删除
			removeHistoryRoles(ROLE_AUDIT_CARRIERINFO);
			// 删除历史任务
			removeHistoryTask(vo.getType());
			ins.close();

			createRoles(roles);

		} catch (Exception e) {
			throw new BusinessException("", "从流程文件获取角色信息，或创建角色信息出错！" + e.getMessage());
		}

		// The deployment reads the saved file, not the original byte array, and uses vo.getName()
		// as the resource name.
		try (InputStream processFile = new FileInputStream(newFile)) {
			Deployment deployment = repositoryService.createDeployment()
					.addInputStream(vo.getName(), processFile).deploy();

			// The deployment id joins this row to the engine in getPageList and
			// getProcessDefineDiagramUrl.
			vo.setDeploymentId(deployment.getId());
			// 更改一下vo的文件根路径
			vo.setFilepath(filePath + fileName);
		} catch (IOException e1) {
			throw new BusinessException("", "部署流程时，流程文件找不到" + e1.getCause());

		}

		// The VO is saved only after deployment succeeds, and the same instance is returned with
		// its deploymentId and filepath set.
		super.create(vo);
		return vo;

	}

	/**
	 * Writes the bytes to a file named by vo.getName(), relative to the working directory. It then
	 * returns the names of carriers that have pending tasks under this process key, one per line.
	 */
	@Override
	public String deploy(ProcessDefineVO vo) {
		InputStream ins = new ByteArrayInputStream(vo.getFileBytes());
		File newFile = new File(vo.getName());
		try {
			// The check runs before anything is written. For example, a name of "../x.xml"
			// resolves outside the working directory and is refused. A name inside a subdirectory
			// that does not exist fails in the write and is wrapped as an IOException message.
			if (!isInsideWorkingDirectory(newFile)) {
				throw new BusinessException("", "流程文件名不合法：" + vo.getName());
			}
			inputstream2file(ins, newFile);

		} catch (IOException e) {
			throw new BusinessException("", "inputstream转换成file失败！！" + e.getCause());

		}

		// 列出当前流程中待审核的承运商
		StringBuilder result = new StringBuilder();
		List<Task> list = taskService.createTaskQuery().processDefinitionKey(vo.getType().toString()).list();

		if (vo.getType() == AuditType.CARRIERINFOAUDIT) {
			for (Task task : list) {
				// AUDIT_OBJECT_ID holds the carrier id. A carrier that no longer exists is only
				// logged and left out of the result.
				Map vars = runtimeService.getVariables(task.getExecutionId());
				CarrierVO cvo = carrierService.get((Long) vars.get(ProcessArgsColumns.AUDIT_OBJECT_ID));
				if (cvo != null) {
					result.append("承运商:【" + cvo.getName() + "】\n");
				} else {
					logger.info("承运商id:" + vars.get(ProcessArgsColumns.AUDIT_OBJECT_ID) + ",系统找不到！");
				}

			}
		}

		if (vo.getType() == AuditType.CARRIERCONTRACTAUDIT) {
			throw new BusinessException("", "未完成................");

		}

		return result.toString();
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The separator is appended to the base so
	 * that, with a base of "/app", a path such as "/app2/f" does not pass the prefix test.
	 */
	private static boolean isInsideWorkingDirectory(File file) throws IOException {
		String base = new File("").getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return file.getCanonicalPath().startsWith(prefix);
	}

	/**
	 * Creates a child role under ROLE_AUDIT_CARRIERINFO for each candidate group, unless a role
	 * with that description already exists under any parent. Each new role has type DATA, the sort
	 * index returned by getMaxSortIndex for the parent, and the name "ROLE_AUDIT_" plus the group.
	 */
	private void createRoles(List<String> roles) {

		RoleVO parentRole = roleService.getBy("name", ROLE_AUDIT_CARRIERINFO);
		for (String roleName : roles) {
			RoleVO oldRole = roleService.getBy("description", roleName);
			if (oldRole != null) {
				continue;
			}

			RoleVO auditLevelRole = new RoleVO();
			auditLevelRole.setParent(parentRole.getId());
			auditLevelRole.setRoleType(RoleType.DATA);
			int maxSortIndex = roleService.getMaxSortIndex(parentRole.getId());
			auditLevelRole.setSortIndex(maxSortIndex);
			auditLevelRole.setName("ROLE_AUDIT_" + roleName);
			auditLevelRole.setDescription(roleName);
			roleService.create(auditLevelRole);

		}

	}

	/**
	 * Withdraws a submission by deleting its process instance through deleteTask. For a copied
	 * carrier, it also removes every audit log entry under the copy's id, including the entries
	 * copied from the parent at submission.
	 */
	@Override
	public void drawBack(CarrierVO cvo, AuditLogVO auditLog, AuditType type) {
		AuditVO auditVO = new AuditVO();
		auditVO.setType(type);
		auditVO.setAuditRecordId(cvo.getId());
		deleteTask(auditVO);
		// 复制的
		if (cvo.getParentCarrierId() != null) {
			List<AuditLogVO> auditLogs = auditLogService.getListBy("auditorRecordId", cvo.getId());
			for (AuditLogVO v : auditLogs) {
				auditLogService.remove(v.getId());
			}
		}

	}

	@Override
	public void deleteTask(AuditVO cvo) {

		// Only tasks whose process definition key equals the audit type are searched. Tasks
		// without AUDIT_OBJECT_ID are skipped, and the first match is taken.
		List<Task> list = taskService.createTaskQuery().processDefinitionKey(cvo.getType().toString()).list();
		Task toDelete = null;
		for (Task t : list) {
			Map<String, Object> vars = runtimeService.getVariables(t.getExecutionId());

			if (vars.get(ProcessArgsColumns.AUDIT_OBJECT_ID) != null
					&& ((Long) vars.get(ProcessArgsColumns.AUDIT_OBJECT_ID)).compareTo(cvo.getAuditRecordId()) == 0) {
				toDelete = t;
				break;
			}
		}

		// No pending task for the record means there is nothing to withdraw.
		if (toDelete == null) {
			throw new BusinessException("", "撤回失败，找不到对应记录！");
		}

		// Activiti refuses to delete a task of a running process, so its process instance is deleted.
		runtimeService.deleteProcessInstance(toDelete.getProcessInstanceId(), "撤回");

	}

	/**
	 * Collects the ids pending for the user's audit roles and keeps those in the user's
	 * organisations. It then fetches one page from carrierService and keeps only rows whose id is
	 * pending. Because filtering happens after paging, a page can hold fewer rows than requested.
	 * Only the list of the result is set.
	 */
	@Override
	public PageList<CarrierVO> getAuditPageList(CarrierSO so) {

		PageList<CarrierVO> result = new PageList<>();

		List<Long> pendingResultids = getAuditObjectIDsBy(ROLE_AUDIT_CARRIERINFO);
		List<Long> resultids = new ArrayList<>();
		Set<Long> orgIds = getCurrentUserOrganiztionRoles();
		if (pendingResultids.size() > 0 && orgIds.size() > 0) {
			for (Long id : pendingResultids) {
				// Carriers that have been deleted but still have a task are skipped.
				if (carrierService.get(id) == null) {
					continue;
				}
				if (orgIds.contains(carrierService.get(id).getOpOrgId())) {
					resultids.add(id);
				}
			}
		}

		if (resultids != null && resultids.size() > 0) {
			List<CarrierVO> pendingResult = new ArrayList<>();
			// The caller's search object is changed, so it now filters on ACTIVE carriers.
			so.setActiveStatus(ActiveStatus.ACTIVE);
			List<CarrierVO> resultfilterBySO = carrierService.getPageList(so).getList();
			for (CarrierVO vo : resultfilterBySO) {
				if (resultids.contains(vo.getId())) {
					pendingResult.add(vo);
				}
			}

			result.setList(pendingResult);
		}

		return result;
	}

	/**
	 * Goes through each of the user's roles under the parent and each task offered to that role's
	 * description, collecting AUDIT_OBJECT_ID. The process instance id is passed as the execution
	 * id for the variable lookup. An id can appear more than once if several tasks carry it.
	 */
	@Override
	public List<Long> getAuditObjectIDsBy(String parentAuditRoleName) {
		List<Long> pendingResultids = new ArrayList<>();
		List<Role> auditRoles = roleService.getCurrentUserDataPrivilegeRoles(parentAuditRoleName);
		for (Role r : auditRoles) {
			List<Task> tasks = taskService.createTaskQuery().taskCandidateGroup(r.getDescription()).list();
			for (Task t : tasks) {
				Map<String, Object> variables = runtimeService.getVariables(t.getProcessInstanceId());
				pendingResultids.add((Long) variables.get(ProcessArgsColumns.AUDIT_OBJECT_ID));
			}
		}

		return pendingResultids;
	}

	/**
	 * Each role whose field is "oporganizationId" adds its fieldValue parsed as a long; a
	 * non-numeric value throws NumberFormatException. The set removes duplicate ids.
	 */
	@Override
	public Set<Long> getCurrentUserOrganiztionRoles() {
		User currentUser = SecurityUtil.getLoginUser();
		Set<Role> roles = currentUser.getRoles();
		Set<Long> orgIds = new HashSet<Long>();
		for (Role r : roles) {
			if (r.getField() != null && r.getField().equals("oporganizationId")) {
				orgIds.add(Long.parseLong(r.getFieldValue()));
			}
		}
		return orgIds;
	}

	/**
	 * Only direct children of the root whose local name is "process" are read, and each one's id
	 * must equal processId, ignoring case. The candidateGroups attribute of the process's direct
	 * children is collected as the raw string. For example, a process with id "carrierInfoAudit"
	 * holding a userTask with candidateGroups="L1" passes for "CARRIERINFOAUDIT" and returns
	 * ["L1"].
	 */
	@SuppressWarnings("unchecked")
	public List<String> getCandidateGroups(InputStream is, String processId) throws Exception {
		List<String> res = new ArrayList<>();

		SAXReader saxReader = new SAXReader();
		// 上传的流程文件不允许 DOCTYPE，防止外部实体注入
		saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = saxReader.read(is);

		Element rootEl = doc.getRootElement();
		List<Element> elements = rootEl.elements();
		for (Element el : elements) {
			String type = el.getQName().getName();
			if (type.equals("process")) {
				String id = el.attributeValue("id");
				if (!processId.equalsIgnoreCase(id)) {
					throw new BusinessException("", "您选择的流程类型为：【" + processId + "】而部署的流程id为【" + id + "】");
				}
				List<Element> processElements = el.elements();
				for (Element pel : processElements) {
					String candidateGroup = pel.attributeValue("candidateGroups");
					if (candidateGroup != null) {
						res.add(candidateGroup);
					}

				}

			}

		}
		return res;

	}

	/**
	 * The search object is not used. Every running instance of CARRIERINFOAUDIT is listed, and its
	 * diagram image is generated again on each call. singleResult expects exactly one execution
	 * per instance.
	 */
	@Override
	public PageList<ProcessInstanceVO> getPageListForInstances(ProcessDefineSO so) {
		PageList<ProcessInstanceVO> result = new PageList<>();
		ProcessDefineSO pso = new ProcessDefineSO();
		pso.setDefinitionKey(AuditType.CARRIERINFOAUDIT.toString());
		List<ProcessInstance> pinstances = runtimeService.createProcessInstanceQuery()
				.processDefinitionKey(pso.getDefinitionKey()).list();
		List<ProcessInstanceVO> lst = new ArrayList<>();

		for (ProcessInstance pinstance : pinstances) {

			ProcessInstanceVO ivo = new ProcessInstanceVO();
			Execution execution = runtimeService.createExecutionQuery()
					.processInstanceId(pinstance.getProcessInstanceId()).singleResult();
			Map vars = runtimeService.getVariables(execution.getId());
			ivo.setAuditorRecordId((Long) vars.get(ProcessArgsColumns.AUDIT_OBJECT_ID));
			ivo.setImagefilepath(buildStreamResourceForInstance(pinstance, repositoryService, runtimeService));
			ivo.setType(pso.getDefinitionKey());
			lst.add(ivo);
		}

		result.setList(lst);
		return result;
	}

	@Override
	public PageList<ProcessDefineVO> getPageList(ProcessDefineSO so) {
		PageList<ProcessDefineVO> result = dozerBeanUtil.convertPageList(processDefineDao.getPageList(so), entityVOClass);

		if (result.getList().size() == 0) {
			return result;
		}

		// The map is keyed by deployment id, so the query's sort order has no effect on the
		// lookup.
		List<ProcessDefinition> processDefinitions = repositoryService.createProcessDefinitionQuery().latestVersion()
				.orderByProcessDefinitionName().asc().orderByProcessDefinitionKey().asc().list();
		Map<String, ProcessDefinition> map = new HashMap<>();
		for (ProcessDefinition pd : processDefinitions) {
			map.put(pd.getDeploymentId(), pd);
		}

		String requestUrl = SecurityUtil.getRequestUrl();

		for (ProcessDefineVO pvo : result.getList()) {

			// Definitions are matched by deployment id. A row whose deployment is not among the
			// latest definitions keeps its stored values, and its file path gets no URL prefix.
			ProcessDefinition processDefinition = map.get(pvo.getDeploymentId());
			if (processDefinition == null) {
				continue;
			}

			pvo.setKey(processDefinition.getKey());
			pvo.setProcessVersion(processDefinition.getVersion());
			pvo.setFilepath(requestUrl + pvo.getFilepath());

		}

		return result;
	}

	/**
	 * Saves the deployed diagram as key plus version plus ".png" under "image/process/". For
	 * example, key CARRIERINFOAUDIT with version 3 gives "CARRIERINFOAUDIT3.png" and the URL
	 * requestUrl + "/image/process/CARRIERINFOAUDIT3.png". Because saveFile keeps existing files,
	 * each version is written only once.
	 */
	public String buildStreamResourceForProcess(ProcessDefinition processDefinition,
			RepositoryService repositoryService) {
		InputStream definitionImageStream = repositoryService.getResourceAsStream(processDefinition.getDeploymentId(),
				processDefinition.getDiagramResourceName());

		String filename = processDefinition.getKey() + processDefinition.getVersion() + ".png";
		String baseDirForProcess = getBaseDirFor("image/process/");
		String suffix = "/" + "image/process/" + filename;

		filename = baseDirForProcess + filename;
		saveFile(filename, definitionImageStream);
		String requestUrl = SecurityUtil.getRequestUrl();

		String result = requestUrl + suffix;
		return result;
	}

	/**
	 * Draws the instance's definition with its active activities highlighted. The cast to engine
	 * implementation classes gives access to isGraphicalNotationDefined. If the definition has no
	 * graphical notation, nothing is written, but the URL is still returned.
	 */
	public String buildStreamResourceForInstance(ProcessInstance processInstance, RepositoryService repositoryService,
			RuntimeService runtimeService) {
		final ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) repositoryService)
				.getDeployedProcessDefinition(processInstance.getProcessDefinitionId());

		String suffix = processDefinition.getKey() + ".png";
		if (processDefinition != null && processDefinition.isGraphicalNotationDefined()) {
			InputStream definitionImageStream = ProcessDiagramGenerator
					.generateDiagram(repositoryService.getBpmnModel(processDefinition.getId()), "png",
							runtimeService.getActiveActivityIds(processInstance.getId()));
			// One directory per instance. The image is drawn anew at each call, so the highlighted
			// activities are those active now.
			String imageFile = getBaseDirFor("image/instance/" + processInstance.getProcessInstanceId() + "/") + suffix;
			// saveFile leaves existing files untouched, so the old image is deleted first to let
			// the new one be written.
			new File(imageFile).delete();
			saveFile(imageFile, definitionImageStream);

		}

		String requestUrl = SecurityUtil.getRequestUrl();

		return requestUrl + "/image/instance/" + processInstance.getProcessInstanceId() + "/" + suffix;
	}

	@Override
	public String getProcessDefineDiagramUrl(ProcessDefineVO vo) {

		// Finds the single definition in the row's deployment and returns its diagram URL.
		ProcessDefinition process = repositoryService.createProcessDefinitionQuery()
				.deploymentId(vo.getDeploymentId()).singleResult();
		return buildStreamResourceForProcess(process, repositoryService);
	}

	@Override
	public String getProcessInstanceDiagramUrl(String processInstanceId) {
		ProcessInstance ins = runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId)
				.singleResult();
		return buildStreamResourceForInstance(ins, repositoryService, runtimeService);
	}

	/**
	 * The context path and name are joined directly, so the name brings its own separators, as the
	 * trailing "/" in the callers shows. mkdir creates only the last directory level if
	 * makeDirectory did not.
	 */
	private String getBaseDirFor(String name) {
		String contextPath = SecurityUtil.getContextPath();
		String fileDir = contextPath + name;
		FileManageUtil.makeDirectory(fileDir);

		File dir = new File(fileDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return fileDir;
	}

	/**
	 * An existing file is kept and the stream is not read. Otherwise the stream is copied in
	 * 512-byte chunks.
	 */
	private void saveFile(String filename, InputStream definitionImageStream) {
		File file = new File(filename);
		if (file.exists()) {
			return;
		}
		FileOutputStream outStream;
		byte[] content = new byte[512];
		try {
			outStream = new FileOutputStream(file);

			int bytesRead;
			while ((bytesRead = definitionImageStream.read(content)) != -1) {
				outStream.write(content, 0, bytesRead);
			}
			outStream.close();
		} catch (IOException e) {
			// A partly written file is removed, so no URL is ever returned for it.
			file.delete();
			throw new BusinessException("", "流程图保存失败！" + e.getMessage());
		}

	}

	/**
	 * Removes every child role of the parent. The roles are first taken out of each role group
	 * that holds them and those groups are saved; only then are the roles deleted, so no group is
	 * left pointing at a deleted role.
	 */
	private void removeHistoryRoles(String parentRoleName) {
		RoleVO parentRole = roleService.getBy("name", parentRoleName);
		List<RoleVO> list = roleService.getListBy("parent", parentRole.getId());

		if (list.size() == 0) {
			return;
		}

		List<Long> roleIds = new ArrayList<>();
		for (RoleVO r : list) {
			roleIds.add(r.getId());
		}

		List<RoleGroupVO> roleGroupList = roleGroupService.getRoleGroupByRole(roleIds);
		// 级联删除
		for (RoleGroupVO rg : roleGroupList) {
			for (RoleVO roleVo : list) {
				rg.getRoles().remove(roleVo);
			}
		}
		for (RoleGroupVO rg : roleGroupList) {
			roleGroupService.update(rg);
		}

		for (RoleVO roleVo : list) {
			roleService.remove(roleVo.getId());
		}

	}

	/**
	 * Rejects every pending task of this process key. The same AuditVO is reused for all tasks,
	 * and its record code and name are replaced for each carrier.
	 */
	private void removeHistoryTask(AuditType taskType) {

		List<Task> list = taskService.createTaskQuery().processDefinitionKey(taskType.toString()).list();
		AuditVO auditVO = new AuditVO();
		auditVO.setType(taskType);
		for (Task t : list) {
			systemRejectTask(auditVO, t);
		}

	}

	/**
	 * 系统自动驳回任务
	 * 
	 * @param auditVO
	 * @param t
	 */
	private void systemRejectTask(AuditVO auditVO, Task t) {
		String usrname = SecurityUtil.getLoginUsername();
		String nickName = SecurityUtil.getLoginUserNick();
		// The variables are read before the task is completed, while the execution still exists,
		// because completing can move the process on or end it.
		Map taskVars = runtimeService.getVariables(t.getExecutionId());
		Map<String, Object> vars = new HashMap<>();
		vars.put(ProcessArgsColumns.AUDITACTION, AuditAction.REJECT);
		String rejectReason = "新流程文件部署，系统自动退回";
		vars.put(ProcessArgsColumns.REMARK, rejectReason);
		vars.put(ProcessArgsColumns.AUDITOR_USRNAME, usrname);
		vars.put(ProcessArgsColumns.AUDITOR_ROLE, "系统部署");
		taskService.complete(t.getId(), vars);

		// 修改相关业务单据的状态
		if (auditVO.getType().toString().equalsIgnoreCase(AuditType.CARRIERINFOAUDIT.toString())) {
			CarrierStatusEvent evt = CarrierStatusEvent.RETURN;
			CarrierVO cvo = carrierService.get((Long) taskVars.get(ProcessArgsColumns.AUDIT_OBJECT_ID));
			if (cvo == null) {
				throw new BusinessException("", "根据承运商id:" + taskVars.get(ProcessArgsColumns.AUDIT_OBJECT_ID) + "找不到记录");
			}
			cvo.setStatus(evt.reachingStatus());
			carrierService.update(cvo);
			auditVO.setAuditRecordCode(cvo.getCode());
			auditVO.setAuditRecordName(cvo.getName());
			auditVO.setOperationObjectCategory(OperationObjectCategory.CARRIER);
		}

		// 操作日志
		OperationType operationType = OperationType.AUDIT;
		String operationContent = "流程部署退回";
		operationContent += "【" + auditVO.getAuditRecordCode() + "：" + auditVO.getAuditRecordName() + "】";
		operationLogService.log(operationType, auditVO.getOperationObjectCategory(), operationContent);

		// 审批日志
		AuditLogVO auditLog = new AuditLogVO();

		auditLog.setAuditorRecordId((Long) taskVars.get(ProcessArgsColumns.AUDIT_OBJECT_ID));
		auditLog.setAuditDate(new Date());
		auditLog.setAuditorName(nickName);
		auditLog.setAuditorUserName(usrname);
		auditLog.setType(auditVO.getType());
		auditLog.setAuditAction(AuditAction.REJECT);
		auditLog.setRemark(rejectReason);
		auditLog.setAuditorRoleName("系统部署");
		auditLogService.create(auditLog);
	}

	/**
	 * Requires an id, looks up the submitter's email through the user and user profile services,
	 * and starts the engine. For a copied carrier, the parent's audit history is copied to the
	 * copy afterwards.
	 */
	@Override
	public void submitToAudit(CarrierVO cvo, AuditLogVO auditLog, AuditType type) {
		Long itemId = cvo.getId();
		if (itemId == null) {
			throw new BusinessException("", "提交审批失败，审批对象没有ID！");
		}

		AuditVO commonAuditVO = new AuditVO();
		commonAuditVO.setAuditRecordId(itemId);
		commonAuditVO.setAuditRecordName(cvo.getName());
		commonAuditVO.setAuditRecordCode(cvo.getCode());
		commonAuditVO.setApplicantName(cvo.getSpdNickName());
		commonAuditVO.setApplicantUsrName(cvo.getSpdUserName());
		// 查看这个人（提申请的人）的email
		UserVO spd = userService.get(cvo.getSpdId());
		String email = userProfileService.getBy("userName", spd.getUsername()).getEmail();
		commonAuditVO.setApplicantEmail(email);
		commonAuditVO.setOporganizationId(cvo.getOpOrgId());
		commonAuditVO.setType(type); // 流程key
		submitToEngine(commonAuditVO);

		// 以下是信息从原承运商复制过来的情况
		if (cvo.getParentCarrierId() != null) {
			copyParentCarrierAuditLog(cvo);
		}

	}

	/**
	 * Starts an instance of the process whose key is the audit type name. AUDIT_OBJECT_ID set here
	 * is the variable that engineAudit, deleteTask, deploy and getAuditObjectIDsBy later use to
	 * find the record.
	 */
	@Override
	public void submitToEngine(AuditVO cvo) {

		Long itemId = cvo.getAuditRecordId();
		String processkey = cvo.getType().toString();
		Map<String, Object> vars = new HashMap<String, Object>();
		if (itemId == null) {
			throw new BusinessException("", "提交审批失败，审批对象缺失ID！");
		}

		vars.put(ProcessArgsColumns.AUDIT_OBJECT_ID, itemId);
		vars.put(ProcessArgsColumns.AUDIT_OBJECT_NAME, cvo.getAuditRecordName());
		vars.put(ProcessArgsColumns.APPLICANT_NAME, cvo.getApplicantName());
		vars.put(ProcessArgsColumns.APPLICANT_USRNAME, cvo.getApplicantUsrName());
		vars.put(ProcessArgsColumns.APPLICANT_EMAIL, cvo.getApplicantEmail());
		vars.put(ProcessArgsColumns.OPORGANIZATION_ID, cvo.getOporganizationId());
		vars.put(ProcessArgsColumns.AUDIT_TYPE, cvo.getType().toString());

		runtimeService.startProcessInstanceByKey(processkey, vars);

	}

	/**
	 * 当父承运商被复制，更新父承运商的状态和BUSINESS状态
	 * 
	 * @param cvo
	 *            当前承运商vo
	 */
	private void updateParentVoStatus(CarrierVO cvo) {
		CarrierStatusEvent evt = CarrierStatusEvent.PASSCOPIES;
		CarrierVO pvo = carrierService.get(cvo.getParentCarrierId());

		pvo.setStatus(evt.reachingStatus());

		// A null or empty business list skips the business update, but the parent carrier is still
		// saved with PASSCOPIES.
		List<BusinessVO> businesses = businessService.getListBy("carrierId", pvo.getId());
		if (businesses != null && businesses.size() > 0) {
			// 父承运商的业务状态置为复制审批完成
			BusinessStatusEvent businessStatusEvent = BusinessStatusEvent.FINISHCOPIESCARRIESAPPRAVAL;
			for (BusinessVO bvo : businesses) {
				bvo.setBusinessStatus(businessStatusEvent.reachingStatus());
				businessService.update(bvo);
			}
		}
		carrierService.update(pvo);
	}

}
