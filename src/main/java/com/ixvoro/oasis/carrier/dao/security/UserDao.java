package com.ixvoro.oasis.carrier.dao.security;

import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

import java.util.List;

import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;

public interface UserDao extends BaseDao<User, Long> {

    /** The User of that username; UsernameNotFoundException when there is none. */
    UserDetails loadUserByUsername(String username) throws UsernameNotFoundException;

    User getUserInfoFromLdapServer(String username);

    /** The distinct users holding the group. */
    List<User> getUsersByRoleGroupId(Long roleGroupId);

    /** The distinct users holding any of the groups. */
    List<User> getUsersByRoleGroupIds(List<Long> roleGroupIds);
}
