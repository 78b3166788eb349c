/*
 * Carries a business account's id, code, carrier id, bank id and account number, plus a nested
 * bank view, between layers as a serializable bean.
 */
package com.ixvoro.oasis.carrier.common.vo.business;

import com.ixvoro.oasis.settlement.common.vo.bank.BankVO;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.business.BusinessAccount}.
 * Adds (not stored): accountBank.
 */
public class BusinessAccountVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private Long carrierId;

    /**
     * bankId and accountBank are set separately; setting one never fills or changes the other, so
     * callers that need both must set both.
     */
    private Long bankId;

    private String accountNo;

    /**
     * Serializing this view also serializes accountBank, which fails unless that object is
     * Serializable.
     */
    private BankVO accountBank;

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

    public BankVO getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(BankVO accountBank) {
        this.accountBank = accountBank;
    }
}
