/*
 * Serializable bean carrying one driver's id, code, name, carrier code and active status, plus the
 * carrier's name, through plain getters and setters only.
 */
package com.ixvoro.oasis.carrier.common.vo.vehicle;

import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.vehicle.Driver}.
 * Adds (not stored): carrierName.
 */
public class DriverVO implements Serializable {

    /**
     * Changing this value breaks deserialization of instances serialized under 1L.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;

    /**
     * The carrier is referenced by its code, not by an id, and carrierName is set on its own;
     * setting one never updates the other, so whoever fills the bean keeps them matched.
     */
    private String carrierCode;

    private ActiveStatus activeStatus;

    private String carrierName;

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

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatus activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }
}
