/*
 * Drives the carrier audit service against a live Activiti engine. Each test logs in as admin and
 * uploads the process file. It then builds organisations, users and carriers with helpers
 * inherited from AuditTestSupport, submits and audits them as different users, and checks carrier
 * status, the audit log and the engine's own task and instance records. The private helpers read
 * that state directly: auditLog gets log rows for a carrier, pending asks the task service for
 * open tasks, and served maps a returned URL onto a file under target/webapp. Every audit call
 * acts as whichever user logged in last, so the order of login calls matters.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixvoro.oasis.carrier.common.enums.audit.AuditAction;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;
import com.ixvoro.oasis.carrier.common.enums.business.BusinessType;
import com.ixvoro.oasis.carrier.common.enums.carrier.BusinessStatus;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierSO;
import com.ixvoro.oasis.carrier.common.so.processDefine.ProcessDefineSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.log.AuditLogVO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.ProcessDefineVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.business.BusinessService;
import com.ixvoro.oasis.carrier.service.log.AuditLogService;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The carrier audit workflow on Activiti: process upload, submission, the auditor's pending list,
 * approval at both levels, rejection, recall and the diagrams.
 */
public class ProcessDefineServiceTest extends AuditTestSupport {

    @Autowired private AuditLogService auditLogService;
    @Autowired private BusinessService businessService;
    @Autowired private RepositoryService repositoryService;
    @Autowired private RuntimeService runtimeService;
    @Autowired private TaskService taskService;

    /**
     * Log rows are keyed by auditorRecordId equal to the carrier id. An empty list means no audit
     * step was recorded, or the log was cleared, as happens after a recall.
     */
    private List<AuditLogVO> auditLog(CarrierVO carrier) {
        return auditLogService.getListBy("auditorRecordId", carrier.getId());
    }

    /**
     * True while at least one task carries the carrier id in the
     * ProcessArgsColumns.AUDIT_OBJECT_ID process variable. Once the process ends or is deleted,
     * the count drops to zero.
     */
    private boolean pending(CarrierVO carrier) {
        return taskService.createTaskQuery().processVariableValueEquals(ProcessArgsColumns.AUDIT_OBJECT_ID, carrier.getId())
                .count() > 0;
    }

    private File served(String url) {
        assertTrue(url, url.startsWith("http://localhost:80/"));
        return new File("target/webapp", url.substring("http://localhost:80/".length()));
    }

    @Test
    public void uploadMakesAuditRolesRefusesAnotherProcessIdAndReturnsPendingCarriers() throws Exception {
        loginAsAdmin();
        ProcessDefineVO first = upload(processFile());
        // Uploading is expected to create the level roles beneath ROLE_AUDIT_CARRIERINFO, with the
        // level 2 role described as "L2".
        assertEquals("ROLE_AUDIT_CARRIERINFO",
                roleService.get(roleService.getBy("name", "ROLE_AUDIT_L1").getParent()).getName());
        assertEquals("L2", roleService.getBy("name", "ROLE_AUDIT_L2").getDescription());
        ProcessDefineSO so = new ProcessDefineSO();
        so.setPageNumber(1);
        so.setObjectsPerPage(100);
        // The last entry on the 100-row page whose deployment id matches wins. If nothing matches,
        // listed stays null and the next assertion throws a NullPointerException.
        ProcessDefineVO listed = null;
        for (ProcessDefineVO vo : processDefineService.getPageList(so).getList()) {
            listed = first.getDeploymentId().equals(vo.getDeploymentId()) ? vo : listed;
        }
        assertEquals("CARRIERINFOAUDIT", listed.getKey());
        assertNotNull(listed.getProcessVersion());
        assertTrue(served(listed.getFilepath()).isFile());

        // Same file with its key replaced by OTHER, which makes it a different process id.
        // Uploading it must be refused with a message naming 【OTHER】.
        byte[] other = new String(processFile(), StandardCharsets.UTF_8).replace("\"CARRIERINFOAUDIT\"", "\"OTHER\"")
                .getBytes(StandardCharsets.UTF_8);
        refused("【OTHER】", () -> upload(other));

        UserVO spd = user("up-spd");
        CarrierVO carrier = submit(carrier("up-carrier", org("up-org"), spd));
        // Deploying while a carrier is in audit returns a message that names that carrier.
        ProcessDefineVO deploy = new ProcessDefineVO();
        deploy.setName("target/up-deploy.bpmn20.xml");
        deploy.setType(AuditType.CARRIERINFOAUDIT);
        deploy.setFileBytes(processFile());
        assertTrue(processDefineService.deploy(deploy).contains("承运商:【up-carrier】"));

        // Uploading again while the carrier is in audit pushes it to REJECTED and ends its task.
        // The first log row then carries the role name 系统部署 in place of an auditor's level.
        upload(processFile());
        assertEquals(CarrierStatus.REJECTED, carrierService.get(carrier.getId()).getStatus());
        assertFalse(pending(carrier));
        assertEquals("系统部署", auditLog(carrier).get(0).getAuditorRoleName());
    }

