/*
 * Service contract for businesses. Besides the generic operations, it offers paging by search
 * object, setting the active status of a list with a message, and listing by carrier id. It also
 * covers bulk create, update and removal scoped to a carrier, and loading a fuller view object by
 * id.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.Business;
import com.ixvoro.oasis.carrier.common.so.business.BusinessSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.util.List;

public interface BusinessService extends BaseService<Business, BusinessVO, Long> {
    PageList<BusinessVO> getPageList(BusinessSO businessSO);

    List<BusinessVO> updateActiveStatus(ActiveStatus activeStatus, List<BusinessVO> businesses, String activeMsg);

    List<BusinessVO> getListByCarrierId(Long carrierId);

    /**
     * Creation takes the already saved carrier VO, while removal takes only the carrier id.
     */
    List<BusinessVO> create(List<BusinessVO> businesses, CarrierVO savedCarrierVO);

    BusinessVO getFullVo(Long businessId);

    List<BusinessVO> updateOnCarrierChaned(List<BusinessVO> businesses, CarrierVO savedCarrier);

    List<BusinessVO> removeOnCarrierChanged(List<BusinessVO> businesses, Long carrierId);
}
