/*
 * Serializable bean carrying one menu item: its position among siblings, its parent by id and
 * name, a role name, a display title, a location and a description, with plain getters and setters
 * and no other logic.
 */
package com.ixvoro.oasis.carrier.common.vo.system;

import java.io.Serializable;

public class MenuItemVO implements Serializable {

    /**
     * Kept at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * Integer rather than int, so an unset position reads as null, not 0; code comparing positions
     * must allow for null.
     */
    private Integer sortIndex;

    private String name;

    /**
     * parentId and parentName are set separately, and nothing here keeps the two consistent.
     */
    private Long parentId;

    private String parentName;

    private String roleName;

    private String title;

    private String location;

    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
