/*
 * Spring repository that implements BankDao entirely through BaseDaoImpl, which is told the entity
 * class to work on.
 */
package com.ixvoro.oasis.settlement.dao.bank.impl;

import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.settlement.common.entity.bank.Bank;
import com.ixvoro.oasis.settlement.dao.bank.BankDao;

import org.springframework.stereotype.Repository;

@Repository
public class BankDaoImpl extends BaseDaoImpl<Bank, Long> implements BankDao {

    public BankDaoImpl() {
        // BaseDaoImpl needs the entity class when it is constructed.
        super(Bank.class);
    }
}
