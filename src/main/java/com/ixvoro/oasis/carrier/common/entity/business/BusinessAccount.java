/*
 * Maps one T_BUSINESS_ACCOUNT row, an account number with the ids of its carrier and bank. Both
 * ids are plain Long values rather than mapped associations, so JPA neither joins nor validates
 * them.
 */
package com.ixvoro.oasis.carrier.common.entity.business;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A bank account of a carrier, used by its businesses.
 */
@Entity
@Table(name = "T_BUSINESS_ACCOUNT")
public class BusinessAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until insert, when the identity column supplies it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private Long carrierId;

    private Long bankId;

    /**
     * Kept as a String, so leading zeros and separators in an account number survive.
     */
    private String accountNo;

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

    public Long getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(Long carrierId) {
        this.carrierId = carrierId;
    }

    public Long getBankId() {
        return bankId;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
