/*
 * Hibernate data access for RoleGroup: lists the groups that share a name, for duplicate-name
 * checks, and the distinct groups that contain any of a set of roles.
 */
package com.ixvoro.oasis.carrier.dao.security.impl;

import com.ixvoro.oasis.carrier.common.entity.security.RoleGroup;
import com.ixvoro.oasis.carrier.common.so.security.RoleGroupSO;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.security.RoleGroupDao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class RoleGroupDaoImpl extends BaseDaoImpl<RoleGroup, Long> implements RoleGroupDao {

    public RoleGroupDaoImpl() {
        super(RoleGroup.class);
    }

    @Override
    public List<RoleGroup> getAllByName(RoleGroupSO so) {
        // The id clause is appended only when the search object carries an id, so a group being
        // edited is not counted as its own duplicate; the id parameter below is bound under the
        // same test, since a query with an unbound named parameter fails.
        Query<RoleGroup> query = getSession().createQuery(from() + " where e.name = :name"
                + (so.getId() != null ? " and e.id <> :id" : "") + " order by e.id", RoleGroup.class);
        query.setParameter("name", so.getName());
        if (so.getId() != null) {
            query.setParameter("id", so.getId());
        }
        return query.list();
    }

    @Override
    public List<RoleGroup> getRoleGroupByRole(List<Long> roleIds) {
        // An empty in () list is not valid SQL on most databases, so the query is skipped and a
        // new empty list is returned.
        if (roleIds.isEmpty()) {
            return new ArrayList<>();
        }
        // distinct is needed because the join gives one row per matching role, so a group holding
        // two of the roles would otherwise appear twice.
        return getSession().createQuery("select distinct e " + from() + " join e.roles r where r.id in (:roleIds)",
                RoleGroup.class).setParameterList("roleIds", roleIds).list();
    }
}
