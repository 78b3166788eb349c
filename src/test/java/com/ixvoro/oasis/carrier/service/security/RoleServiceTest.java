/*
 * Checks the role tree service. The full tree is rooted at ROLE_ROOT, and the checked tree for a
 * group marks the group's roles with their whole subtree. The selected tree is cut to the group's
 * roles. The maximum sort index is compared against a manual scan. The current user's data roles
 * are listed under a parent role name, and an unknown parent name throws.
 */
package com.ixvoro.oasis.carrier.service.security;

import static com.ixvoro.oasis.carrier.service.security.UserServiceTest.*;
import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.entity.security.Role;
import com.ixvoro.oasis.carrier.common.so.security.RoleSO;
import com.ixvoro.oasis.carrier.common.vo.security.*;
import com.ixvoro.oasis.util.tree.TreeNode;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Roles. */
public class RoleServiceTest extends ServiceTestBase {

    @Autowired
    private RoleService roleService;

    /**
     * Linear search of the direct children by role name. It returns null when nothing matches, so
     * a chained call fails with a NullPointerException if a level is missing.
     */
    private TreeNode child(TreeNode node, String roleName) {
        for (TreeNode c : node.getChildren()) {
            if (((RoleVO) c.getData()).getName().equals(roleName)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void treesCheckedAndPruned() {
        loginAsAdmin();
        RoleVO root = role("ROLE_ROOT");
        // A null argument gives the whole tree, whose root key is ROLE_ROOT's id as a string.
        TreeNode tree = roleService.getTree(null);
        assertEquals(root.getId().toString(), tree.getKey());
        assertNotNull(child(child(tree, "ROLE_DATA_ORG"), "ROLE_DATA_ORG_1"));

        RoleGroupVO g = group("rj-G", "ROLE_DATA_ORG");
        CheckedRoleTreeVO checked = roleService.getCheckedRoleTree(g.getId());
        // the checked role and its whole subtree
        assertTrue(names(checked.getCheckedRoles()).containsAll(set("ROLE_DATA_ORG", "ROLE_DATA_ORG_1")));
        assertFalse(names(checked.getCheckedRoles()).contains("ROLE_ROOT"));
        tree = checked.getRoleTree();
        // The root is only partly checked because one child is checked and another is not.
        assertEquals(TreeNode.PARTLY_CHECKED, tree.getCheckboxState());
        assertEquals(TreeNode.CHECKED, child(tree, "ROLE_DATA_ORG").getCheckboxState());
        assertEquals(TreeNode.UNCHECKED, child(tree, "ROLE_AUDIT_CARRIERINFO").getCheckboxState());

        // The selected tree keeps only the group's role under the root, without its children.
        tree = roleService.buildSelectedRoleTree(g);
        assertEquals(1, tree.getChildren().size());
        assertTrue(child(tree, "ROLE_DATA_ORG").getChildren().isEmpty());

        RoleSO so = new RoleSO();
        so.addOrderField("sortIndex");
        int max = 0;
        // The expected value is the largest sortIndex among direct children of ROLE_ROOT. It
        // starts at 0, so a root without children must give 0.
        for (RoleVO r : roleService.getAll(so)) {
            max = root.getId().equals(r.getParent()) ? Math.max(max, r.getSortIndex()) : max;
        }
        assertEquals(max, roleService.getMaxSortIndex(root.getId()));
    }

    @Test
    public void dataPrivilegeRolesOfTheLoginUser() {
        loginAsAdmin();
        Long org = role("ROLE_DATA_ORG").getId();
        // Every data role the admin holds under ROLE_DATA_ORG must be a direct child of it. An
        // unknown parent name throws with a message starting with "Can't find the role:".
        assertFalse(roleService.getCurrentUserDataPrivilegeRoles("ROLE_DATA_ORG").isEmpty());
        for (Role r : roleService.getCurrentUserDataPrivilegeRoles("ROLE_DATA_ORG")) {
            assertEquals(org, r.getParent());
        }
        try {
            roleService.getCurrentUserDataPrivilegeRoles("ROLE_NONE");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Can't find the role:ROLE_NONE."));
        }
    }
}
