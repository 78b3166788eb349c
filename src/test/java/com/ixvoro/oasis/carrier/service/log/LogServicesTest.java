/*
 * Exercises the logging services and the shared paged-list path through the running services. The
 * operation log refuses a caller who is not logged in, caps long content and builds its text from
 * the type, category, code, name and reason. The system log row is read back with plain JDBC.
 * Audit logs, contract audits and samples are each created three times and read back through
 * newest-first pages. The newest helper gives every page query the same descending-id order, so
 * the expected rows follow from insertion order.
 */
package com.ixvoro.oasis.carrier.service.log;

import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.so.contractAudit.ContractAuditSO;
import com.ixvoro.oasis.carrier.common.so.log.*;
import com.ixvoro.oasis.carrier.common.so.sample.SampleSO;
import com.ixvoro.oasis.carrier.common.vo.contractAudit.ContractAuditVO;
import com.ixvoro.oasis.carrier.common.vo.log.*;
import com.ixvoro.oasis.carrier.common.vo.sample.SampleVO;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.service.contractAudit.ContractAuditService;
import com.ixvoro.oasis.carrier.service.sample.SampleService;
import com.ixvoro.oasis.carrier.service.sysLog.SysLogService;
import com.ixvoro.oasis.carrier.util.page.*;
import com.ixvoro.oasis.settlement.common.enums.log.*;
import java.util.List;
import javax.sql.DataSource;
import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class LogServicesTest extends ServiceTestBase {

    @Autowired OperationLogService operationLogService;
    @Autowired SysLogService sysLogService;
    @Autowired AuditLogService auditLogService;
    @Autowired ContractAuditService contractAuditService;
    @Autowired SampleService sampleService;
    @Autowired DataSource dataSource;

    /**
     * Sets any search object to descending id order, page 1, with the given page size, and returns
     * the same object so it can be built inline. A caller may still change the page number
     * afterwards, as the contract audit query does.
     */
    private <S extends BasePageSO> S newest(S so, int size) {
        so.addOrderField("id");
        so.setOrderType(OrderType.DESC);
        so.setObjectsPerPage(size);
        so.setPageNumber(1);
        return so;
    }

    @Test
    public void operationLogNeedsLoginCutsContentAndBuildsText() {
        // No login has happened yet, so the service must throw BusinessException with code
        // NOT_LOGINED; reaching fail means it logged anonymously.
        try {
            operationLogService.log(OperationType.CREATE, OperationObjectCategory.DRIVER, "x");
            fail("logged without login");
        } catch (BusinessException e) {
            assertEquals("NOT_LOGINED", e.getCode());
        }
        loginAsAdmin();
        // 4500 characters go in, and the stored content read back through get is 4000 long, so
        // storage caps the content at 4000. The returned record carries the logged-in user name,
        // admin.
        OperationLogVO cut = operationLogService.log(OperationType.ACTIVE, OperationObjectCategory.VEHICLE,
                StringUtils.repeat("a", 4500));
        assertEquals(4000, operationLogService.get(cut.getId()).getOperationContent().length());
        assertEquals("admin", cut.getOperationUserName());
        // This form takes a reason, a code and a name. The empty reason adds no reason part;
        // "late" adds 【冻结原因:late】 followed by a space, as the assertions below expect.
        operationLogService.log(OperationType.FROZEN, OperationObjectCategory.DRIVER, "", "D1", "driver one");
        operationLogService.log(OperationType.FROZEN, OperationObjectCategory.DRIVER, "late", "D2", "driver two");

        // A newest-first page of two holds the D2 entry at index 0 and the D1 entry at index 1.
        List<OperationLogVO> page = operationLogService.getPageList(newest(new OperationLogSO(), 2)).getList();
        assertEquals("冻结司机：【D2:driver two】\n【冻结原因:late】 ", page.get(0).getOperationContent());
        assertEquals("冻结司机：【D1:driver one】\n", page.get(1).getOperationContent());
        assertEquals(OperationType.FROZEN, page.get(1).getOperationType());
    }

    @Test
    public void sysLogStoresAndPlainListsPage() {
        loginAsAdmin();
        sysLogService.log("TEST", "sys line");
        // Reads the description of the highest-id T_SYS_LOG row directly, bypassing any service
        // read.
        assertEquals("sys line", new JdbcTemplate(dataSource).queryForObject(
                "SELECT description FROM T_SYS_LOG WHERE id = (SELECT MAX(id) FROM T_SYS_LOG)", String.class));

        // Each pass creates one record in each of the three services, so each table receives r1,
        // r2 and r3 in that order.
        for (String name : new String[] {"r1", "r2", "r3"}) {
            AuditLogVO a = new AuditLogVO();
            a.setRemark(name);
            auditLogService.create(a);
            ContractAuditVO c = new ContractAuditVO();
            c.setName(name);
            contractAuditService.create(c);
            SampleVO s = new SampleVO();
            s.setName(name);
            sampleService.create(s);
        }
        // The first page of two holds r3 and then r2, so index 1 is r2.
        assertEquals("r2", auditLogService.getPageList(newest(new AuditLogSO(), 2)).getList().get(1).getRemark());
        // With one row per page, page 2 is the second newest, r2.
        ContractAuditSO cso = newest(new ContractAuditSO(), 1);
        cso.setPageNumber(2);
        assertEquals("r2", contractAuditService.getPageList(cso).getList().get(0).getName());
        assertEquals("r3", sampleService.getPageList(newest(new SampleSO(), 2)).getList().get(0).getName());
    }
}
