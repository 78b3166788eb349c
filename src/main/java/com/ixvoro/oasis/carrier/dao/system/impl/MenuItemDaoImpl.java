/*
 * Hibernate data access for MenuItem: finds the parentless root item and the items a user may see,
 * matched through the names of the user's roles.
 */
package com.ixvoro.oasis.carrier.dao.system.impl;

import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.entity.system.MenuItem;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.system.MenuItemDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MenuItemDaoImpl extends BaseDaoImpl<MenuItem, Long> implements MenuItemDao {

    public MenuItemDaoImpl() {
        super(MenuItem.class);
    }

    @Override
    public MenuItem getRootMenu() {
        // Ordered by id so that, if several items lack a parent, the same one reaches first every
        // time.
        return first(getSession().createQuery(from() + " where e.parentId is null order by e.id", MenuItem.class));
    }

    @Override
    public List<MenuItem> getMenuItemList(Long userId) {
        // The subquery names User by its class name; items whose roleName is null never match an
        // in list, and the results come back in id order.
        return getSession().createQuery(from() + " where e.roleName in (select r.name from " + User.class.getName()
                + " u join u.roles r where u.id = :userId) order by e.id", MenuItem.class)
                .setParameter("userId", userId).list();
    }
}
