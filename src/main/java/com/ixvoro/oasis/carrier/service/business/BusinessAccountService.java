/*
 * Service contract for business accounts. It adds paging by an account search object, bulk
 * creation tied to one carrier id, and reconciling a carrier's stored accounts with a submitted
 * list.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessAccount;
import com.ixvoro.oasis.carrier.common.so.business.BusinessAccountSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessAccountVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;

public interface BusinessAccountService extends BaseService<BusinessAccount, BusinessAccountVO, Long> {
    PageList<BusinessAccountVO> getPageList(BusinessAccountSO businessSO);

    List<BusinessAccountVO> create(List<BusinessAccountVO> accounts, Long carrierId);

    List<BusinessAccountVO> updateOnCarrierChaned(List<BusinessAccountVO> accounts, Long carrierId);
}