    @Test
    public void submittedCarrierIsPendingForTheAuditorOfItsOrganisationOnly() throws Exception {
        loginAsAdmin();
        upload(processFile());
        OpOrganizationVO orgA = org("pend-a");
        OpOrganizationVO orgB = org("pend-b");
        // Both auditors hold the same level but the data role of different organisations, so only
        // pend-l1a should see the carrier.
        user("pend-l1a", "ROLE_AUDIT_L1", "ROLE_DATA_ORG_" + orgA.getId());
        user("pend-l1b", "ROLE_AUDIT_L1", "ROLE_DATA_ORG_" + orgB.getId());
        CarrierVO carrier = submit(carrier("pend-carrier", orgA, user("pend-spd")));
        assertEquals(CarrierStatus.AUDITING, carrier.getStatus());

        login("pend-l1a", "pw");
        CarrierSO so = new CarrierSO();
        so.setPageNumber(1);
        so.setObjectsPerPage(1000);
        // pend-l1a's only data role is for orgA, so only orgA's id comes back. The carrier then
        // shows up both among the audit object ids and as the single row of the audit page.
        assertEquals(Collections.singleton(orgA.getId()), processDefineService.getCurrentUserOrganiztionRoles());
        assertTrue(processDefineService.getAuditObjectIDsBy("ROLE_AUDIT_CARRIERINFO").contains(carrier.getId()));
        List<CarrierVO> list = processDefineService.getAuditPageList(so).getList();
        assertEquals(1, list.size());
        assertEquals("pend-carrier", list.get(0).getName());

        // Same level as pend-l1a but a different organisation, so the list is empty.
        login("pend-l1b", "pw");
        assertTrue(processDefineService.getAuditPageList(so).getList().isEmpty());
    }

