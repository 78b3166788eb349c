/*
 * Pairs a list of RoleVO with a TreeNode so both travel in one Serializable object.
 */
package com.ixvoro.oasis.carrier.common.vo.security;

import com.ixvoro.oasis.util.tree.TreeNode;

import java.io.Serializable;
import java.util.List;

public class CheckedRoleTreeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null, unlike the Set fields in RoleGroupVO and UserVO, which start empty, so callers
     * must check for null before iterating.
     */
    private List<RoleVO> checkedRoles;

    private TreeNode roleTree;

    public List<RoleVO> getCheckedRoles() {
        return checkedRoles;
    }

    public void setCheckedRoles(List<RoleVO> checkedRoles) {
        this.checkedRoles = checkedRoles;
    }

    public TreeNode getRoleTree() {
        return roleTree;
    }

    public void setRoleTree(TreeNode roleTree) {
        this.roleTree = roleTree;
    }
}
