/*
 * Holds a role group's id, name and description and a HashSet of RoleVO, with equals and hashCode
 * based on id alone. Because RoleVO also compares by id, the roles set keeps at most one role for
 * each non-null id.
 */
package com.ixvoro.oasis.carrier.common.vo.security;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class RoleGroupVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String description;

    /**
     * Starts as an empty HashSet for each instance; adding a second RoleVO with id 7 is ignored
     * because it equals the first.
     */
    private Set<RoleVO> roles = new HashSet<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<RoleVO> getRoles() {
        return roles;
    }

    public void setRoles(Set<RoleVO> roles) {
        this.roles = roles;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoleGroupVO)) {
            return false;
        }
        // Equal by id; objects without an id are equal only to themselves.
        return id != null && id.equals(((RoleGroupVO) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and a Long id uses Long.hashCode, so id 7 gives 7. Changing id
        // after the group is in a HashSet leaves it in the wrong bucket, and contains and remove
        // then miss it.
        return id == null ? 0 : id.hashCode();
    }
}
