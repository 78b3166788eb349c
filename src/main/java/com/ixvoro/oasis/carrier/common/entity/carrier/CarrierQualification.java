/*
 * Maps one T_CARRIER_QUALIFICATION row, a named entry for a carrier with a file path and an
 * ownership label. Only the path string is persisted, never file contents, and the carrier is
 * named by a plain id.
 */
package com.ixvoro.oasis.carrier.common.entity.carrier;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A qualification file of a carrier. The file itself lies under the web application at fileUrl.
 */
@Entity
@Table(name = "T_CARRIER_QUALIFICATION")
public class CarrierQualification implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String name;

    /**
     * Plain id: Carrier holds no collection of qualifications, so a carrier's entries are found by
     * querying on this column.
     */
    private Long carrierId;

    /**
     * Only the location string is saved; moving or deleting the file does not change this row.
     */
    private String fileUrl;

    /**
     * Free text like Carrier.ownership; nothing here keeps the two values in step.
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

    public Long getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(Long carrierId) {
        this.carrierId = carrierId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }
}
