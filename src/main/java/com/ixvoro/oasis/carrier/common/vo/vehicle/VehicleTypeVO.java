/*
 * Serializable bean carrying a vehicle type's id, code, name and status through plain getters and
 * setters.
 */
package com.ixvoro.oasis.carrier.common.vo.vehicle;

import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.vehicle.VehicleType}.
 */
public class VehicleTypeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;

    /**
     * Named status here, whereas DriverVO and VehicleVO name their field of the same enum type
     * activeStatus, so the bean property is getStatus/setStatus.
     */
    private ActiveStatus status;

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

    public ActiveStatus getStatus() {
        return status;
    }

    public void setStatus(ActiveStatus status) {
        this.status = status;
    }
}
