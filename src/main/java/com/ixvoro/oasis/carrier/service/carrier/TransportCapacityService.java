/*
 * Declares the transport capacity service: paged search, creating a carrier's capacities, listing
 * them by carrier and category, and replacing a carrier's stored capacities with a new list.
 */
package com.ixvoro.oasis.carrier.service.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.TransportCapacity;
import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;
import com.ixvoro.oasis.carrier.common.so.carrier.TransportCapacitySO;
import com.ixvoro.oasis.carrier.common.vo.carrier.TransportCapacityVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;

public interface TransportCapacityService extends BaseService<TransportCapacity, TransportCapacityVO, Long> {

    PageList<TransportCapacityVO> getPageList(TransportCapacitySO so);

    List<TransportCapacityVO> create(List<TransportCapacityVO> transportCapacitys, Long carrierId);

    /**
     * Filters on carrier and capacity category together, unlike the inherited lookup by a single
     * property.
     */
    List<TransportCapacityVO> getListBy(Long carrierId, TransportCapacityCategory category);
    List<TransportCapacityVO> updateOnCarrierChaned(List<TransportCapacityVO> transportCapacitys, Long carrierId);
}
