/*
 * Spring repository for TransportCapacity that adds one two-field lookup, ordered by id, to the
 * inherited BaseDaoImpl methods.
 */
package com.ixvoro.oasis.carrier.dao.carrier.impl;

import com.ixvoro.oasis.carrier.common.entity.carrier.TransportCapacity;
import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.carrier.TransportCapacityDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TransportCapacityDaoImpl extends BaseDaoImpl<TransportCapacity, Long> implements TransportCapacityDao {

    public TransportCapacityDaoImpl() {
        super(TransportCapacity.class);
    }

    @Override
    public List<TransportCapacity> getListBy(Long carrierId, TransportCapacityCategory category) {
        // Unlike getListBy(String, Object), no toFieldValue conversion runs here, as the typed
        // parameters already match the fields; a null for either matches no rows, since = null is
        // never true.
        return getSession().createQuery(from() + " where e.carrierId = :carrierId and e.category = :category order by e.id",
                TransportCapacity.class)
                .setParameter("carrierId", carrierId).setParameter("category", category).list();
    }
}
