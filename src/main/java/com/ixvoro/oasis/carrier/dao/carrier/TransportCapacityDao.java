/*
 * Data access for TransportCapacity: the BaseDao methods plus a lookup of one carrier's capacities
 * by category, which overloads BaseDao's getListBy(String, Object) by parameter types.
 */
package com.ixvoro.oasis.carrier.dao.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.TransportCapacity;
import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

import java.util.List;

public interface TransportCapacityDao extends BaseDao<TransportCapacity, Long> {

    /** The carrier's capacities of that category. */
    List<TransportCapacity> getListBy(Long carrierId, TransportCapacityCategory category);
}
