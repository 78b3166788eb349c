/*
 * Bank data access keyed by Long, using only the calls inherited from BaseDao.
 */
package com.ixvoro.oasis.settlement.dao.bank;

import com.ixvoro.oasis.carrier.dao.base.BaseDao;
import com.ixvoro.oasis.settlement.common.entity.bank.Bank;

public interface BankDao extends BaseDao<Bank, Long> {
}
