/*
 * Carries a business between layers: its identity, name, type, carrier and account ids, two
 * separate statuses, the activate or freeze details, and nested account, vehicle-driver and
 * operating-organization views. Ids and nested views are set independently, so a caller that fills
 * one must fill the other itself.
 */
package com.ixvoro.oasis.carrier.common.vo.business;

import com.ixvoro.oasis.carrier.common.enums.business.BusinessType;
import com.ixvoro.oasis.carrier.common.enums.carrier.BusinessStatus;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.business.Business}.
 * Adds (not stored): businessAccount, businessVehicleDrivers, businessOpOrgs.
 */
public class BusinessVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String businessName;

    /**
     * TRUNK or DISTRIBUTION, or null when no type has been set.
     */
    private BusinessType businessType;

    private Long carrierId;

    /**
     * This is kept apart from businessAccount; setting either leaves the other untouched.
     */
    private Long businessAccountId;

    /**
     * BusinessStatus.getNext moves this value: from NORMAL, FINISHCOPIESCARRIESAPPRAVAL gives
     * INVALID, while DELETECOPIESCARRIES has no target and so keeps NORMAL.
     */
    private BusinessStatus businessStatus;

    /**
     * This is independent of businessStatus, so a business may be INVALID and still carry any
     * ActiveStatus value.
     */
    private ActiveStatus activeStatus;

    /**
     * This field, activeFrozenTime and activeFrozenReason are plain values that nothing here
     * updates when activeStatus changes.
     */
    private String activeFrozenPersonName;

    /**
     * A java.util.Date is mutable, and the getter hands out the stored object itself.
     */
    private Date activeFrozenTime;

    private String activeFrozenReason;

    /**
     * Serializing this view serializes the nested views too.
     */
    private BusinessAccountVO businessAccount;

    /**
     * This is null until set, not an empty list, so callers must check for null before iterating;
     * the getter returns this same list, so changes made through it change this view.
     */
    private List<BusinessVehicleDriverVO> businessVehicleDrivers;

    /**
     * The same null-until-set rule and shared reference apply here as for businessVehicleDrivers.
     */
    private List<BusinessOpOrgVO> businessOpOrgs;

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

    public BusinessAccountVO getBusinessAccount() {
        return businessAccount;
    }

    public void setBusinessAccount(BusinessAccountVO businessAccount) {
        this.businessAccount = businessAccount;
    }

    public List<BusinessVehicleDriverVO> getBusinessVehicleDrivers() {
        return businessVehicleDrivers;
    }

    public void setBusinessVehicleDrivers(List<BusinessVehicleDriverVO> businessVehicleDrivers) {
        this.businessVehicleDrivers = businessVehicleDrivers;
    }

    public List<BusinessOpOrgVO> getBusinessOpOrgs() {
        return businessOpOrgs;
    }

    public void setBusinessOpOrgs(List<BusinessOpOrgVO> businessOpOrgs) {
        this.businessOpOrgs = businessOpOrgs;
    }
}
