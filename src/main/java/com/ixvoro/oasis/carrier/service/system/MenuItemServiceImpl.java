/*
 * Builds the menu tree shown to the logged-in user. getMenuItemTree loads every menu item ordered
 * by sortIndex, adds the root, and turns each item into a FlatTreeNode that carries a MenuItemVO
 * copy. It assembles a tree under the root's id, marks as checked the items the DAO links to the
 * login user's id, and prunes the rest through removeAllUncheckedNodes. The generic base
 * operations are bound to the menu item DAO in afterConstruct.
 */
package com.ixvoro.oasis.carrier.service.system;

import com.ixvoro.oasis.carrier.common.entity.system.MenuItem;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.common.vo.system.MenuItemVO;
import com.ixvoro.oasis.carrier.dao.system.MenuItemDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.security.UserService;
import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.carrier.util.page.OrderType;
import com.ixvoro.oasis.util.tree.FlatTreeNode;
import com.ixvoro.oasis.util.tree.TreeNode;
import com.ixvoro.oasis.util.tree.TreeUtil;
import com.ixvoro.oasis.util.tree.Visitor;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * menuService
 */
@Service
public class MenuItemServiceImpl extends BaseServiceImpl<MenuItem, MenuItemVO, Long> implements MenuItemService {

    @Autowired
    private MenuItemDao menuItemDao;
    @Autowired
    private UserService userService;

    @Override
    public void afterConstruct() {
        super.setBaseDao(menuItemDao);
        super.setEntityClass(MenuItem.class);
        super.setEntityVOClass(MenuItemVO.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public TreeNode getMenuItemTree() {
        MenuItem root = menuItemDao.getRootMenu();
        BasePageSO so = new BasePageSO();
        so.addOrderField("sortIndex");
        so.setOrderType(OrderType.ASC);

        List<MenuItem> allMenuItems = menuItemDao.getAll(so);

        // The root is added to the sorted list so that it takes part in tree building. Root must
        // be non-null, because its id is read below.
        allMenuItems.add(root);

        List<FlatTreeNode> flatTreeNodeList = new ArrayList<FlatTreeNode> (allMenuItems.size() + 1);
        for (MenuItem menuItem : allMenuItems) {
            MenuItemVO nMenuItemVo = new MenuItemVO();
            nMenuItemVo.setId(menuItem.getId());
            nMenuItemVo.setSortIndex(menuItem.getSortIndex());
            nMenuItemVo.setName(menuItem.getName());
            nMenuItemVo.setParentId(menuItem.getParentId());
            nMenuItemVo.setParentName(menuItem.getParentName());
            nMenuItemVo.setRoleName(menuItem.getRoleName());
            nMenuItemVo.setTitle(menuItem.getTitle());
            nMenuItemVo.setLocation(menuItem.getLocation());
            nMenuItemVo.setDescription(menuItem.getDescription());

            // Node keys are the string forms of the ids, and a null parentId becomes the key
            // "null". Parent and node keys therefore match as strings: item 12 with parentId 3 has
            // the parent key "3", which matches node "3".
            FlatTreeNode flatTreeNode = new FlatTreeNode("" + menuItem.getId(), menuItem.getTitle(), ""
                    + menuItem.getParentId(), nMenuItemVo);
            flatTreeNodeList.add(flatTreeNode);
        }
        TreeNode menuItemTreeNodes = TreeUtil.buildTreeFromFlatTreeNodeList("" + root.getId(), flatTreeNodeList, null);

        //添加权限控制
        UserVO loginUser = userService.getLoginUser();
        // The checked keys are the string ids of the items the DAO returns for the login user, in
        // the same form as the node keys built above.
        List<MenuItem> poList = menuItemDao.getMenuItemList(loginUser.getId());
        List<String> checkedNodeKeys = new ArrayList<String>();
        for (MenuItem menuItem : poList) {
            checkedNodeKeys.add(menuItem.getId().toString());
        }
        removeAllUncheckedNodes(menuItemTreeNodes, checkedNodeKeys);
        return menuItemTreeNodes;
    }

    /**
     * remove all unchecked nodes from root node tree.
     *
     * @param root
     * @param checkedNodeKeys
     */
    public void removeAllUncheckedNodes(TreeNode root, List<String> checkedNodeKeys) {

        // A child is removed only when its checkbox state is UNCHECKED and none of its descendants
        // is checked, so the ancestors of a permitted item stay.
        final class DeleteNodeVisitor implements Visitor {

            public boolean visit(Object o) {
                // if no check , then delete this node from parent node.
                TreeNode node = (TreeNode)o;

                // Children to drop are gathered first and removed after the loop, because removing
                // from the list while the for-each loop iterates it can fail.
                List<TreeNode> removedChildren = new ArrayList<TreeNode> ();
                if (node.getChildren() != null) {
                    for (TreeNode child : node.getChildren()) {
                        if (child.getCheckboxState() == TreeNode.UNCHECKED && !TreeUtil.isNodeHasDescendantChecked(child)) {
                            removedChildren.add(child);
                        }
                    }
                    node.getChildren().removeAll(removedChildren);
                }
                return true;
            }
        }
        // Marking must come before the traversal, because the visitor reads each child's checkbox
        // state. Only descendants are ever removed, never the root itself.
        TreeUtil.markCheckedNode(root, checkedNodeKeys);
        root.traverse(new DeleteNodeVisitor());
    }
}
