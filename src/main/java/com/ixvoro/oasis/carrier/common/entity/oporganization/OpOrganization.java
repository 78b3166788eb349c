/*
 * Maps one T_OP_ORGANIZATION row, an organisation with address and contact details, a remark and a
 * hasTransportAbility flag. Organisations form a tree through parentId, a plain Long rather than a
 * mapped parent, so walking the tree takes one lookup by id per level. The class holds no logic of
 * its own.
 */
package com.ixvoro.oasis.carrier.common.entity.oporganization;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An operating organisation. parentId is the id of the parent organisation (null for the
 * root). The code is unique in the table: a duplicate code fails on insert.
 */
@Entity
@Table(name = "T_OP_ORGANIZATION")
public class OpOrganization implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until insert; the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    /**
     * Nothing in this class checks for an existing code before saving; uniqueness rests only on
     * the column constraint.
     */
    @Column(unique = true)
    private String code;

    /**
     * JPA checks neither that the parent row exists nor that the chain of parents ends.
     */
    private Long parentId;

    private String addressDetail;

    /**
     * postCode and contactPhone are Strings, so leading zeros and separators are kept as entered.
     */
    private String postCode;

    private String contact;

    private String contactPhone;

    @Column(length = 4000)
    private String remark;

    /**
     * Boxed, so it has a third state, null when never set; unboxing a null into a boolean throws
     * NullPointerException.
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
