/*
 * Adds a menu item under carrierAudit that needs ROLE_DATA_ORG, then logs in as a user holding
 * only that role. The top-level labels of the menu tree cut to that user are then checked.
 */
package com.ixvoro.oasis.carrier.service.system;

import static com.ixvoro.oasis.carrier.service.security.UserServiceTest.*;
import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.vo.system.MenuItemVO;
import com.ixvoro.oasis.util.tree.TreeNode;

import java.util.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The menu cut to the login user's roles. */
public class MenuItemServiceTest extends ServiceTestBase {

    @Autowired
    private MenuItemService menuItemService;

    @Test
    public void menuKeepsAllowedItemsAndTheirAncestors() {
        loginAsAdmin();
        MenuItemVO item = new MenuItemVO();
        item.setParentId(menuItemService.getBy("name", "carrierAudit").getId());
        item.setTitle("mj-item");
        item.setRoleName("ROLE_DATA_ORG");
        item.setSortIndex(9);
        menuItemService.create(item);
        register("mj-user", "pw", group("mj-G", "ROLE_DATA_ORG"));
        login("mj-user", "pw");
        List<String> titles = new ArrayList<>();
        for (TreeNode c : menuItemService.getMenuItemTree().getChildren()) {
            // Each entry is the label followed by its child count, or by nothing when the children
            // list is null. "承运商审核1" therefore means carrierAudit kept only the new item, and the
            // other two entries have null child lists.
            titles.add(c.getLabel() + (c.getChildren() == null ? "" : c.getChildren().size()));
        }
        assertEquals(Arrays.asList("运营组织", "承运商", "承运商审核1"), titles);
    }
}
