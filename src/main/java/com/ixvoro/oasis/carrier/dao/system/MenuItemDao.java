package com.ixvoro.oasis.carrier.dao.system;

import com.ixvoro.oasis.carrier.common.entity.system.MenuItem;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

import java.util.List;

public interface MenuItemDao extends BaseDao<MenuItem, Long> {

    /** The root item (the one without parent). */
    MenuItem getRootMenu();

    /** The items whose roleName is the name of a role the user holds. */
    List<MenuItem> getMenuItemList(Long userId);
}
