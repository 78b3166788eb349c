/*
 * Spring repository for Business that adds a name-clash count on top of the inherited BaseDaoImpl
 * methods.
 */
package com.ixvoro.oasis.carrier.dao.business.impl;

import com.ixvoro.oasis.carrier.common.entity.business.Business;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.business.BusinessDao;

import java.util.List;

import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class BusinessDaoImpl extends BaseDaoImpl<Business, Long> implements BusinessDao {

    public BusinessDaoImpl() {
        super(Business.class);
    }

    @Override
    public Boolean checkIfExistBusinessName(BusinessVO business, List<Long> ids) {
        // Null and an empty list both skip the exclusion, so no empty in-list is ever bound.
        boolean excludeIds = ids != null && !ids.isEmpty();
        Query<Long> query = getSession().createQuery("select count(e) " + from() + " where e.businessName = :name"
                + (excludeIds ? " and e.id not in (:ids)" : ""), Long.class);
        query.setParameter("name", business.getBusinessName());
        if (excludeIds) {
            query.setParameterList("ids", ids);
        }
        // Example: ids [3, 5] and name X counts businesses named X other than 3 and 5; any count
        // above zero means the name is taken.
        return query.uniqueResult() > 0;
    }
}
