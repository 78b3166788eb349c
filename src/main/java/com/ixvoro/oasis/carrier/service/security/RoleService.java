/*
 * Declares the role service: building the role tree and marking a group's roles on it, listing
 * roles, reading sort order and looking up roles by field, by name under a parent, or for the
 * logged-in user.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.Role;
import com.ixvoro.oasis.carrier.common.so.security.RoleSO;
import com.ixvoro.oasis.carrier.common.vo.security.CheckedRoleTreeVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.util.tree.TreeNode;

import java.util.List;

public interface RoleService extends BaseService<Role, RoleVO, Long> {

    TreeNode getTree(Long groupId);

    List<RoleVO> getAll(RoleSO so);

    List<Role> getCurrentUserDataPrivilegeRoles(String parentRoleName);

    /**
     * Returns the full tree cut down to the branches that lead to the group's roles.
     */
    TreeNode buildSelectedRoleTree(RoleGroupVO roleGroupVo);
    CheckedRoleTreeVO getCheckedRoleTree(Long groupId);

    /**
     * Returns the DAO's largest sort index among children of the given parent.
     */
    int getMaxSortIndex(Long parentId);

    /**
     * Returns the role whose field and fieldValue match, or null.
     */
    RoleVO getByField(String field, String fieldValue);
}
