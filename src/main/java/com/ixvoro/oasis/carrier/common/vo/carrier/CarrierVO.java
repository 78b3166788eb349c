/*
 * Carries one carrier's data between layers as a plain Serializable bean. It holds scalar columns,
 * the ids of linked records next to optional nested views of those records, and child lists that
 * start as empty ArrayLists. Every accessor reads or replaces exactly one field, with no checks
 * and no copying. An id and its nested view, such as opOrgId and oporganization, therefore match
 * only when callers set both. Getters return the live lists, so callers can fill a new carrier by
 * adding to them without calling a setter.
 */
package com.ixvoro.oasis.carrier.common.vo.carrier;

import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessAccountVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.common.vo.bank.BankVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.carrier.Carrier}.
 * Adds (not stored): oporganization, spd, accountBank and the child lists (capacities,
 * businesses, pre-linked drivers and vehicles, accounts, qualifications). The lists start empty,
 * since save and updateOnEdit iterate them without a null check.
 */
public class CarrierVO implements Serializable {

    /**
     * Fixed at 1, so serialized instances still match this class after compatible field changes;
     * changing the value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts null, and only setId assigns it.
     */
    private Long id;

    private String code;

    private String name;

    /**
     * status and activeStatus are independent fields of two different enum types, and neither
     * setter changes the other field.
     */
    private CarrierStatus status;

    private ActiveStatus activeStatus;

    /**
     * The three activeFrozen fields are set one by one, and changing activeStatus neither fills
     * nor clears them, so keeping them consistent is up to callers.
     */
    private String activeFrozenPersonName;

    private Date activeFrozenTime;

    private String activeFrozenReason;

    /**
     * A bare id stored beside the nested oporganization view: setOpOrgId leaves oporganization
     * alone, and setOporganization does not copy its id here.
     */
    private Long opOrgId;

    /**
     * spdId, spdUserName and spdNickName are separate from the nested spd view; setting spd leaves
     * these three as they were, and setting them leaves spd unchanged.
     */
    private Long spdId;

    private String spdUserName;

    private String spdNickName;

    /**
     * bankId sits beside accountBank in the same way, and neither setter updates the other.
     */
    private Long bankId;

    /**
     * The submmitPersion spelling is kept as it stands; renaming these accessors changes the
     * JavaBeans property names derived from them.
     */
    private Long submmitPersionId;

    private String submmitPersionName;

    private Date submmitDate;

    private Date approvedDate;

    /**
     * A Long, so it may be null, and nothing here compares it with id.
     */
    private Long parentCarrierId;

    private String ownership;

    /**
     * These three nested views start null, and nothing here loads them from opOrgId, spdId or
     * bankId.
     */
    private OpOrganizationVO oporganization;

    private UserVO spd;

    private BankVO accountBank;

    /**
     * The four TransportCapacityVO lists share one element type, and an element's category is
     * never checked against the list that holds it, so callers must place each item in the
     * matching list.
     */
    private List<TransportCapacityVO> transportTypes = new ArrayList<>();

    private List<TransportCapacityVO> goodsTypes = new ArrayList<>();

    private List<TransportCapacityVO> extendServices = new ArrayList<>();

    private List<TransportCapacityVO> wagons = new ArrayList<>();

    /**
     * Each instance gets its own empty ArrayList, so two carriers share a list only if a setter is
     * given the same list for both.
     */
    private List<BusinessVO> businesses = new ArrayList<>();

    private List<DriverVO> preNoBizDrivers = new ArrayList<>();

    private List<VehicleVO> preNoBizVehicles = new ArrayList<>();

    private List<BusinessAccountVO> accounts = new ArrayList<>();

    private List<CarrierQualificationVO> carrierQualifications = new ArrayList<>();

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CarrierStatus getStatus() {
        return status;
    }

