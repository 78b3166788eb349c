/*
 * Pairs a RoleGroupVO with a Boolean selection flag in one Serializable object.
 */
package com.ixvoro.oasis.carrier.common.vo.security;

import java.io.Serializable;

public class SelectedRoleGroupVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private RoleGroupVO roleGroupVO;

    /**
     * A Boolean, so it is null when unset; the accessors getIsSelected and setIsSelected give a
     * bean property named isSelected.
     */
    private Boolean isSelected;

    public RoleGroupVO getRoleGroupVO() {
        return roleGroupVO;
    }

    public void setRoleGroupVO(RoleGroupVO roleGroupVO) {
        this.roleGroupVO = roleGroupVO;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }
}
