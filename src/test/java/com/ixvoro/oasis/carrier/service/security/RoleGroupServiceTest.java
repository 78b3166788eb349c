/*
 * Exercises the role-group service against the Spring context from ServiceTestBase. Renaming a
 * group to a taken name is refused, and changing a group's roles rebuilds the roles of its
 * members. A group with users can't be removed. authorize replaces a user's groups and roles.
 * Several lookups receive ids as Integer or Double rather than Long. The role, group, register,
 * names and set helpers are imported statically from UserServiceTest.
 */
package com.ixvoro.oasis.carrier.service.security;

import static com.ixvoro.oasis.carrier.service.security.UserServiceTest.*;
import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.so.security.RoleGroupSO;
import com.ixvoro.oasis.carrier.common.vo.security.*;
import com.ixvoro.oasis.carrier.service.base.*;

import java.util.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Role groups. */
public class RoleGroupServiceTest extends ServiceTestBase {

    @Autowired
    private UserService userService;
    @Autowired
    private RoleGroupService roleGroupService;

    @Test
    public void updateRefusesClashAndReauthorisesMembersRemoveRefusedWithUsers() {
        loginAsAdmin();
        RoleGroupVO a = group("rg-A", "ROLE_DATA_ORG");
        // The user belongs to both rg-A and rg-B, so renaming rg-A to rg-B must clash.
        Long id = register("rg-user", "pw", a, group("rg-B", "ROLE_AUDIT_CARRIERINFO")).getId();
        a.setName("rg-B");
        try {
            roleGroupService.update(a);
            fail();
        } catch (BusinessException e) {
            assertEquals("角色名已存在!", e.getMessage());
        }
        a.setName("rg-A");
        // rg-A's roles are replaced by ROLE_ROOT alone. The member's roles become the union over
        // both groups: ROLE_AUDIT_CARRIERINFO from rg-B and ROLE_ROOT from rg-A, with
        // ROLE_DATA_ORG gone.
        a.setRoles(new HashSet<>(Arrays.asList(role("ROLE_ROOT"))));
        roleGroupService.update(a);
        assertEquals(set("ROLE_AUDIT_CARRIERINFO", "ROLE_ROOT"), names(userService.get(id).getRoles()));
        try {
            roleGroupService.remove(a.getId());
            fail();
        } catch (RuntimeException e) {
            assertEquals("用户组[rg-A]中用户数目不为空，不能删除！", e.getMessage());
        }
        RoleGroupVO c = group("rg-C");
        ((BaseService) roleGroupService).remove(c.getId().intValue()); // an id as AMF sends it
        assertFalse(roleGroupService.exists(c.getId()));
    }

    @Test
    public void authorizeAndLookups() {
        loginAsAdmin();
        RoleGroupVO a = group("rg-D", "ROLE_DATA_ORG", "ROLE_ROOT");
        RoleGroupVO b = group("rg-E", "ROLE_AUDIT_CARRIERINFO");
        UserVO user = register("rg-user2", "pw", a);
        // A raw Set, so Integer ids and, later, a Double id can sit together.
        Set ids = new HashSet<>(Arrays.asList(b.getId().intValue())); // ids as AMF sends them
        // authorize replaces the user's groups instead of adding to them, leaving only rg-E and
        // its single role.
        roleGroupService.authorize(user, ids);
        UserVO stored = userService.get(user.getId());
        assertEquals(set("ROLE_AUDIT_CARRIERINFO"), names(stored.getRoles()));
        assertEquals(b.getId(), stored.getRoleGroups().iterator().next().getId());

        ids.add(a.getId().doubleValue());
        assertEquals(2, roleGroupService.getAll(ids).size());
        // Three roles: two from rg-D plus one from rg-E.
        assertEquals(3, roleGroupService.getAllRoles(ids).size());
        assertEquals(a.getId(), roleGroupService.getByRoleName("rg-D").getId());
        RoleGroupSO so = new RoleGroupSO();
        so.setName("rg-D");
        assertEquals(1, roleGroupService.getAllByName(so).size());
        so.setObjectsPerPage(100);
        so.setPageNumber(1);
        assertTrue(roleGroupService.getPageList(so).getList().contains(b));
        Long audit = role("ROLE_AUDIT_CARRIERINFO").getId();
        // Raw List cast so an Integer role id can be passed.
        assertTrue(roleGroupService.getRoleGroupByRole((List) Arrays.asList(audit.intValue())).contains(b));
    }
}