    public void setStatus(CarrierStatus status) {
        this.status = status;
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

    public Long getOpOrgId() {
        return opOrgId;
    }

    public void setOpOrgId(Long opOrgId) {
        this.opOrgId = opOrgId;
    }

    public Long getSpdId() {
        return spdId;
    }

    public void setSpdId(Long spdId) {
        this.spdId = spdId;
    }

    public String getSpdUserName() {
        return spdUserName;
    }

    public void setSpdUserName(String spdUserName) {
        this.spdUserName = spdUserName;
    }

    public String getSpdNickName() {
        return spdNickName;
    }

    public void setSpdNickName(String spdNickName) {
        this.spdNickName = spdNickName;
    }

    public Long getBankId() {
        return bankId;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public Long getSubmmitPersionId() {
        return submmitPersionId;
    }

    public void setSubmmitPersionId(Long submmitPersionId) {
        this.submmitPersionId = submmitPersionId;
    }

    public String getSubmmitPersionName() {
        return submmitPersionName;
    }

    public void setSubmmitPersionName(String submmitPersionName) {
        this.submmitPersionName = submmitPersionName;
    }

    public Date getSubmmitDate() {
        return submmitDate;
    }

    public void setSubmmitDate(Date submmitDate) {
        this.submmitDate = submmitDate;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public Long getParentCarrierId() {
        return parentCarrierId;
    }

    public void setParentCarrierId(Long parentCarrierId) {
        this.parentCarrierId = parentCarrierId;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public OpOrganizationVO getOporganization() {
        return oporganization;
    }

    public void setOporganization(OpOrganizationVO oporganization) {
        this.oporganization = oporganization;
    }

    public UserVO getSpd() {
        return spd;
    }

    public void setSpd(UserVO spd) {
        this.spd = spd;
    }

    public BankVO getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(BankVO accountBank) {
        this.accountBank = accountBank;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this carrier directly.
     */
    public List<TransportCapacityVO> getTransportTypes() {
        return transportTypes;
    }

    /**
     * Stores the caller's list itself, so the caller's later changes show here; passing null
     * replaces the empty default with null.
     */
    public void setTransportTypes(List<TransportCapacityVO> transportTypes) {
        this.transportTypes = transportTypes;
    }

    public List<TransportCapacityVO> getGoodsTypes() {
        return goodsTypes;
    }

    public void setGoodsTypes(List<TransportCapacityVO> goodsTypes) {
        this.goodsTypes = goodsTypes;
    }

    public List<TransportCapacityVO> getExtendServices() {
        return extendServices;
    }

    public void setExtendServices(List<TransportCapacityVO> extendServices) {
        this.extendServices = extendServices;
    }

    public List<TransportCapacityVO> getWagons() {
        return wagons;
    }

    public void setWagons(List<TransportCapacityVO> wagons) {
        this.wagons = wagons;
    }

    public List<BusinessVO> getBusinesses() {
        return businesses;
    }

    /**
     * Same as the other list setters: the reference is kept as is, and null is stored as null.
     */
    public void setBusinesses(List<BusinessVO> businesses) {
        this.businesses = businesses;
    }

    public List<DriverVO> getPreNoBizDrivers() {
        return preNoBizDrivers;
    }

    public void setPreNoBizDrivers(List<DriverVO> preNoBizDrivers) {
        this.preNoBizDrivers = preNoBizDrivers;
    }

    public List<VehicleVO> getPreNoBizVehicles() {
        return preNoBizVehicles;
    }

    public void setPreNoBizVehicles(List<VehicleVO> preNoBizVehicles) {
        this.preNoBizVehicles = preNoBizVehicles;
    }

    /**
     * The live accounts list; removing from it removes the account from this carrier's view.
     */
    public List<BusinessAccountVO> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<BusinessAccountVO> accounts) {
        this.accounts = accounts;
    }

    public List<CarrierQualificationVO> getCarrierQualifications() {
        return carrierQualifications;
    }

    /**
     * Stores the given list as is; pass an empty list rather than null to keep the
     * empty-by-default rule.
     */
    public void setCarrierQualifications(List<CarrierQualificationVO> carrierQualifications) {
        this.carrierQualifications = carrierQualifications;
    }
}