    @Test
    public void auditApprovesLevelByLevelRejectsAndRefusesWrongAuditors() throws Exception {
        loginAsAdmin();
        upload(processFile());
        OpOrganizationVO org = org("aud-org");
        OpOrganizationVO other = org("aud-other");
        String data = "ROLE_DATA_ORG_" + org.getId();
        // aud-out has the wrong organisation, aud-none has no level role, and aud-two has both
        // levels. Each is a different refusal case further down.
        user("aud-l1", "ROLE_AUDIT_L1", data);
        user("aud-l2", "ROLE_AUDIT_L2", data);
        user("aud-out", "ROLE_AUDIT_L1", "ROLE_DATA_ORG_" + other.getId());
        user("aud-none", data);
        user("aud-two", "ROLE_AUDIT_L1", "ROLE_AUDIT_L2", data);
        UserVO spd = user("aud-spd");
        CarrierVO approved = submit(carrier("aud-approved", org, spd));
        CarrierVO rejected = submit(carrier("aud-rejected", org, spd));

        login("aud-l1", "pw");
        // A level 1 approval leaves the carrier AUDITING and writes one log row with the user and
        // the role description L1. A level 1 reject goes straight to REJECTED and keeps the
        // remark.
        assertEquals(CarrierStatus.AUDITING, audit(approved, AuditAction.APPROVE, null).getStatus());
        List<AuditLogVO> log = auditLog(approved);
        assertEquals(1, log.size());
        assertEquals(AuditAction.APPROVE, log.get(0).getAuditAction());
        assertEquals("aud-l1", log.get(0).getAuditorUserName());
        assertEquals("L1", log.get(0).getAuditorRoleName());
        assertEquals(CarrierStatus.REJECTED, audit(rejected, AuditAction.REJECT, "no").getStatus());
        assertEquals("no", auditLog(rejected).get(0).getRemark());

        login("aud-l2", "pw");
        // The level 2 approval finishes the process: AUDITED, with no task left.
        assertEquals(CarrierStatus.AUDITED, audit(approved, AuditAction.APPROVE, null).getStatus());
        assertFalse(pending(approved));

        CarrierVO refused = submit(carrier("aud-refused", org, spd));
        // A freshly loaded copy is marked FROZEN locally and handed to the service with an empty
        // log entry. It must be refused with a message containing 冻结.
        CarrierVO frozen = carrierService.get(refused.getId());
        frozen.setActiveStatus(ActiveStatus.FROZEN);
        refused("冻结", () -> processDefineService.audit(frozen, new AuditLogVO(), AuditType.CARRIERINFOAUDIT));
        // The three wrong auditors are each refused by message fragment. Afterwards the log must
        // still be empty, so a refusal records nothing.
        login("aud-out", "pw");
        refused("运作组织", () -> audit(refused, AuditAction.APPROVE, null));
        login("aud-none", "pw");
        refused("不具有当前级别", () -> audit(refused, AuditAction.APPROVE, null));
        login("aud-two", "pw");
        refused("只能有一个", () -> audit(refused, AuditAction.APPROVE, null));
        assertTrue(auditLog(refused).isEmpty());
    }

    @Test
    public void approvedCopyReplacesItsOriginalAndARecalledCopyLosesItsAuditLog() throws Exception {
        loginAsAdmin();
        upload(processFile());
        OpOrganizationVO org = org("copy-org");
        user("copy-l1", "ROLE_AUDIT_L1", "ROLE_DATA_ORG_" + org.getId());
        user("copy-l2", "ROLE_AUDIT_L2", "ROLE_DATA_ORG_" + org.getId());
        CarrierVO original = new CarrierVO();
        original.setName("copy-carrier");
        original.setStatus(CarrierStatus.DRARFT);
        original.setActiveStatus(ActiveStatus.ACTIVE);
        original.setOporganization(org);
        original.setSpd(user("copy-spd"));
        BusinessVO business = new BusinessVO();
        business.setBusinessName("copy-business");
        business.setBusinessType(BusinessType.TRUNK);
        business.setActiveStatus(ActiveStatus.ACTIVE);
        original.getBusinesses().add(business);
        // A draft with one ACTIVE TRUNK business is saved, submitted and approved at both levels,
        // giving an AUDITED original to copy.
        original = submit(carrierService.save(CarrierStatusEvent.SAVE, original));
        login("copy-l1", "pw");
        audit(original, AuditAction.APPROVE, null);
        login("copy-l2", "pw");
        assertEquals(CarrierStatus.AUDITED, audit(original, AuditAction.APPROVE, null).getStatus());

        loginAsAdmin();
        // Editing the full VO of an audited carrier yields a new carrier linked back through
        // parentCarrierId.
        CarrierVO copy = carrierService.updateOnEdit(carrierService.getFullVO(original.getId()));
        assertEquals(original.getId(), copy.getParentCarrierId());
        copy = submit(copy);
        // While the copy is in audit, the original shows COPYAUDITING, and the copy has two log
        // rows.
        assertEquals(CarrierStatus.COPYAUDITING, carrierService.get(original.getId()).getStatus());
        assertEquals(2, auditLog(copy).size());
        // Recalling returns the copy to DRARFT, removes its task and deletes its log rows.
        // Submitting again brings back two rows.
        copy = carrierService.updateStatus(CarrierStatusEvent.RECALL, Collections.singletonList(copy)).get(0);
        assertEquals(CarrierStatus.DRARFT, carrierService.get(copy.getId()).getStatus());
        assertFalse(pending(copy));
        assertTrue(auditLog(copy).isEmpty());
        copy = submit(copy);
        assertEquals(2, auditLog(copy).size());

        // The original's business is frozen before the copy's final approval, to see whether that
        // status carries over to the copy.
        BusinessVO originalBusiness = businessService.getListBy("carrierId", original.getId()).get(0);
        originalBusiness.setActiveStatus(ActiveStatus.FROZEN);
        businessService.update(originalBusiness);
        login("copy-l1", "pw");
        audit(copy, AuditAction.APPROVE, null);
        login("copy-l2", "pw");
        // Final approval of the copy makes the original INVALID along with its business. The
        // copy's business keeps the original's code and picks up its FROZEN status.
        assertEquals(CarrierStatus.AUDITED, audit(copy, AuditAction.APPROVE, null).getStatus());
        assertEquals(CarrierStatus.INVALID, carrierService.get(original.getId()).getStatus());
        assertEquals(BusinessStatus.INVALID,
                businessService.getListBy("carrierId", original.getId()).get(0).getBusinessStatus());
        BusinessVO copied = businessService.getListBy("carrierId", copy.getId()).get(0);
        assertEquals(originalBusiness.getCode(), copied.getCode());
        assertEquals(ActiveStatus.FROZEN, copied.getActiveStatus());
    }

