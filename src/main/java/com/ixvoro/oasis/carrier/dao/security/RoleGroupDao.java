package com.ixvoro.oasis.carrier.dao.security;

import com.ixvoro.oasis.carrier.common.entity.security.RoleGroup;
import com.ixvoro.oasis.carrier.common.so.security.RoleGroupSO;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

import java.util.List;

public interface RoleGroupDao extends BaseDao<RoleGroup, Long> {

    /** The groups named so.name other than the one with id so.id (all of that name when so.id is null). */
    List<RoleGroup> getAllByName(RoleGroupSO so);

    /** The distinct groups holding any of the roles. */
    List<RoleGroup> getRoleGroupByRole(List<Long> roleIds);
}
