package com.ixvoro.oasis.carrier.dao.security;

import com.ixvoro.oasis.carrier.common.entity.security.Role;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

public interface RoleDao extends BaseDao<Role, Long> {

    /** The root role (the one without parent). */
    Role getRootRole();

    /** The highest sortIndex among the children of parentId, 0 when it has none. */
    int getMaxSortIndex(Long parentId);
}