    @Test
    public void diagramsAreWrittenWhereTheirUrlsPoint() throws Exception {
        loginAsAdmin();
        ProcessDefineVO process = upload(processFile());
        CarrierVO carrier = submit(carrier("diag-carrier", org("diag-org"), user("diag-spd")));
        // singleResult throws if more than one instance matches; one submission gives exactly one.
        String instanceId = runtimeService.createProcessInstanceQuery()
                .variableValueEquals(ProcessArgsColumns.AUDIT_OBJECT_ID, carrier.getId()).singleResult().getId();
        // Expected paths: image/instance/<instanceId>/CARRIERINFOAUDIT.png, and image/process/
        // with the key followed by the definition version. For example, version 3 gives
        // CARRIERINFOAUDIT3.png.
        File instancePng = new File("target/webapp/image/instance/" + instanceId + "/CARRIERINFOAUDIT.png");
        int version = repositoryService.createProcessDefinitionQuery().deploymentId(process.getDeploymentId())
                .singleResult().getVersion();
        File processPng = new File("target/webapp/image/process/CARRIERINFOAUDIT" + version + ".png");
        // Both files are deleted first, so the non-zero length checks prove the service wrote them
        // during this test.
        instancePng.delete();
        processPng.delete();

        assertEquals(processPng.getAbsoluteFile(),
                served(processDefineService.getProcessDefineDiagramUrl(process)).getAbsoluteFile());
        assertTrue(processPng.length() > 0);
        assertEquals(instancePng.getAbsoluteFile(),
                served(processDefineService.getProcessInstanceDiagramUrl(instanceId)).getAbsoluteFile());
        assertTrue(instancePng.length() > 0);
        // The instance page list must point this carrier's image path at the same file. If no row
        // matches, listed stays null and served fails.
        String listed = null;
        for (com.ixvoro.oasis.carrier.common.vo.processDefine.ProcessInstanceVO vo
                : processDefineService.getPageListForInstances(new ProcessDefineSO()).getList()) {
            listed = carrier.getId().equals(vo.getAuditorRecordId()) ? vo.getImagefilepath() : listed;
        }
        assertEquals(instancePng.getAbsoluteFile(), served(listed).getAbsoluteFile());
    }
}
