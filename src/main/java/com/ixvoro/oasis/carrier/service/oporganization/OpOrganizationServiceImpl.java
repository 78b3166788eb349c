/*
 * Manages operation organizations as a tree and keeps a data-permission role in step with each
 * one. Create normalizes and saves the organization, adds a ROLE_DATA_ORG_<id> role under its
 * parent's role, grants that role to the role groups returned for the parent chain and refreshes
 * those groups' users. Delete walks the subtree bottom-up, undoing the grants before removing the
 * role and the row. Update renames the linked role's description. The item tree is built from all
 * organizations plus the root, with those lacking transport ability marked invisible. Create,
 * update and delete each write an operation log through OperationLogService.
 */
package com.ixvoro.oasis.carrier.service.oporganization;

import com.ixvoro.oasis.carrier.common.entity.oporganization.OpOrganization;
import com.ixvoro.oasis.carrier.common.so.oporganization.OpOrganizationSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessOpOrgVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.dao.oporganization.OpOrganizationDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.business.BusinessOpOrgService;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.settlement.common.enums.security.RoleType;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.service.security.RoleGroupService;
import com.ixvoro.oasis.carrier.service.security.RoleService;
import com.ixvoro.oasis.carrier.service.security.UserService;
import com.ixvoro.oasis.util.tree.FlatTreeNode;
import com.ixvoro.oasis.util.tree.TreeNode;
import com.ixvoro.oasis.util.tree.TreeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Service;

@Service
public class OpOrganizationServiceImpl extends BaseServiceImpl<OpOrganization, OpOrganizationVO, Long> implements OpOrganizationService {

    @Autowired
    private OpOrganizationDao oporganizationDao;
    @Autowired
    private RoleService roleService;
    @Autowired
    private RoleGroupService roleGroupService;
    @Autowired
    private UserService userService;
    @Autowired
    private BusinessOpOrgService businessOpOrgService;
    @Autowired
    private OperationLogService operationLogService;
    @Autowired
    private CarrierService carrierService;

    @Override
    public void afterConstruct() {
        super.setBaseDao(oporganizationDao);
        super.setEntityClass(OpOrganization.class);
        super.setEntityVOClass(OpOrganizationVO.class);
    }
    
    public PageList<OpOrganizationVO> getPageList(OpOrganizationSO pageSO){
        PageList<OpOrganizationVO> result = dozerBeanUtil.convertPageList( oporganizationDao.getPageList(pageSO) ,entityVOClass);
       return result;
    }

    @Override
    public OpOrganizationVO create(OpOrganizationVO vo){
        // Code and name are stored trimmed and lowercased, so " North " becomes "north"; both must
        // be non-null, and the duplicate-name lookup below compares the normalized name.
        vo.setCode(vo.getCode().trim().toLowerCase());
        vo.setName(vo.getName().trim().toLowerCase());
        OpOrganizationVO  newOrg = null;
        if(getBy("name", vo.getName()) != null){
            throw new BusinessException("", "组织名称不能重复！");
        }

        // Duplicate names are caught by the lookup above, but duplicate codes only by the insert
        // failing with DataIntegrityViolationException, which is rethrown as the duplicate-code
        // BusinessException.
        try {
            vo = super.create(vo);
            newOrg = vo;
        } catch (DataIntegrityViolationException ex) {
            throw new BusinessException("", "组织编码不能重复！");
        }

        Integer maxSortIndex = 0;
        //插入新组织对应的org权限记录
        RoleVO role = roleService.getBy("fieldValue", newOrg.getId()+"");
        if(role == null){
            //构建新的org权限对象
            RoleVO parentRole = null;
            // Top-level organizations hang under ROLE_DATA_ORG and children under their parent's
            // role, so parentId 7 gives ROLE_DATA_ORG_7. That parent role must already exist,
            // because its id is read directly.
            if (vo.getParentId() == null) {
                parentRole = roleService.getBy("name", "ROLE_DATA_ORG");
            }else{
                //父子关系
                parentRole = roleService.getBy("name", "ROLE_DATA_ORG_" + vo.getParentId());
            }
            role = new RoleVO();
            role.setDescription(newOrg.getName());
            role.setEntity("com.ixvoro.oasis.carrier.common.entity.oporganization.OpOrganization");
            role.setField("oporganizationId");
            role.setFieldValue(newOrg.getId() + "");
            // For new id 12 this yields the name ROLE_DATA_ORG_12 and fieldValue "12", the same
            // key that removeItAndItsRole and update use to find the role.
            role.setName("ROLE_DATA_ORG_" + newOrg.getId());
            role.setParent(parentRole.getId());
            role.setRoleType(RoleType.DATA);
            // The sort index is one past the value getMaxSortIndex returns for the parent role's
            // id, so the role is placed after its siblings.
            maxSortIndex = roleService.getMaxSortIndex(parentRole.getId());
            role.setSortIndex(maxSortIndex + 1);
            role = roleService.create(role);
        }

        //获取新数据权限对应的所有父节点
        List<Long> roleIds = new ArrayList<>();
        // The list starts at the role's parent, not the role itself. For ROLE_DATA_ORG_12 under
        // ROLE_DATA_ORG_7 under a parentless ROLE_DATA_ORG, the loop ends holding the ids of
        // ROLE_DATA_ORG_7 and ROLE_DATA_ORG.
        roleIds.add(role.getParent());
        RoleVO parentRole = roleService.get(role.getParent());
        while (parentRole.getParent() != null) {
            parentRole = roleService.get(parentRole.getParent());
            roleIds.add(parentRole.getId());
        }
        List<RoleGroupVO> roleGroups = roleGroupService.getRoleGroupByRole(roleIds);
        // Each group returned for any ancestor id receives the new role, so holders of a parent
        // organization's data right also gain the child. updateNoLog saves each group, then
        // updateUserRole refreshes the users of all of them.
        for (RoleGroupVO group : roleGroups) {
            group.getRoles().add(role);
            roleGroupService.updateNoLog(group);
        }
        userService.updateUserRole(roleGroups);

        // An empty reason means the log content carries only the type, the category and
        // 【code:name】.
        operationLogService.log(OperationType.CREATE, OperationObjectCategory.OPORGANIZATION, "", vo.getCode(), vo.getName());

        return vo;
    }

