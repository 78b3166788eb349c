/*
 * Manages users on top of the generic base service: afterConstruct binds the user DAO and the
 * entity and VO classes that the inherited getBy, save, exists, create and update calls here
 * depend on. Registration and role-group changes both derive a user's flat role set as the union
 * of the roles of its role groups, which keeps roles in step with groups. Passwords are stored
 * encoded by the injected PasswordEncoder with a null salt, and password checks compare encoded
 * forms. The other methods read users by username, by role group, from the security context or
 * through the DAO's LDAP query, and convert entities to VOs with dozerBeanUtil.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.RoleGroup;
import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.common.vo.security.SelectedRoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserProfileVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.dao.security.UserDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.providers.encoding.PasswordEncoder;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * Description: UserService Implement
 */
@Service
public class UserServiceImpl extends BaseServiceImpl<User, UserVO, Long> implements UserService {

    @Autowired
    private UserDao userDao;
    @Autowired
    private UserProfileService userProfileService;
    @Autowired
    private PasswordEncoder passwordEncoder;
    @Autowired
    private RoleGroupService roleGroupService;
    @Autowired
    private AuthenticationManager authManager;


    @Override
    public void afterConstruct() {
        // Must run before any inherited call such as getBy, save or exists, because those calls go
        // through the base DAO and the entity classes set here.
        super.setBaseDao(userDao);
        super.setEntityClass(User.class);
        super.setEntityVOClass(UserVO.class);
    }

    /**
     * Get user by user name
     *
     * @param username
     * @return user, or null if user is not exists
     */
    public UserVO getUserByUsername(String username) throws UsernameNotFoundException {
        // Looks the user up by the username property through the base service. What comes back
        // when no row matches is decided by the base getBy.
        return super.getBy("username", username);
    }

    /**
     * Register new user
     *
     * @param userVO
     * @return registered user
     */
    @Override
    public UserVO register(UserVO userVO, UserProfileVO userProfile) {
        UserVO result = null;
        // Roles are rebuilt from scratch as the union of each role group's roles. With null role
        // groups the user is saved with an empty role set. A role shared by two groups appears
        // once, as far as RoleVO equality treats the two as the same.
        Set<RoleVO> newRoles = new HashSet<RoleVO> ();
        if( userVO.getRoleGroups() != null ){
            for(RoleGroupVO roleGroup:userVO.getRoleGroups()){
                newRoles.addAll(roleGroup.getRoles());
            }
        }
        userVO.setRoles(newRoles);

        // The plain password is replaced by its encoded form, with a null salt, before saving.
        // updatePassword depends on this same encoding to compare passwords.
        userVO.setPassword(passwordEncoder.encodePassword(userVO.getPassword(), null));
        result = save(userVO);
        // The profile is registered against the saved result rather than the input, so it sees the
        // user as saved, including any id assigned on create.
        userProfileService.register(userProfile, result);
        return result;
    }

