/*
 * Bank service whose calls, get included, are all inherited from BaseServiceImpl; it only hands
 * the base class its DAO and classes.
 */
package com.ixvoro.oasis.settlement.service.bank;

import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.settlement.common.entity.bank.Bank;
import com.ixvoro.oasis.settlement.common.vo.bank.BankVO;
import com.ixvoro.oasis.settlement.dao.bank.BankDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankServiceImpl extends BaseServiceImpl<Bank, BankVO, Long> implements BankService {

    @Autowired
    private BankDao bankDao;

    @Override
    public void afterConstruct() {
        // bankDao is read here, so injection must come before this call; the base calls then map
        // Bank rows to BankVO.
        super.setBaseDao(bankDao);
        super.setEntityClass(Bank.class);
        super.setEntityVOClass(BankVO.class);
    }
}
