/*
 * Holds a business id and an organization id with the row's own id and code, as plain serializable
 * values with no nested views.
 */
package com.ixvoro.oasis.carrier.common.vo.business;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.business.BusinessOpOrg}.
 */
public class BusinessOpOrgVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private Long businessId;

    /**
     * The property name keeps the spelling orgnizationId, so code that reads it by name must use
     * that spelling.
     */
    private Long orgnizationId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public Long getOrgnizationId() {
        return orgnizationId;
    }

    public void setOrgnizationId(Long orgnizationId) {
        this.orgnizationId = orgnizationId;
    }
}
