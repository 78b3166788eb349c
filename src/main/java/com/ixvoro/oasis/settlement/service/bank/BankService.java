package com.ixvoro.oasis.settlement.service.bank;

import com.ixvoro.oasis.settlement.common.vo.bank.BankVO;

public interface BankService {

    /** The bank of that id, or null. */
    BankVO get(Long id);
}
