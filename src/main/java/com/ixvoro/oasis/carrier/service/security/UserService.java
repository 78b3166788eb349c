/*
 * Declares the user service: registration with a profile, saving, password change, role-group
 * selection, directory lookup of user info, the logged-in user, and finding users by role group.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.SelectedRoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserProfileVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;

import java.util.List;

public interface UserService extends BaseService<User, UserVO, Long> {
    UserVO register(UserVO user, UserProfileVO userProfile);
    /**
     * The role-group service calls this after replacing a user's roles and groups so the change is
     * stored.
     */
    UserVO save(UserVO user);
    boolean updatePassword(UserVO user, String oldPassword, String newPassword);
    List<SelectedRoleGroupVO> getSelectedRoleGroup(Long userId);

    UserProfileVO getUserInfoFromLdapServer(String userName);
    UserVO getLoginUser();

    /**
     * The role-group service uses this both to block deleting a non-empty group and to pick which
     * users to re-authorize after a group changes.
     */
    List<UserVO> getUsersByRoleGroupId(Long roleGroupId);

    List<UserVO> getUsersByRoleGroupIds(List<Long> roleGroupIds);

    void updateUserRole(List<RoleGroupVO> roleGroups);
}
