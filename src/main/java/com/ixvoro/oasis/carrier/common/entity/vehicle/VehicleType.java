/*
 * Maps a T_VEHICLE_TYPE row holding a code, a name and an active status, read and written through
 * plain accessors.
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
 * A vehicle type; status is its active/frozen flag.
 */
@Entity
@Table(name = "T_VEHICLE_TYPE")
public class VehicleType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns id on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String name;

    /**
     * The property is named status here, unlike activeStatus on Driver and Vehicle, so
     * property-based queries and copies must use this name; the STRING mapping stores the constant
     * name, so renaming a constant breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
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
