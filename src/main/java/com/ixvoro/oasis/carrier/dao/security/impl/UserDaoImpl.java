/*
 * Looks up users in two places. It reads the local database by username, which serves Spring
 * Security's sign-in through loadUserByUsername, and it searches an LDAP directory by uid, where
 * it builds an unsaved User with a new UserProfile. The role-group queries return each user once,
 * however many of the groups that user holds.
 */
package com.ixvoro.oasis.carrier.dao.security.impl;

import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.entity.security.UserProfile;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.security.UserDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ldap.core.ContextMapper;
import org.springframework.ldap.core.ContextSource;
import org.springframework.ldap.core.DirContextOperations;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Repository;

/**
 * Also the UserDetailsService of the local-database authentication provider.
 */
@Repository
public class UserDaoImpl extends BaseDaoImpl<User, Long> implements UserDao, UserDetailsService {

    /** The directory (ldap.url), also the LDAP sign-in's */
    @Autowired
    private ContextSource ldapContextSource;

    public UserDaoImpl() {
        super(User.class);
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        // A missing user must be reported with UsernameNotFoundException rather than null, as the
        // UserDetailsService contract requires; the User itself is returned, so it is the
        // UserDetails the provider checks.
        User user = getBy("username", username);
        if (user == null) {
            throw new UsernameNotFoundException("User " + username + " not found");
        }
        return user;
    }

    @Override
    public User getUserInfoFromLdapServer(String username) {
        // The empty base searches from the context source's own base; EqualsFilter escapes the
        // username when encoded, so username u gives the filter (uid=u) with any special
        // characters quoted.
        List<?> people = new LdapTemplate(ldapContextSource).search("", new EqualsFilter("uid", username).encode(),
                (ContextMapper) context -> {
                    DirContextOperations person = (DirContextOperations) context;
                    User user = new User();
                    user.setUsername(person.getStringAttribute("uid"));
                    user.setName(person.getStringAttribute("cn"));
                    // The profile gets the same login name as the user plus the mail attribute;
                    // any attribute the entry lacks comes back as null.
                    user.setUserProfile(new UserProfile());
                    user.getUserProfile().setUserName(user.getUsername());
                    user.getUserProfile().setEmail(person.getStringAttribute("mail"));
                    return user;
                });
        // When several entries share the uid, only the first match is used; when there is none,
        // the result is null.
        return people.isEmpty() ? null : (User) people.get(0);
    }

    @Override
    public List<User> getUsersByRoleGroupId(Long roleGroupId) {
        // distinct collapses the one row per matching group that the join produces.
        return getSession().createQuery("select distinct e " + from() + " join e.roleGroups g where g.id = :roleGroupId",
                User.class).setParameter("roleGroupId", roleGroupId).list();
    }

    @Override
    public List<User> getUsersByRoleGroupIds(List<Long> roleGroupIds) {
        // Skipped for an empty list, since an empty in () list is not valid SQL on most databases.
        if (roleGroupIds.isEmpty()) {
            return new ArrayList<>();
        }
        return getSession().createQuery("select distinct e " + from() + " join e.roleGroups g where g.id in (:roleGroupIds)",
                User.class).setParameterList("roleGroupIds", roleGroupIds).list();
    }
}
