/*
 * Holds a user's id, username, name and password, plus HashSets of RoleVO and RoleGroupVO, with
 * equals and hashCode based on id alone. Role and group membership is kept only in those two sets,
 * and both start empty for each instance.
 */
package com.ixvoro.oasis.carrier.common.vo.security;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class UserVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String username;

    private String name;

    private String password;

    /**
     * Since RoleVO and RoleGroupVO compare by id, each set keeps at most one element per non-null
     * id, and elements without an id are all kept separately.
     */
    private Set<RoleVO> roles = new HashSet<>();

    private Set<RoleGroupVO> roleGroups = new HashSet<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Set<RoleVO> getRoles() {
        return roles;
    }

    /**
     * Stores the given set itself, so the caller's later changes show here, and null replaces the
     * empty default.
     */
    public void setRoles(Set<RoleVO> roles) {
        this.roles = roles;
    }

    public Set<RoleGroupVO> getRoleGroups() {
        return roleGroups;
    }

    public void setRoleGroups(Set<RoleGroupVO> roleGroups) {
        this.roleGroups = roleGroups;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserVO)) {
            return false;
        }
        // Equal by id; objects without an id are equal only to themselves.
        return id != null && id.equals(((UserVO) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and id 42 hashes to 42 through Long.hashCode. Because id is the
        // only input, a user held in a HashSet or used as a HashMap key must keep its id, or
        // lookups miss it.
        return id == null ? 0 : id.hashCode();
    }
}
