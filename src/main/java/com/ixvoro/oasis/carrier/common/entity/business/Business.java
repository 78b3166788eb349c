/*
 * Maps one T_BUSINESS row to a mutable bean whose getters and setters only copy values, so the
 * class enforces no rule on them. A business points at a carrier and an account by plain ids and
 * keeps two separate enum states, a BusinessStatus and an ActiveStatus, plus three fields for who
 * froze it, when and why. JPA reads and writes the fields directly because @Id sits on a field.
 */
package com.ixvoro.oasis.carrier.common.entity.business;

import com.ixvoro.oasis.carrier.common.enums.business.BusinessType;
import com.ixvoro.oasis.carrier.common.enums.carrier.BusinessStatus;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A business of a carrier.
 */
@Entity
@Table(name = "T_BUSINESS")
public class Business implements Serializable {

    /**
     * Fixed serial version, so a serialized Business stays readable across recompiles while the
     * fields stay compatible; changing the value makes earlier serialized copies fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted, when the database identity column assigns it, so a new
     * Business is persisted with the id left null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String businessName;

    /**
     * Stored as the constant's name, so renaming a BusinessType constant makes existing rows fail
     * to load, while reordering constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    private BusinessType businessType;

    /**
     * Plain id rather than a mapped Carrier, so loading a Business loads no carrier and JPA does
     * not check that the id exists.
     */
    private Long carrierId;

    /**
     * Held as a plain id in the same way as carrierId.
     */
    private Long businessAccountId;

    @Enumerated(EnumType.STRING)
    private BusinessStatus businessStatus;

    /**
     * Set independently of businessStatus; neither setter changes the other.
     */
    @Enumerated(EnumType.STRING)
    private ActiveStatus activeStatus;

    /**
     * The three activeFrozen fields are plain values that nothing here fills or clears when
     * activeStatus changes.
     */
    private String activeFrozenPersonName;

    private Date activeFrozenTime;

    /**
     * Declared with length 4000 instead of JPA's default of 255, so long reasons fit a schema
     * generated from this mapping.
     */
    @Column(length = 4000)
    private String activeFrozenReason;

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

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public Long getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(Long carrierId) {
        this.carrierId = carrierId;
    }

    public Long getBusinessAccountId() {
        return businessAccountId;
    }

    public void setBusinessAccountId(Long businessAccountId) {
        this.businessAccountId = businessAccountId;
    }

    public BusinessStatus getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(BusinessStatus businessStatus) {
        this.businessStatus = businessStatus;
    }

    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatus activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getActiveFrozenPersonName() {
        return activeFrozenPersonName;
    }

    public void setActiveFrozenPersonName(String activeFrozenPersonName) {
        this.activeFrozenPersonName = activeFrozenPersonName;
    }

    public Date getActiveFrozenTime() {
        return activeFrozenTime;
    }

    public void setActiveFrozenTime(Date activeFrozenTime) {
        this.activeFrozenTime = activeFrozenTime;
    }

    public String getActiveFrozenReason() {
        return activeFrozenReason;
    }

    public void setActiveFrozenReason(String activeFrozenReason) {
        this.activeFrozenReason = activeFrozenReason;
    }
}
