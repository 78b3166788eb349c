/*
 * Maps one T_ROLE_GROUP row, a named bundle of roles linked through the T_ROLE_GROUP_ROLE join
 * table. The link is eager, so loading a group loads all of its roles at once.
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
import javax.persistence.Table;

@Entity
@Table(name = "T_ROLE_GROUP")
public class RoleGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String description;

    /**
     * RoleGroup owns this link, so adding or removing a Role here and flushing inserts or deletes
     * T_ROLE_GROUP_ROLE rows; the empty set keeps getRoles from returning null on a new group.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "T_ROLE_GROUP_ROLE", joinColumns = @JoinColumn(name = "ROLE_GROUP_ID"),
            inverseJoinColumns = @JoinColumn(name = "ROLE_ID"))
    private Set<Role> roles = new HashSet<>();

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

    public Set<Role> getRoles() {
        return roles;
    }

    /**
     * Replaces the whole set; passing null makes getRoles return null.
     */
    public void setRoles(Set<Role> roles) {
        this.roles = roles;
    }
}
