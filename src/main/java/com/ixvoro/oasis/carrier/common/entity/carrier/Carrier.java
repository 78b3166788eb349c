/*
 * Maps one T_CARRIER row to a mutable bean whose getters and setters only copy values. A carrier
 * keeps an audit state and an active state side by side, the submit and approve stamps of its
 * audit, and links to an operating organisation, a bank and an spd account by plain id.
 * parentCarrierId ties one row to another row of the same table by id. No setter checks or derives
 * anything, so keeping the fields consistent is up to the code that sets them.
 */
package com.ixvoro.oasis.carrier.common.entity.carrier;

import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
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
 * A carrier. status is its audit workflow state, activeStatus whether it is active or frozen;
 * parentCarrierId is set on the draft copy of an audited carrier.
 */
@Entity
@Table(name = "T_CARRIER")
public class Carrier implements Serializable {

    /**
     * Fixed serial version; changing it makes previously serialized carriers fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until insert, when the identity column assigns it; a new carrier is persisted with it
     * left null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String name;

    /**
     * Stored by constant name, so renaming a CarrierStatus constant breaks loading rows that hold
     * the old name.
     */
    @Enumerated(EnumType.STRING)
    private CarrierStatus status;

    /**
     * Changed independently of status; neither setter touches the other.
     */
    @Enumerated(EnumType.STRING)
    private ActiveStatus activeStatus;

    /**
     * These three fields are not filled or cleared when activeStatus changes.
     */
    private String activeFrozenPersonName;

    private Date activeFrozenTime;

    /**
     * Length 4000 rather than the default 255, so long reasons fit a generated schema.
     */
    @Column(length = 4000)
    private String activeFrozenReason;

    /**
     * opOrgId, spdId and bankId are plain ids: JPA loads none of the rows they name and does not
     * check that those rows exist.
     */
    private Long opOrgId;

    private Long spdId;

    /**
     * spdUserName and spdNickName are their own columns beside spdId, so nothing updates them from
     * another row when spdId changes.
     */
    private String spdUserName;

    private String spdNickName;

    private Long bankId;

    /**
     * Submitter id, name and date are three separate columns; the name is stored text, not looked
     * up from the id.
     */
    private Long submmitPersionId;

    private String submmitPersionName;

    private Date submmitDate;

    /**
     * Independent of status: setting the status does not stamp this date.
     */
    private Date approvedDate;

    /**
     * Id of another T_CARRIER row, not a mapped self-reference, so loading a carrier never loads
     * the row it names; null means no such id is recorded.
     */
    private Long parentCarrierId;

    /**
     * Free-form text; no enum or check limits its values.
     */
    private String ownership;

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
}
