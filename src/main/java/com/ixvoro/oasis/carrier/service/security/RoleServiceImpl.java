/*
 * Serves roles as a single tree and relates that tree to role groups. buildTree loads every role
 * sorted by sortIndex, adds the root, and builds a tree keyed by role id strings.
 * getCheckedRoleTree marks a group's roles on that tree and loads the matching role VOs in
 * batches. buildSelectedRoleTree prunes the tree to the group's branches. Other methods filter
 * roles by parent name for the logged-in user or by a field and value pair.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.Role;
import com.ixvoro.oasis.carrier.common.entity.security.RoleGroup;
import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.so.security.RoleSO;
import com.ixvoro.oasis.carrier.common.vo.security.CheckedRoleTreeVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.dao.security.RoleDao;
import com.ixvoro.oasis.carrier.dao.security.RoleGroupDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.SecurityUtil;
import com.ixvoro.oasis.carrier.util.convert.ConvertUtil;
import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.carrier.util.page.OrderType;
import com.ixvoro.oasis.util.tree.FlatTreeNode;
import com.ixvoro.oasis.util.tree.TreeNode;
import com.ixvoro.oasis.util.tree.TreeUtil;
import com.ixvoro.oasis.util.tree.Visitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl extends BaseServiceImpl<Role, RoleVO, Long> implements RoleService {

    @Autowired
    private RoleDao roleDao;

    @Autowired
    private RoleGroupDao roleGroupDao;

    public RoleServiceImpl() {
        super.setBaseDao(roleDao);

    }

    @Autowired
    public void setRoleDao(RoleDao roleDao) {
        this.roleDao = roleDao;
    }

    @Override
    public void afterConstruct() {
        // The base class's inherited operations, including getByIds and getBy used below, use the
        // DAO registered here.
        super.setBaseDao(roleDao);
        super.setEntityClass(Role.class);
        super.setEntityVOClass(RoleVO.class);
    }

    @Override
    public TreeNode getTree(Long groupId) {
        TreeNode result = buildTree(groupId);

        return result;
    }

    /**
     * 给定一个用户组ID，获取本用户组对应的角色树，
     * 然后将本用户组所包括的角色的节点状态设置为选中。
     */
    @Override
    public CheckedRoleTreeVO getCheckedRoleTree(Long groupId) {
        CheckedRoleTreeVO checkedRoleTreeVo = new CheckedRoleTreeVO();
        List<RoleVO> checkedRoles = new ArrayList<>();

        // 先列出数据库中的所有的功能树
        TreeNode roleTree = buildTree(groupId);

        // Step 1: Get all roles by a specified group ID, then generate the checked role's ID list.
        List<String> checkedRoleKeyList = redefineCheckedNodeKeys(roleTree, groupId);
        // Keys are role ids as strings, so they are turned back into Long ids for loading.
        List<Long> checkedRoleIdList = ConvertUtil.toLongs(checkedRoleKeyList);

        // Step 2: Get the corresponding role objects according to the role ID list
        if(checkedRoleIdList != null && checkedRoleIdList.size() > 0){
            List<Long> batchIds = new ArrayList<>();
            int size = checkedRoleIdList.size();
            int length = 0;
            int currentCount = 0;
            // Worked example: 1750 ids give batches 0 to 799, 800 to 1599 and 1600 to 1749, so
            // getByIds is called three times.
            while(currentCount<size) {
                // 每批最多取800个ID
                if((size-currentCount) > 800) {
                    length = currentCount + 800;
                }else {
                    length = checkedRoleIdList.size();
                }
                for(int index=currentCount; index<length; index++) {
                    batchIds.add(checkedRoleIdList.get(index));
                }
                checkedRoles.addAll(getByIds(batchIds));
                if(batchIds!=null) {
                    // The same list is reused, so it is cleared after each call to start the next
                    // batch empty.
                    batchIds.clear();
                }
                currentCount += 800;
            }
        }

        // Step 3: Populate checked role tree VO
        TreeUtil.markCheckedNode(roleTree, checkedRoleKeyList);
        checkedRoleTreeVo.setCheckedRoles(checkedRoles);
        checkedRoleTreeVo.setRoleTree(roleTree);

        return checkedRoleTreeVo;
    }

    // Redefine checked keys list according to role group id
    private List<String> redefineCheckedNodeKeys(TreeNode root, Long groupId) {
        // A null group id or one that does not exist yields an empty list, so no node is marked.
        List<String> checkedNodeKeys = new ArrayList<>();

        // If a nil group ID is specified, all descendants should be false
        if(groupId != null && roleGroupDao.exists(groupId)){
            RoleGroup roleGroup = roleGroupDao.get(groupId);
            if(roleGroup != null){
                for(Role role : roleGroup.getRoles()){
                    checkedNodeKeys.add(role.getId().toString());
                }
            }
            checkedNodeKeys = TreeUtil.redefineCheckedNodeKeys(root, checkedNodeKeys);
        }
        return checkedNodeKeys;
    }

    /**
     * 将数据库中的Role,生成树
     */
    private TreeNode buildTree(Long groupId) {
        // The root is fetched on its own and appended after the sorted list, so it is present as a
        // node whatever getAll returns.
        Role root = roleDao.getRootRole();
        BasePageSO so = new BasePageSO();
        so.addOrderField("sortIndex");
        so.setOrderType(OrderType.ASC);
        List<Role> poList = roleDao.getAll(so);
        poList.add(root);
        // PO to VO to FlatTreeNode list
        List<FlatTreeNode> flatTreeNodeList = new ArrayList<>(poList.size() + 1);
        for (Role role : poList) {
            RoleVO nRoleVO = new RoleVO();
            nRoleVO.setId(role.getId());
            nRoleVO.setName(role.getName());
            // Only id, name, parent and description are copied into the VO carried by each node.
            nRoleVO.setParent(role.getParent());
            nRoleVO.setDescription(role.getDescription());
            // Keys are built by string concatenation, so a null parent becomes the text "null".
            FlatTreeNode flatTreeNode = new FlatTreeNode("" + role.getId(), role.getDescription(), "" + role.getParent(), nRoleVO);
            flatTreeNodeList.add(flatTreeNode);
        }
        // Generate TreeNode with root
        TreeNode result = TreeUtil.buildTreeFromFlatTreeNodeList("" + root.getId(), flatTreeNodeList, null);
        return result;
    }

    @Override
    public TreeNode buildSelectedRoleTree(RoleGroupVO roleGroupVo) {
        TreeNode allTreeNode = getTree(roleGroupVo.getId());

        // A null tree is returned as is, before the group's roles are read.
        if(allTreeNode == null){
            return allTreeNode;
        }
        List<String> checkedNodeKeys = new ArrayList<>();
        for (RoleVO role: roleGroupVo.getRoles()) {
            checkedNodeKeys.add(role.getId().toString());
        }
        // The group's own role list decides which nodes survive the pruning.
        removeAllUncheckedNodes(allTreeNode, checkedNodeKeys);
        return allTreeNode;
    }

    public void removeAllUncheckedNodes(TreeNode root, List<String> checkedNodeKeys){
        TreeUtil.markCheckedNode(root, checkedNodeKeys);

        class DeleteNodeVisitor implements Visitor{
            @Override
            public boolean visit(Object node) {
                TreeNode nd = (TreeNode) node;
                // Children to drop are collected first and removed after the loop, because
                // removing from a list while iterating it with for-each throws
                // ConcurrentModificationException.
                List<TreeNode> removedChildren = new ArrayList<>();
                if(nd.getChildren() != null){
                    for(TreeNode child: nd.getChildren()){
                        // A child is pruned only when its checkbox state is UNCHECKED and none of its
                        // descendants are checked.
                        if(child.getCheckboxState() == TreeNode.UNCHECKED && !TreeUtil.isNodeHasDescendantChecked(child)){
                            removedChildren.add(child);
                        }
                    }
                    nd.getChildren().removeAll(removedChildren);
                }
                return true;
            }
        }
        root.traverse(new DeleteNodeVisitor());
    }

    @Override
    public List<RoleVO> getAll(RoleSO so) {
        List<RoleVO> result = dozerBeanUtil.convertList(roleDao.getAll(so), entityVOClass);

        return result;
    }

    @Override
    public List<Role> getCurrentUserDataPrivilegeRoles(String parentRoleName) {
        List<Role> result = new ArrayList<>();

        // The parent is found by its exact name; a missing parent is a configuration error and
        // stops the call with an exception.
        RoleVO parentRole = getBy("name", parentRoleName);
        if (parentRole == null) {
            throw new RuntimeException("Can't find the role:" + parentRoleName
                    + ". You should check the Role table to add a role with name '" + parentRoleName + "'.");
        }

        User currentUser = SecurityUtil.getLoginUser();
        // Only the logged-in user's roles are scanned, so the result is the subset of those roles
        // that are direct children of the named parent.
        Set<Role> roles = currentUser.getRoles();
        for (Role role : roles) {
            // A role with no parent never matches.
            if (role.getParent() != null && role.getParent().equals(parentRole.getId())) {
                result.add(role);
            }
        }

        return result;
    }

    @Override
    public int getMaxSortIndex(Long parentId) {
        return roleDao.getMaxSortIndex(parentId);
    }

    @Override
    public RoleVO getByField(String field, String fieldValue) {
        // Candidates are fetched by value first, then filtered by field name, and the first match
        // wins; with no match the method returns null.
        for (RoleVO role : getListBy("fieldValue", fieldValue)) {
            if (field.equals(role.getField())) {
                return role;
            }
        }
        return null;
    }
}
