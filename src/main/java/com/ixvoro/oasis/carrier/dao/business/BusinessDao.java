package com.ixvoro.oasis.carrier.dao.business;

import com.ixvoro.oasis.carrier.common.entity.business.Business;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

import java.util.List;

public interface BusinessDao extends BaseDao<Business, Long> {

    /**
     * Whether a business named business.businessName exists whose id is not in ids (the
     * businesses of the carrier's own code); with no ids, whether any business has that name.
     */
    Boolean checkIfExistBusinessName(BusinessVO business, List<Long> ids);
}
