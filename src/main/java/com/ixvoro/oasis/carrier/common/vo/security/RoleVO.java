/*
 * Holds one role: id, name, description, a parent id, a sortIndex, three strings named entity,
 * field and fieldValue, and a RoleType. The parent link is only a Long id. equals and hashCode use
 * id alone, which is how the HashSet<RoleVO> fields in RoleGroupVO and UserVO drop duplicates by
 * id.
 */
package com.ixvoro.oasis.carrier.common.vo.security;

import com.ixvoro.oasis.settlement.common.enums.security.RoleType;

import java.io.Serializable;

public class RoleVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String description;

    /**
     * The parent is referenced only by id; null is allowed, and nothing here checks that the id
     * exists.
     */
    private Long parent;

    /**
     * An Integer, so it is null when unset, and ordering by it needs a null check.
     */
    private Integer sortIndex;

    private String entity;

    private String field;

    private String fieldValue;

    /**
     * An enum from the settlement package; nothing here checks it against entity, field or
     * fieldValue.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoleVO)) {
            return false;
        }
        // Equal by id; objects without an id are equal only to themselves.
        return id != null && id.equals(((RoleVO) o).id);
    }

    @Override
    public int hashCode() {
        // Two separate RoleVO objects that both have id 3 hash to 3 and compare equal. Two with
        // null ids both hash to 0 but stay unequal. Setting id on a role that is already in a
        // HashSet changes its hash, so the set can no longer find it.
        return id == null ? 0 : id.hashCode();
    }
}
