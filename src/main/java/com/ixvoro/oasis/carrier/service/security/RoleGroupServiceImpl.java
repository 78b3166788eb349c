/*
 * Manages role groups and keeps users' granted roles in step with the groups they belong to. A
 * user's role set is a flattened union of the roles of their groups. authorize rebuilds that union
 * through getAll and getAllRoles and saves the user through the user service. update saves a group
 * after a name-clash check and then re-runs authorize for every member, so changed group roles
 * reach existing users. remove refuses to delete a group that still has users.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.RoleGroup;
import com.ixvoro.oasis.carrier.common.so.security.RoleGroupSO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.dao.security.RoleGroupDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleGroupServiceImpl extends BaseServiceImpl<RoleGroup, RoleGroupVO, Long>
        implements RoleGroupService {

    @Autowired
    private RoleGroupDao rolegroupDao;

    @Autowired
    private UserService userService;

    @Autowired
    private RoleService roleService;

    @Override
    public void afterConstruct() {
        super.setBaseDao(rolegroupDao);
        super.setEntityClass(RoleGroup.class);
        super.setEntityVOClass(RoleGroupVO.class);
    }

    @Override
    public void remove(Long id) {
        // The group is loaded first only so its name can appear in the error message.
        RoleGroupVO vo = get(id);
        List<UserVO> userList = userService.getUsersByRoleGroupId(id);
        // A null or empty member list both count as no users, so deletion goes ahead.
        if (userList != null && userList.size() > 0) {
            throw new RuntimeException("用户组[" + vo.getName() + "]中用户数目不为空，不能删除！");
        }
        super.remove(id);
    }

    @Override
    public PageList<RoleGroupVO> getPageList(RoleGroupSO so) {
        PageList<RoleGroupVO> result = dozerBeanUtil.convertPageList(rolegroupDao.getPageList(so), entityVOClass);
        return result;
    }

    @Override
    public void authorize(UserVO user, Set<Long> roleGroupIds) {
        // Both sets start empty, so a null id set strips all roles and groups from the user rather
        // than leaving the old ones.
        Set<RoleVO> newRoles = new HashSet<>();
        Set<RoleGroupVO> newRoleGroups = new HashSet<>();

        if (roleGroupIds != null) {
            // The roles come from the groups' own role lists, so duplicates across groups collapse
            // in the set.
            newRoles.addAll(getAllRoles(roleGroupIds));
            newRoleGroups = getAll(roleGroupIds);
        }
        user.setRoles(newRoles);
        user.setRoleGroups(newRoleGroups);
        // The user service persists the replaced roles and groups.
        userService.save(user);
    }

    @Override
    public Set<RoleGroupVO> getAll(Set<Long> roleGroupIds) {
        // Each id is loaded one at a time with get, so N ids cause N lookups; the result set drops
        // entries that compare equal.
        List<Long> ids = new ArrayList<Long>(roleGroupIds);
        List<RoleGroupVO> roleGroupList = new ArrayList<RoleGroupVO>();
        for (Long id : ids) {
            RoleGroupVO vo = get(id);
            roleGroupList.add(vo);
        }
        Set<RoleGroupVO> roleGroups = new HashSet<RoleGroupVO>(roleGroupList);
        return roleGroups;
    }

    @Override
    public Set<RoleVO> getAllRoles(Set<Long> roleGroupIds) {
        Set<RoleVO> roles = new HashSet<>();
        if (roleGroupIds != null) {
            Set<RoleGroupVO> roleGroups = getAll(roleGroupIds);
            List<RoleGroupVO> roleGroupList = new ArrayList<RoleGroupVO>(roleGroups);
            for (RoleGroupVO rg : roleGroupList) {
                // The union covers every group; for example, groups holding roles {A, B} and {B,
                // C} yield {A, B, C}.
                roles.addAll(rg.getRoles());
            }
        }
        return roles;
    }

    /**
     * 1.更新角色时，需要判断名字是否重复<br>
     * 2.更新所有的用户，因为用户有这个角色，新授权
     * @param roleGroup
     */
    @Override
    public RoleGroupVO update(RoleGroupVO roleGroup) {
        Set<RoleVO> newRoles = new HashSet<>();
        RoleGroupSO so = new RoleGroupSO();
        so.setName(roleGroup.getName());
        so.setId(roleGroup.getId());
        // The search carries both name and id; any group the DAO returns for it is treated as a
        // name clash and rejected below.
        List<RoleGroupVO> vos = getAllByName(so);
        if (vos == null || vos.size() == 0) {
            if (roleGroup.getRoles() != null) {
                for (RoleVO r : roleGroup.getRoles()) {
                    // Roles are reloaded by id instead of trusting the incoming objects, and ids
                    // that resolve to null are dropped from the group.
                    RoleVO role = roleService.get(r.getId());
                    if (role != null) {
                        newRoles.add(role);
                    }
                }
            }
            roleGroup.setRoles(newRoles);
            roleGroup = super.update(roleGroup);
            // After saving, every member is re-authorized from its current group ids, so each
            // one's flat role set picks up roles added to or removed from this group.
            List<UserVO> users = userService.getUsersByRoleGroupId(roleGroup.getId());
            for (UserVO user : users) {
                Set<RoleGroupVO> rgSet = user.getRoleGroups();
                Set<Long> roleGroupIds = new HashSet<>();
                for(RoleGroupVO rg : rgSet) {
                    roleGroupIds.add(rg.getId());
                }
                // authorize replaces the user's roles wholesale, so roles a user held outside any
                // group are not kept.
                this.authorize(user, roleGroupIds);
            }
        } else {
            throw new BusinessException("", "角色名已存在!");
        }
        return roleGroup;
    }

    @Override
    public RoleGroupVO getByRoleName(String roleName) {
        RoleGroupVO result = dozerBeanUtil.convert(rolegroupDao.getBy("name", roleName), entityVOClass);
        return result;
    }

    @Override
    public List<RoleGroupVO> getAllByName(RoleGroupSO so) {
        List<RoleGroupVO> result = dozerBeanUtil.convertList(rolegroupDao.getAllByName(so), entityVOClass);
        return result;
    }

    @Override
    public List<RoleGroupVO> getRoleGroupByRole(List<Long> roleIds) {
        List<RoleGroupVO> result = dozerBeanUtil.convertList(rolegroupDao.getRoleGroupByRole(roleIds), entityVOClass);
        return result;
    }

}
