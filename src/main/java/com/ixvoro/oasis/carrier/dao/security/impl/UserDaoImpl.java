package com.ixvoro.oasis.carrier.dao.security.impl;

import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.security.UserDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Repository;

/**
 * Also the UserDetailsService of the local-database authentication provider.
 */
@Repository
public class UserDaoImpl extends BaseDaoImpl<User, Long> implements UserDao, UserDetailsService {

    public UserDaoImpl() {
        super(User.class);
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        User user = getBy("username", username);
        if (user == null) {
            throw new UsernameNotFoundException("User " + username + " not found");
        }
        return user;
    }

    @Override
    public User getUserInfoFromLdapServer(String username) {
        return null; // directory lookup: see the LDAP issue
    }

    @Override
    public List<User> getUsersByRoleGroupId(Long roleGroupId) {
        return getSession().createQuery("select distinct e " + from() + " join e.roleGroups g where g.id = :roleGroupId",
                User.class).setParameter("roleGroupId", roleGroupId).list();
    }

    @Override
    public List<User> getUsersByRoleGroupIds(List<Long> roleGroupIds) {
        if (roleGroupIds.isEmpty()) {
            return new ArrayList<>();
        }
        return getSession().createQuery("select distinct e " + from() + " join e.roleGroups g where g.id in (:roleGroupIds)",
                User.class).setParameterList("roleGroupIds", roleGroupIds).list();
    }
}