    /**
     * Removal is depth-first: for A > B > C the removals run C, then B, then A, so each
     * organization goes before its parent. Any blocked node stops the rest of the walk with a
     * BusinessException.
     */
    private void removeById(Long id) {
        OpOrganizationVO vo = this.get(id);
        if (vo == null) {
            throw new BusinessException("", "找不到运作组织id" + id);
        }
        //先删除子节点
        List<OpOrganizationVO> children = getListBy("parentId", vo.getId());
        for (OpOrganizationVO opVo : children) {
            //递归删除子节点
            this.removeById(opVo.getId());
        }
        //首先删除权限规则
        removeItAndItsRole(id);
    }

    private void removeItAndItsRole(Long id) {
        // Deletion is refused while any BusinessOpOrg record refers to this id.
        BusinessOpOrgVO boov = businessOpOrgService.getBy("orgnizationId", id);
        if (boov != null) {
            throw new BusinessException("", "运作组织名称：" + get(id).getName() + " 已被使用, 不能删除！");
        }
        OpOrganizationVO org = null;
        RoleVO orgRole = null;
        RoleVO parentRole = null;
        org = get(id);
        orgRole = roleService.getBy("fieldValue", org.getId() + "");
        //获取孩子权限对象对应的所有父节点
        List<Long> roleIds = new ArrayList<>();
        // Here the list holds the organization's own role as well as every ancestor up to the one
        // without a parent, so groups holding either are found.
        roleIds.add(orgRole.getId());
        parentRole = orgRole;
        while (parentRole.getParent() != null) {
            parentRole = roleService.get(parentRole.getParent());
            roleIds.add(parentRole.getId());
        }

        List<RoleGroupVO> roleGroups = roleGroupService.getRoleGroupByRole(roleIds);
        List<RoleVO> roles = null;
        for (RoleGroupVO group : roleGroups) {
            // Iterating over a copy lets matches be removed from the group's live role collection
            // without disturbing the loop. Roles are matched by id, not by object identity.
            roles = new ArrayList<>(group.getRoles());
            for (RoleVO role : roles) {
                if (Objects.equals(role.getId(), orgRole.getId())) {
                    group.getRoles().remove(role);
                }
            }
            //这里不会删除org对应的在role表中的数据记录
            roleGroupService.updateNoLog(group);
        }

        userService.updateUserRole(roleGroups);
        roleService.remove(orgRole.getId());
        // Deletion is also refused when a carrier names this organization as its opOrgId.
        CarrierVO cvo = carrierService.getBy("opOrgId", id);
        if(cvo != null){
            throw new BusinessException("", "运作组织名称：" + get(id).getName()
                    + " 已被用作承运商【"+cvo.getName()+"】的运作组织, 不能删除！");
        }

        // The DELETE log uses the record read at the start, so its code and name are still at hand
        // before the row is removed.
        operationLogService.log(OperationType.DELETE, OperationObjectCategory.OPORGANIZATION, "", org.getCode(), org.getName());
        super.remove(id);
    }

