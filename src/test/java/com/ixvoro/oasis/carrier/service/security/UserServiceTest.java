/*
 * Tests local registration, password change and sign-in, the role groups of a user, and profiles.
 * It also provides the static helpers that the other security tests import. The helpers are
 * static, so they fetch services from the shared context rather than through the @Autowired
 * fields. A user's roles are the union of its groups' roles, and these tests check that rule as
 * groups change.
 */
package com.ixvoro.oasis.carrier.service.security;

import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.so.security.UserProfileSO;
import com.ixvoro.oasis.carrier.common.vo.security.*;
import com.ixvoro.oasis.carrier.service.base.BusinessException;

import java.util.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Local sign-in, users and profiles; helpers for the other security tests. */
public class UserServiceTest extends ServiceTestBase {

    @Autowired
    private UserService userService;
    @Autowired
    private UserProfileService userProfileService;

    /**
     * Looks a role up by name through the context's RoleService.
     */
    public static RoleVO role(String name) {
        return context.getBean(RoleService.class).getBy("name", name);
    }

    /**
     * Builds a group with the roles named, creates it and returns the created group, so its id is
     * available to callers.
     */
    public static RoleGroupVO group(String name, String... roleNames) {
        RoleGroupVO g = new RoleGroupVO();
        g.setName(name);
        for (String r : roleNames) {
            g.getRoles().add(role(r));
        }
        return context.getBean(RoleGroupService.class).create(g);
    }

    /**
     * Registers a user in the given groups together with a profile under the same user name.
     */
    public static UserVO register(String name, String password, RoleGroupVO... groups) {
        UserVO u = new UserVO();
        u.setUsername(name);
        u.setPassword(password);
        u.getRoleGroups().addAll(Arrays.asList(groups));
        UserProfileVO p = new UserProfileVO();
        p.setUserName(name);
        return context.getBean(UserService.class).register(u, p);
    }

    /**
     * Collects names into a TreeSet, so comparisons ignore order and duplicates collapse.
     */
    public static Set<String> names(Collection<RoleVO> roles) {
        Set<String> result = new TreeSet<>();
        for (RoleVO r : roles) {
            result.add(r.getName());
        }
        return result;
    }

    /**
     * Also a TreeSet, so it compares equal to the result of names.
     */
    public static Set<String> set(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    @Test
    public void registerSignInAndPassword() {
        loginAsAdmin();
        RoleGroupVO a = group("uj-A", "ROLE_DATA_ORG", "ROLE_AUDIT_CARRIERINFO");
        Long id = register("uj-user", "pw1", a, group("uj-B", "ROLE_AUDIT_CARRIERINFO", "ROLE_ROOT")).getId();
        UserVO stored = userService.get(id);
        // ROLE_AUDIT_CARRIERINFO is in both groups but appears once in the union.
        assertEquals(set("ROLE_AUDIT_CARRIERINFO", "ROLE_DATA_ORG", "ROLE_ROOT"), names(stored.getRoles()));
        // The stored password is not the clear text but this fixed value. A failed change must
        // leave it untouched.
        String sha = "02c593fd9af8254b859d426a76b6cd42847fbec1";
        assertEquals(sha, stored.getPassword());
        assertEquals(id, userProfileService.getByUserName("uj-user").getUser().getId());

        // A wrong old password makes updatePassword return false without changing anything.
        assertFalse(userService.updatePassword(stored, "wrong", "pw2"));
        assertEquals(sha, userService.get(id).getPassword());
        assertTrue(userService.updatePassword(stored, "pw1", "pw2"));
        // After the change, the old password fails with BusinessException "Bad credentials".
        try {
            login("uj-user", "pw1");
            fail();
        } catch (BusinessException e) {
            assertEquals("Bad credentials", e.getMessage());
        }
        login("uj-user", "pw2");
        // The login user comes back as a VO that save persists, so a rename is visible through
        // get.
        stored = userService.getLoginUser();
        assertEquals("uj-user", stored.getUsername());
        stored.setName("renamed");
        userService.save(stored);
        assertEquals("renamed", userService.get(id).getName());
    }

    @Test
    public void groupsOfAUserAndProfiles() {
        loginAsAdmin();
        RoleGroupVO a = group("uj-C", "ROLE_DATA_ORG");
        Long id = register("uj-two", "pw", a).getId();
        // Every group appears once in the selection list, and only the user's own group is marked
        // selected.
        List<SelectedRoleGroupVO> selected = userService.getSelectedRoleGroup(id);
        Set<Long> all = new HashSet<>(), chosen = new HashSet<>();
        for (SelectedRoleGroupVO s : selected) {
            all.add(s.getRoleGroupVO().getId());
            if (s.getIsSelected()) {
                chosen.add(s.getRoleGroupVO().getId());
            }
        }
        assertEquals(context.getBean(RoleGroupService.class).getAll().size(), selected.size());
        assertEquals(selected.size(), all.size());
        assertEquals(Collections.singleton(a.getId()), chosen);
        assertEquals(id, userService.getUsersByRoleGroupId(a.getId()).get(0).getId());
        // The id 0 matches no group, so only the one member comes back.
        assertEquals(1, userService.getUsersByRoleGroupIds(Arrays.asList(a.getId(), 0L)).size());

        // the group's roles change without its members; updateUserRole rebuilds them
        a.getRoles().add(role("ROLE_AUDIT_CARRIERINFO"));
        context.getBean(RoleGroupService.class).updateNoLog(a);
        userService.updateUserRole(Arrays.asList(a));
        // After the rebuild, the member has both the old and the added role.
        assertEquals(set("ROLE_AUDIT_CARRIERINFO", "ROLE_DATA_ORG"), names(userService.get(id).getRoles()));

        UserProfileSO so = new UserProfileSO();
        so.setObjectsPerPage(100);
        so.setPageNumber(1);
        assertTrue(userProfileService.getPageList(so).getList().size() >= 2);
        // Removing by user id leaves no profile under that user name.
        userProfileService.removeByUserId(id);
        assertNull(userProfileService.getByUserName("uj-two"));
    }
}
