/*
 * Maps one T_BUSINESS_OP_ORG row, a link record pairing a business id with an organisation id.
 * Both are plain Long columns with no unique constraint, so one business may appear in several
 * rows and JPA checks neither side exists.
 */
package com.ixvoro.oasis.carrier.common.entity.business;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Links a business to an operating organization (orgnizationId, spelled as the services query it).
 */
@Entity
@Table(name = "T_BUSINESS_OP_ORG")
public class BusinessOpOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private Long businessId;

    /**
     * Default column naming and JPQL queries use this field name as spelled, so renaming it
     * changes the mapped column and breaks those queries.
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
