/*
 * Maps a T_DRIVER row holding a code, a name, a carrier code and an active status; JPA reads and
 * writes each field as its own column through the accessors.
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
 * A driver, linked to its carrier by carrierCode.
 */
@Entity
@Table(name = "T_DRIVER")
public class Driver implements Serializable {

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
     * This is a plain string column, not a mapped relation, so nothing in the mapping checks that
     * the carrier exists.
     */
    private String carrierCode;

    /**
     * STRING mapping stores the ActiveStatus constant name, so reordering the constants is
     * harmless but renaming one leaves stored rows unreadable.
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
}
