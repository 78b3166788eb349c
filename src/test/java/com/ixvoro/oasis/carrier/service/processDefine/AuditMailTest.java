/*
 * Runs the two-level carrier audit through AuditTestSupport and reads what GreenMail receives.
 * Submission mails only the first-level auditor of the carrier's own organisation; the
 * second-level auditor is mailed after the first approval; the applicant is mailed after the final
 * approval or a rejection. The carrier name appears HTML-escaped. A separate test points the
 * configured server at an unreachable address and checks the process still waits at its first
 * task. Each test uses its own prefix, and mails filters by recipient.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.ixvoro.oasis.carrier.common.entity.systemConfig.SystemConfig;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditAction;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.activiti.engine.TaskService;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The audit mails, received by GreenMail on the port of the default mail.server setting: the
 * auditors of a reached task in the carrier's organisation, and the applicant at the end.
 */
public class AuditMailTest extends AuditTestSupport {

    /**
     * The JUnit rule starts a fresh SMTP server for each test and stops it afterwards, so the
     * received messages belong to the current test only.
     */
    @Rule
    public final GreenMailRule mail = new GreenMailRule(ServerSetupTest.SMTP);

    @Autowired private SystemConfig systemConfig;
    @Autowired private TaskService taskService;

    /** Subject and body of each mail received for the address. */
    private List<String> mails(String to) throws Exception {
        List<String> result = new ArrayList<>();
        // Matches on the first recipient only. Every matched mail must come from
        // carrier@localhost, and each entry is the subject, a bar, then the content.
        for (MimeMessage m : mail.getReceivedMessages()) {
            if (m.getAllRecipients()[0].toString().equals(to)) {
                assertEquals("carrier@localhost", m.getFrom()[0].toString());
                result.add(m.getSubject() + "|" + m.getContent());
            }
        }
        return result;
    }

    /**
     * Logs in as admin, uploads the process, creates the organisation and two auditors, each
     * holding one level plus the organisation's data role, and returns the organisation.
     */
    private OpOrganizationVO orgWithAuditors(String prefix) {
        loginAsAdmin();
        upload(processFile());
        OpOrganizationVO org = org(prefix + "-org");
        user(prefix + "-l1", "ROLE_AUDIT_L1", "ROLE_DATA_ORG_" + org.getId());
        user(prefix + "-l2", "ROLE_AUDIT_L2", "ROLE_DATA_ORG_" + org.getId());
        return org;
    }

    @Test
    public void submissionMailsTheLevelsAuditorsAndTheFinalApprovalMailsTheApplicant() throws Exception {
        OpOrganizationVO org = orgWithAuditors("ma");
        // This user holds the first level for another organisation, and later gets no mail, which
        // shows recipients are limited to the carrier's organisation.
        user("ma-other", "ROLE_AUDIT_L1", "ROLE_DATA_ORG_" + org("ma-other-org").getId());
        // The characters in the name must reach the mail escaped, as &lt;&amp;&gt;.
        CarrierVO carrier = submit(carrier("ma-carrier<&>", org, user("ma-spd")));

        List<String> l1 = mails("ma-l1@test");
        assertEquals(1, l1.size());
        assertTrue(l1.get(0), l1.get(0).startsWith("承运商审核待办|"));
        // The applicant appears as name(username); the support helper sets the name to nick- plus
        // the username.
        assertTrue(l1.get(0), l1.get(0).contains("nick-ma-spd(ma-spd)"));
        assertTrue(l1.get(0), l1.get(0).contains("ma-carrier&lt;&amp;&gt;"));
        assertTrue(l1.get(0), l1.get(0).contains("http://localhost:8080/carrier"));
        assertTrue(mails("ma-other@test").isEmpty());
        assertTrue(mails("ma-l2@test").isEmpty());

        // After the first approval, only the second-level auditor has been mailed, not yet the
        // applicant.
        login("ma-l1", "pw");
        audit(carrier, AuditAction.APPROVE, null);
        assertEquals(1, mails("ma-l2@test").size());
        assertTrue(mails("ma-spd@test").isEmpty());
        login("ma-l2", "pw");
        audit(carrier, AuditAction.APPROVE, null);
        List<String> spd = mails("ma-spd@test");
        assertEquals(1, spd.size());
        assertTrue(spd.get(0), spd.get(0).startsWith("承运商审核结果|"));
        assertTrue(spd.get(0), spd.get(0).contains("ma-l2"));
        assertTrue(spd.get(0), spd.get(0).contains("批准了您提交的承运商名称为:【ma-carrier&lt;&amp;&gt;】"));
    }

    @Test
    public void rejectionMailsTheApplicantTheRemark() throws Exception {
        OpOrganizationVO org = orgWithAuditors("mr");
        CarrierVO carrier = submit(carrier("mr-carrier", org, user("mr-spd")));
        login("mr-l1", "pw");
        // A first-level rejection ends the audit: the applicant's mail carries the remark after a
        // bold label, and the second level is never mailed.
        audit(carrier, AuditAction.REJECT, "缺少资质");
        List<String> spd = mails("mr-spd@test");
        assertEquals(1, spd.size());
        assertTrue(spd.get(0), spd.get(0).contains("退回了您提交的承运商名称为:【mr-carrier】"));
        assertTrue(spd.get(0), spd.get(0).contains("<b>退回原因：</b>缺少资质"));
        assertTrue(mails("mr-l2@test").isEmpty());
    }

    @Test
    public void anUnreachableMailServerLeavesTheProcessRunning() {
        OpOrganizationVO org = orgWithAuditors("mu");
        // The shared configuration is restored in finally, so the unreachable server does not
        // carry over to later tests.
        String server = systemConfig.getMailServer();
        systemConfig.setMailServer("localhost:1");
        try {
            // A direct send to port 1 reports failure by returning false from setOut rather than
            // by throwing.
            SendMail direct = new SendMail("localhost:1");
            direct.setFrom("a@test");
            direct.setTo("b@test");
            direct.setSubject("s");
            direct.setBody("b");
            assertFalse(direct.setOut());
            // Submission still succeeds: exactly one open task carries the carrier id, and nothing
            // reaches GreenMail.
            CarrierVO carrier = submit(carrier("mu-carrier", org, user("mu-spd")));
            assertEquals(1, taskService.createTaskQuery()
                    .processVariableValueEquals(ProcessArgsColumns.AUDIT_OBJECT_ID, carrier.getId()).count());
            assertEquals(0, mail.getReceivedMessages().length);
        } finally {
            systemConfig.setMailServer(server);
        }
    }
}
