/*
 * Declares the role-group service: look up, page and update groups; turn a set of group ids into
 * the groups and their combined roles; and grant those roles to a user. updateNoLog is declared
 * beside update, and the implementation shown here gives it no body of its own.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.RoleGroup;
import com.ixvoro.oasis.carrier.common.so.security.RoleGroupSO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;
import java.util.Set;

public interface RoleGroupService extends BaseService<RoleGroup, RoleGroupVO, Long> {
    PageList<RoleGroupVO> getPageList(RoleGroupSO so);
    Set<RoleGroupVO> getAll(Set<Long> roleGroupIds);
    Set<RoleVO> getAllRoles(Set<Long> roleGroupIds);
    /**
     * Replaces the user's roles and role groups with those derived from the given group ids, then
     * saves the user.
     */
    void authorize(UserVO user, Set<Long> roleGroupIds);
    RoleGroupVO update(RoleGroupVO roleGroup);
    RoleGroupVO getByRoleName(String roleName);
    List<RoleGroupVO> getAllByName(RoleGroupSO so);
    List<RoleGroupVO> getRoleGroupByRole(List<Long> roleIds);

    RoleGroupVO updateNoLog(RoleGroupVO roleGroup);
}
