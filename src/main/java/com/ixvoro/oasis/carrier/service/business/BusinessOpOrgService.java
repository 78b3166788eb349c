/*
 * Service contract for BusinessOpOrg records that adds a page query driven by BusinessOpOrgSO to
 * the generic operations.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessOpOrg;
import com.ixvoro.oasis.carrier.common.so.business.BusinessOpOrgSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessOpOrgVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

public interface BusinessOpOrgService extends BaseService<BusinessOpOrg, BusinessOpOrgVO, Long> {
    PageList<BusinessOpOrgVO> getPageList(BusinessOpOrgSO businessOpOrgSO);
}
