/*
 * Holds one organization as a Serializable bean: name and code, a parentId link, address and
 * contact text, a remark and a transport flag. The parent is kept as an id rather than a nested
 * object, so serializing one organization never pulls in its ancestors; resolving the chain means
 * looking up each parentId elsewhere.
 */
package com.ixvoro.oasis.carrier.common.vo.oporganization;

import java.io.Serializable;

public class OpOrganizationVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String code;

    /**
     * A nullable Long, and nothing here ties it to an existing organization or compares it with
     * id.
     */
    private Long parentId;

    private String addressDetail;

    private String postCode;

    private String contact;

    /**
     * contact and contactPhone are free text, with no format check on the phone string.
     */
    private String contactPhone;

    private String remark;

    /**
     * A Boolean rather than a boolean, so it has three states: true, false, and null when never
     * set. Unboxing a null value to boolean throws NullPointerException.
     */
    private Boolean hasTransportAbility;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getHasTransportAbility() {
        return hasTransportAbility;
    }

    public void setHasTransportAbility(Boolean hasTransportAbility) {
        this.hasTransportAbility = hasTransportAbility;
    }
}
