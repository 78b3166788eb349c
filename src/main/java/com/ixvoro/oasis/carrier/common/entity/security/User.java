/*
 * Maps one T_USER row and serves as the Spring Security UserDetails for that account. Its direct
 * roles, its role groups and its profile are fetched eagerly with it. getAuthorities turns only
 * the direct roles into authorities, one per role name, and the four status checks report every
 * account as usable.
 */
package com.ixvoro.oasis.carrier.common.entity.security;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.userdetails.UserDetails;

/**
 * A user of the system and the Spring Security principal. roles is the flattened union of the
 * roles of the user's role groups; their names are the granted authorities. The links are loaded
 * eagerly because the logged-in user is read after its Hibernate session has closed.
 */
@Entity
@Table(name = "T_USER")
public class User implements UserDetails, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String username;

    private String name;

    /**
     * Returned unchanged by getPassword; this class neither hashes nor compares it.
     */
    private String password;

    /**
     * User owns this join table, so changing the set and flushing writes T_USER_ROLE rows; only
     * this set feeds getAuthorities.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "T_USER_ROLE", joinColumns = @JoinColumn(name = "USER_ID"),
            inverseJoinColumns = @JoinColumn(name = "ROLE_ID"))
    private Set<Role> roles = new HashSet<>();

    /**
     * Eager, and RoleGroup loads its roles eagerly too, so loading a user also loads every role of
     * every group it is in; those group roles do not reach getAuthorities.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "T_USER_ROLE_GROUP", joinColumns = @JoinColumn(name = "USER_ID"),
            inverseJoinColumns = @JoinColumn(name = "ROLE_GROUP_ID"))
    private Set<RoleGroup> roleGroups = new HashSet<>();

    /**
     * The inverse side: UserProfile holds the foreign key in its user field, so setting this field
     * alone writes nothing; the profile's user must be set for the link to be saved.
     */
    @OneToOne(mappedBy = "user", fetch = FetchType.EAGER)
    private UserProfile userProfile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(Set<Role> roles) {
        this.roles = roles;
    }

    public Set<RoleGroup> getRoleGroups() {
        return roleGroups;
    }

    public void setRoleGroups(Set<RoleGroup> roleGroups) {
        this.roleGroups = roleGroups;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    @Transient
    public GrantedAuthority[] getAuthorities() {
        // Sized from roles, so roles must not be null; an empty set gives an empty array. Example:
        // roles named ADMIN and AUDIT give a two-element array holding both, in the HashSet's
        // iteration order, which is not fixed.
        GrantedAuthority[] authorities = new GrantedAuthority[roles.size()];
        int i = 0;
        for (Role role : roles) {
            authorities[i++] = new GrantedAuthorityImpl(role.getName());
        }
        return authorities;
    }

    @Override
    @Transient
    public boolean isAccountNonExpired() {
        // This and the next three checks always return true, since the entity stores no expiry,
        // lock or enabled state, so Spring Security never rejects this user for those reasons.
        return true;
    }

    @Override
    @Transient
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    @Transient
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    @Transient
    public boolean isEnabled() {
        return true;
    }
}