    /**
     * Update user's password
     *
     * @param userVO
     * @param oldPassword
     * @param newPassword
     * @return true if old password is match, otherwise false
     */
    @Override
    public boolean updatePassword(UserVO userVO, String oldPassword, String newPassword) {
        // The old password is encoded the same way as at registration and compared with the stored
        // encoded value in userVO, so userVO must carry the stored password. On a mismatch nothing
        // is saved and false is returned.
        String encodedPassword = passwordEncoder.encodePassword(oldPassword, null);
        boolean result;
        if (userVO.getPassword().equals(encodedPassword)) {
            userVO.setPassword(passwordEncoder.encodePassword(newPassword, null));
            save(userVO);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Update or create user
     *
     * @param userVO
     */
    @Override
    public UserVO save(UserVO userVO) {
        UserVO result = null;
        // A null id, or an id with no stored row, goes to create. For example, a VO with id 7
        // whose row no longer exists is created anew. Any other id goes to update.
        if (userVO.getId() != null && exists(userVO.getId())) {
            result = update(userVO);
        } else {
            result = create(userVO);
        }
        return result;
    }

    @Override
    public List<SelectedRoleGroupVO> getSelectedRoleGroup(Long id) {
        List<SelectedRoleGroupVO> selectedRoleGroupList = new ArrayList<SelectedRoleGroupVO>();
        List<RoleGroupVO> rolegroupList = roleGroupService.getAll();
        // Passing the list through a HashSet drops duplicate role groups by RoleGroupVO equality,
        // and the resulting order follows the set, not getAll.
        Set<RoleGroupVO> set = new HashSet<RoleGroupVO>(rolegroupList);
        rolegroupList = new ArrayList<RoleGroupVO>(set);
        User currentUser = null;
        // With a null id, or an id that has no stored user, no group is marked, so every entry
        // comes back unselected.
        if (id != null && userDao.exists(id)) {// web portal存在该ID对应的用户，否则为插入方法。
            currentUser = userDao.get(id);
        }

        HashSet<Long> roleGroupIds = new HashSet<Long>();
        if (currentUser != null) {
            if (currentUser.getRoleGroups() != null) {
                for (RoleGroup vo : currentUser.getRoleGroups()) {
                    roleGroupIds.add(vo.getId());
                }
            }
        }

        SelectedRoleGroupVO selectedRoleGroup = null;
        // Each role group yields one entry, marked selected when the user belongs to it. For
        // groups 1 and 2 and a user in group 2, group 1 is unselected and group 2 is selected.
        for (RoleGroupVO roleGroup : rolegroupList) {
            selectedRoleGroup = new SelectedRoleGroupVO();
            selectedRoleGroup.setRoleGroupVO(roleGroup);
            if (roleGroupIds.contains(roleGroup.getId())) {
                selectedRoleGroup.setIsSelected(true);
            } else {
                selectedRoleGroup.setIsSelected(false);
            }
            selectedRoleGroupList.add(selectedRoleGroup);
        }

        return selectedRoleGroupList;
    }

    @Override
    public UserProfileVO getUserInfoFromLdapServer(String username) {
        // Returns null when the DAO finds no user or when the user's profile converts to null.
        // Otherwise the profile VO is returned with the converted user attached.
        User user = userDao.getUserInfoFromLdapServer(username);
        UserProfileVO userProfileVo = null;
        if (user != null) {
            userProfileVo = dozerBeanUtil.convert(user.getUserProfile(), UserProfileVO.class);
            if (userProfileVo != null) {
                userProfileVo.setUser(dozerBeanUtil.convert(user, UserVO.class));
            }
        }
        return userProfileVo;
    }

    @Override
    public UserVO getLoginUser() {
        // The security-context user is used only for its id; the user is reloaded through the DAO,
        // so the result reflects stored data.
        User user = SecurityUtil.getLoginUser();

        UserVO userVo = dozerBeanUtil.convert(userDao.get(user.getId()), UserVO.class);

        return userVo;
    }

    @Override
    public List<UserVO> getUsersByRoleGroupId(Long roleGroupId) {
        List<UserVO> result = dozerBeanUtil.convertList(userDao.getUsersByRoleGroupId(roleGroupId), entityVOClass);
        return result;
    }

    @Override
    public List<UserVO> getUsersByRoleGroupIds(List<Long> roleGroupIds) {
        List<UserVO> result = dozerBeanUtil.convertList(userDao.getUsersByRoleGroupIds(roleGroupIds), entityVOClass);
        return result;
    }

    @Override
    public void updateUserRole(List<RoleGroupVO> roleGroups) {
        if (roleGroups != null) {
            List<Long> groupIds = new ArrayList<Long>();
            for (RoleGroupVO group : roleGroups) {
                groupIds.add(group.getId());
            }
            if (groupIds.size() > 0) {
                // Only users in at least one of the given groups are touched. Their roles are
                // recomputed from all of their groups, not just the ones passed in.
                List<UserVO> users = getUsersByRoleGroupIds(groupIds);
                // The set collapses a user listed once per matching group into a single update, as
                // far as UserVO equality identifies the copies as one.
                Set<UserVO> userSet = new HashSet<UserVO>(users);
                if (users != null) {
                    for (UserVO user : userSet) {
                        Set<RoleVO> newRoles = new HashSet<RoleVO> ();
                        if( user.getRoleGroups() != null ){
                            for(RoleGroupVO roleGroup:user.getRoleGroups()){
                                newRoles.addAll(roleGroup.getRoles());
                            }
                        }
                        user.setRoles(newRoles);
                        // The recomputed role set is written through updateNoLog. A null or empty
                        // group list returns before any user lookup.
                        updateNoLog(user);
                    }
                }
            }
        }
    }
}
