/*
 * Checks that the application context holds every listed service bean, and that the base calls
 * VehicleTypeService inherits can store, find, page, update, log and remove rows. A JdbcTemplate
 * over the same DataSource counts T_SYS_LOG rows, which tells logged updates apart from unlogged
 * ones.
 */
package com.ixvoro.oasis.carrier.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.so.vehicle.VehicleTypeSO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleTypeVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.service.security.RoleGroupService;
import com.ixvoro.oasis.carrier.service.vehicle.VehicleTypeService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;

/**
 * The context starts with every service, and the inherited base calls work through one of them.
 */
public class BaseCallsTest extends ServiceTestBase {

    @Autowired
    private VehicleTypeService vehicleTypeService;
    @Autowired
    private RoleGroupService roleGroupService;
    @Autowired
    private DataSource dataSource;

    /**
     * Creates and returns a stored vehicle type named "name-" plus the code, so each code's name
     * is known to the getListBy checks.
     */
    private VehicleTypeVO type(String code) {
        VehicleTypeVO vo = new VehicleTypeVO();
        vo.setCode(code);
        vo.setName("name-" + code);
        return vehicleTypeService.create(vo);
    }

    @Test
    public void everyServiceBeanIsThere() {
        // Each name is looked up with an "Impl" suffix; getBean throws for an unknown bean, so a
        // missing service fails the test with that exception before the assertion runs.
        for (String name : Arrays.asList("loginService", "userService", "userProfileService", "roleService",
                "roleGroupService", "menuItemService", "sysLogService", "operationLogService", "auditLogService",
                "contractAuditService", "sampleService", "opOrganizationService", "carrierService",
                "carrierQualificationService", "transportCapacityService", "businessService", "businessAccountService",
                "businessOpOrgService", "businessVehicleDriverService", "vehicleTypeService", "vehicleService",
                "driverService", "processDefineService")) {
            assertNotNull(name, context.getBean(name + "Impl"));
        }
        // The plain name userService must resolve as well as userServiceImpl.
        assertNotNull(context.getBean("userService"));
        assertNotNull(context.getBean("systemConfig"));
    }

    @Test
    public void baseCallsStoreReadPageUpdateAndRemove() {
        loginAsAdmin();
        // B is created before A so that the paged query below shows the order comes from the code,
        // not from insertion.
        VehicleTypeVO b = type("BASE-B");
        VehicleTypeVO a = type("BASE-A");
        assertNotNull(a.getId());
        assertEquals("BASE-A", vehicleTypeService.get(a.getId()).getCode());
        assertEquals(b.getId(), vehicleTypeService.getBy("code", "BASE-B").getId());
        // getBy gives null, not an exception, when no row matches.
        assertNull(vehicleTypeService.getBy("code", "none"));
        assertEquals(1, vehicleTypeService.getListBy("name", "name-BASE-A").size());
        // New types come back with status ACTIVE; anyMatch is used because other active types may
        // exist.
        assertTrue(vehicleTypeService.getListBy("status", "ACTIVE").stream().anyMatch(t -> t.getId().equals(a.getId())));
        assertEquals(2, vehicleTypeService.getByIds(Arrays.asList(a.getId(), b.getId())).size());
        // An empty id list yields an empty result.
        assertTrue(vehicleTypeService.getByIds(Arrays.<Long>asList()).isEmpty());

        VehicleTypeSO so = new VehicleTypeSO();
        so.addOrderField("code");
        // With one row per page and page 1, the single result is the lowest code in the table,
        // which must be BASE-A.
        so.setObjectsPerPage(1);
        so.setPageNumber(1);
        List<VehicleTypeVO> page = vehicleTypeService.getPageList(so).getList();
        assertEquals(1, page.size());
        assertEquals("BASE-A", page.get(0).getCode());

        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Counted before the update, so the next check sees exactly one added log row.
        int logLines = jdbc.queryForObject("SELECT COUNT(*) FROM T_SYS_LOG", Integer.class);
        a.setName("renamed");
        vehicleTypeService.update(a);
        assertEquals(logLines + 1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM T_SYS_LOG", Integer.class));
        assertEquals("renamed", vehicleTypeService.get(a.getId()).getName());
        RoleGroupVO group = roleGroupService.getByRoleName("系统管理员");
        // updateNoLog on the unchanged group found by that role name leaves the count where update
        // left it.
        roleGroupService.updateNoLog(group);
        assertEquals(logLines + 1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM T_SYS_LOG", Integer.class));

        vehicleTypeService.remove(a.getId());
        assertFalse(vehicleTypeService.exists(a.getId()));
    }
}
