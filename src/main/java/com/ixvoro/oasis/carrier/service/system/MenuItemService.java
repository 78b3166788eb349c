/*
 * Menu item service contract: the generic base operations for menu items, plus one call that
 * returns the menu as a TreeNode tree.
 */
package com.ixvoro.oasis.carrier.service.system;

import com.ixvoro.oasis.carrier.common.entity.system.MenuItem;
import com.ixvoro.oasis.carrier.common.vo.system.MenuItemVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.util.tree.TreeNode;

/**
 * menuService
 */
public interface MenuItemService extends BaseService<MenuItem, MenuItemVO, Long> {

    public TreeNode getMenuItemTree();

}
