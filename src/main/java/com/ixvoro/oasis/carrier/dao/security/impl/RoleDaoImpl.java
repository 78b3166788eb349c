/*
 * Hibernate data access for Role: finds the root of the role tree and the highest sortIndex among
 * a parent's children, building each HQL string on the from() clause inherited from BaseDaoImpl.
 */
package com.ixvoro.oasis.carrier.dao.security.impl;

import com.ixvoro.oasis.carrier.common.entity.security.Role;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.security.RoleDao;

import org.springframework.stereotype.Repository;

@Repository
public class RoleDaoImpl extends BaseDaoImpl<Role, Long> implements RoleDao {

    public RoleDaoImpl() {
        super(Role.class);
    }

    @Override
    public Role getRootRole() {
        // Ordered by id so that, if several roles have no parent, the same one reaches first every
        // time.
        return first(getSession().createQuery(from() + " where e.parent is null order by e.id", Role.class));
    }

    @Override
    public int getMaxSortIndex(Long parentId) {
        Integer max = getSession().createQuery("select max(e.sortIndex) " + from() + " where e.parent = :parentId", Integer.class)
                .setParameter("parentId", parentId).uniqueResult();
        // max over no rows yields null, so a parent with no children gives 0; children with
        // sortIndex 2 and 5 give 5.
        return max == null ? 0 : max;
    }
}
