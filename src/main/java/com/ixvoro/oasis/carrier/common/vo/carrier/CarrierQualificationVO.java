/*
 * Carries a carrier qualification's stored fields together with raw file bytes, a changed flag and
 * a second URL, as one serializable bean.
 */
package com.ixvoro.oasis.carrier.common.vo.carrier;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.carrier.CarrierQualification}.
 * Adds (not stored): data, isChanged, fileRequestUrl.
 */
public class CarrierQualificationVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;

    private Long carrierId;

    /**
     * fileUrl and fileRequestUrl are separate strings; setting one leaves the other unchanged.
     */
    private String fileUrl;

    private String ownership;

    /**
     * The array is stored and returned as the same reference, so a caller changing it changes this
     * view; it is null until set.
     */
    private byte[] data;

    /** False unless the client replaced the file (a Flex Boolean is never null). */
    private Boolean isChanged = false;

    private String fileRequestUrl;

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

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The getter is named getIsChanged so bean tools see a property called isChanged; a Boolean
     * getter takes the get prefix, not is.
     */
    public Boolean getIsChanged() {
        return isChanged;
    }

    /**
     * Passing null here replaces the false default, so readers can still see null.
     */
    public void setIsChanged(Boolean isChanged) {
        this.isChanged = isChanged;
    }

    public String getFileRequestUrl() {
        return fileRequestUrl;
    }

    public void setFileRequestUrl(String fileRequestUrl) {
        this.fileRequestUrl = fileRequestUrl;
    }
}
