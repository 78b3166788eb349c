/*
 * Serializable bean for one vehicle that holds both the raw references (carrier code, vehicle type
 * id, driver and assistant driver ids) and, alongside them, the referenced objects as their own
 * views. Each setter assigns only its own field, so whoever fills the bean must keep each id
 * consistent with the matching nested view; nothing here derives one from the other.
 */
package com.ixvoro.oasis.carrier.common.vo.vehicle;

import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.vehicle.Vehicle}.
 * Adds (not stored): vehicleType, carrier, driver, assistantDriver.
 */
public class VehicleVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String plateNo;

    /**
     * The carrier is linked by code while the vehicle type and both drivers are linked by Long id;
     * carrier below is the matching CarrierVO.
     */
    private String carrierCode;

    private Long vehicleTypeId;

    private Long driverId;

    private Long assistantDriverId;

    private ActiveStatus activeStatus;

    /**
     * vehicleType pairs with vehicleTypeId; either may be null, since both are object references.
     */
    private VehicleTypeVO vehicleType;

    private CarrierVO carrier;

    /**
     * driver and assistantDriver share the DriverVO type; driverId pairs with driver and
     * assistantDriverId with assistantDriver, and crossing the pairs would mislabel the roles.
     */
    private DriverVO driver;

    private DriverVO assistantDriver;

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

    public VehicleTypeVO getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(VehicleTypeVO vehicleType) {
        this.vehicleType = vehicleType;
    }

    public CarrierVO getCarrier() {
        return carrier;
    }

    public void setCarrier(CarrierVO carrier) {
        this.carrier = carrier;
    }

    public DriverVO getDriver() {
        return driver;
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
    }

    public DriverVO getAssistantDriver() {
        return assistantDriver;
    }

    public void setAssistantDriver(DriverVO assistantDriver) {
        this.assistantDriver = assistantDriver;
    }
}
