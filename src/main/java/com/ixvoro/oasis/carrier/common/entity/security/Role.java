/*
 * Maps one T_ROLE row, a named role with a description, a sort position and a RoleType. Roles form
 * a tree through the parent id. Users and role groups reach roles through their own join tables,
 * and Role holds no link back to either.
 */
package com.ixvoro.oasis.carrier.common.entity.security;

import com.ixvoro.oasis.settlement.common.enums.security.RoleType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A role. parent is the id of the parent role; a data role names the entity, field and
 * field value it grants (e.g. an operating organisation's id).
 */
@Entity
@Table(name = "T_ROLE")
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * User.getAuthorities turns this name into an authority string, so renaming a role changes the
     * authority granted to every user who holds it directly.
     */
    private String name;

    private String description;

    /**
     * A plain id, not a mapped Role, so loading a role never loads its parent; null means no
     * parent id is set.
     */
    private Long parent;

    /**
     * Boxed and nullable; compareTo on two values throws NullPointerException when either is null.
     */
    private Integer sortIndex;

    private String entity;

    private String field;

    /**
     * A String even when it holds an id: a Long id of 42 is kept as the text "42" and must be
     * converted to compare with numeric ids.
     */
    private String fieldValue;

    /**
     * Stored by constant name, so renaming a RoleType constant breaks loading rows that hold it.
     */
    @Enumerated(EnumType.STRING)
    private RoleType roleType;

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

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public RoleType getRoleType() {
        return roleType;
    }

    public void setRoleType(RoleType roleType) {
        this.roleType = roleType;
    }
}