    /**
     * 包含批量删除
     */
    @Override
    public void remove(List<Long> ids) {
        // Ids run in list order, each taking its whole subtree with it. Listing a child after its
        // parent therefore reaches removeById for a record already deleted with that parent.
        for (Long id : ids) {
            removeById(id);
        }
    }

    @Override
    public OpOrganizationVO update(OpOrganizationVO vo){
        // A changed name or code must not belong to another organization, and unchanged values
        // skip the check. Unlike create, values here are compared and saved as given, without
        // trimming or lowercasing.
        OpOrganizationVO self = get(vo.getId());
        //1，更新后的组织名称和数据库中的已存在的名称重复；2,更新后的组织名称和数据库中的id不同的组织的名称重复
        if (!vo.getName().equals(self.getName()) && this.getBy("name", vo.getName()) != null) {
            throw new BusinessException("", "组织名称不能重复！");
        }
        if (!vo.getCode().equals(self.getCode()) && this.getBy("code", vo.getCode()) != null) {
            throw new BusinessException("", "组织编码不能重复！");
        }

        // The log is written before the role and the entity are updated.
        operationLogService.log(OperationType.UPDATE, OperationObjectCategory.OPORGANIZATION, "", vo.getCode(), vo.getName());

        //查询到对应的权限名称，修改为更新后的组织名称
        RoleVO orgRole = roleService.getBy("fieldValue", vo.getId() + "");
        orgRole.setDescription(vo.getName());
        roleService.update(orgRole);
        return super.update(vo);
    }

    @Override
    public TreeNode getOpOrganizationItemTree() {
        // getAll with a default BasePageSO supplies the organizations, and the root from
        // getRootOgz is appended, so the returned list must accept additions.
        OpOrganization root = oporganizationDao.getRootOgz();
        BasePageSO so = new BasePageSO();

        List<OpOrganization> allitems = oporganizationDao.getAll(so);
        allitems.add(root);
        List<FlatTreeNode> flatTreeNodeList = new ArrayList<>(allitems.size() + 1);
        for (OpOrganization item : allitems) {
            OpOrganizationVO nOpOrganizationVo = new OpOrganizationVO();
            nOpOrganizationVo.setId(item.getId());
            nOpOrganizationVo.setName(item.getName());
            nOpOrganizationVo.setParentId(item.getParentId());
            nOpOrganizationVo.setCode(item.getCode());
            nOpOrganizationVo.setAddressDetail(item.getAddressDetail());
            nOpOrganizationVo.setPostCode(item.getPostCode());
            nOpOrganizationVo.setContact(item.getContact());
            nOpOrganizationVo.setContactPhone(item.getContactPhone());
            nOpOrganizationVo.setRemark(item.getRemark());
            nOpOrganizationVo.setHasTransportAbility(item.getHasTransportAbility());
            // Keys are ids as strings, and a null parentId becomes "null" through concatenation.
            // Each node carries a VO copied field by field rather than the entity itself.
            FlatTreeNode flatTreeNode = new FlatTreeNode(item.getId()+"", item.getName(), item.getParentId()+"", nOpOrganizationVo);
            flatTreeNodeList.add(flatTreeNode);
        }

        // The tree is rooted at the root organization's id as text.
        TreeNode result = TreeUtil.buildTreeFromFlatTreeNodeList(root.getId() +"", flatTreeNodeList, null);
        // Organizations whose hasTransportAbility is false are collected as id strings and marked
        // invisible in the built tree.
        List<OpOrganization> allInvisibleItems = this.oporganizationDao.getListBy("hasTransportAbility", false);
        List<String> allInvisibleKeys = new ArrayList<>();
        if (allInvisibleItems != null && allInvisibleItems.size() > 0) {
            for (OpOrganization obj : allInvisibleItems) {
                allInvisibleKeys.add(obj.getId().toString());
            }
        }
        TreeUtil.markInVisibleNode(result, allInvisibleKeys);

        return result;
    }
}
