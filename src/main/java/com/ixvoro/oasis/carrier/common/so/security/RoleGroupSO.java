/*
 * Adds an id and a name to BasePageSO as criteria; both are wrappers, so either may be null when
 * not given.
 */
package com.ixvoro.oasis.carrier.common.so.security;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class RoleGroupSO extends BasePageSO {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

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
}
