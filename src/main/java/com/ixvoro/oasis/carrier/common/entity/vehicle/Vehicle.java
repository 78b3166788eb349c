/*
 * Maps a T_VEHICLE row: code, plate number, carrier code, the ids of its vehicle type, driver and
 * assistant driver, and an active status. References to other rows are kept as bare values, not
 * mapped relations, so loading a vehicle loads none of them.
 */
package com.ixvoro.oasis.carrier.common.entity.vehicle;

import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A vehicle, linked to its carrier by carrierCode.
 */
@Entity
@Table(name = "T_VEHICLE")
public class Vehicle implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String plateNo;

    private String carrierCode;

    /**
     * Like driverId and assistantDriverId, this is a Long wrapper that may be null; the mapping
     * declares no link, so nothing here checks that the id names an existing row.
     */
    private Long vehicleTypeId;

    private Long driverId;

    /**
     * This is independent of driverId, and nothing here stops both fields holding the same id.
     */
    private Long assistantDriverId;

    /**
     * The value is stored by constant name, so renaming an ActiveStatus constant breaks reading
     * existing rows.
     */
    @Enumerated(EnumType.STRING)
    private ActiveStatus activeStatus;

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

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public Long getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Long vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Long getAssistantDriverId() {
        return assistantDriverId;
    }

    public void setAssistantDriverId(Long assistantDriverId) {
        this.assistantDriverId = assistantDriverId;
    }

    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatus activeStatus) {
        this.activeStatus = activeStatus;
    }
}
