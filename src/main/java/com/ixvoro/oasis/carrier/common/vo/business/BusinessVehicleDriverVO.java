/*
 * Ties a business id to a vehicle id and a driver id, and can carry full vehicle and driver views
 * beside those ids.
 */
package com.ixvoro.oasis.carrier.common.vo.business;

import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.business.BusinessVehicleDriver}.
 * Adds (not stored): vehicle, driver.
 */
public class BusinessVehicleDriverVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the row's own id, distinct from businessId, vehicleId and driverId.
     */
    private Long id;

    private String code;

    private Long businessId;

    /**
     * vehicleId and vehicle, like driverId and driver, are set separately; nothing here checks
     * that a nested view matches its id.
     */
    private Long vehicleId;

    private Long driverId;

    /**
     * This view comes from the vehicle view package and is null unless a caller fills it.
     */
    private VehicleVO vehicle;

    /**
     * This is null unless set; serializing this view serializes the driver view as well.
     */
    private DriverVO driver;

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

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public VehicleVO getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleVO vehicle) {
        this.vehicle = vehicle;
    }

    public DriverVO getDriver() {
        return driver;
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
    }
}
