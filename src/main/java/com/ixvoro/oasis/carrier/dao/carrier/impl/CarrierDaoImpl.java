/*
 * Spring repository for Carrier that builds HQL text to fit each call's optional filters, binding
 * values only as named parameters. Each optional clause and its setParameter call are guarded by
 * the same test, so the two must change together. Status INVALID leaves a carrier out of both the
 * name check and the code lookup.
 */
package com.ixvoro.oasis.carrier.dao.carrier.impl;

import com.ixvoro.oasis.carrier.common.entity.carrier.Carrier;
import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierSO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.carrier.CarrierDao;
import com.ixvoro.oasis.carrier.util.page.PageList;

import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CarrierDaoImpl extends BaseDaoImpl<Carrier, Long> implements CarrierDao {

    public CarrierDaoImpl() {
        super(Carrier.class);
    }

    @Override
    public PageList<Carrier> getPageList(CarrierSO so) {
        // A null auditedCarrier counts as false and adds no status filter.
        boolean audited = Boolean.TRUE.equals(so.getAuditedCarrier());
        // The role's fieldValue is cast to long to compare it with opOrgId; roles whose field is
        // not oporganizationId play no part.
        String hql = from() + " where e.opOrgId in (select cast(r.fieldValue as long) from " + User.class.getName()
                + " u join u.roles r where u.id = :userId and r.field = :field)"
                + (audited ? " and e.status = :status" : "")
                + (so.getActiveStatus() != null ? " and e.activeStatus = :activeStatus" : "")
                + orderBy(so);
        Query<Carrier> query = getSession().createQuery(hql, Carrier.class);
        query.setParameter("userId", so.getLoginUserId());
        query.setParameter("field", "oporganizationId");
        if (audited) {
            query.setParameter("status", CarrierStatus.AUDITED);
        }
        if (so.getActiveStatus() != null) {
            query.setParameter("activeStatus", so.getActiveStatus());
        }
        return page(query, so);
    }

    @Override
    public boolean existCarrierName(CarrierVO carrier) {
        // The is-null test keeps carriers with no parent, which a bare <> would drop because a
        // comparison with null is never true. Example: id 10 with parentCarrierId 7 counts valid
        // carriers of that name except 10, 7 and any copy of 10.
        String hql = "select count(e) " + from() + " where e.name = :name and e.status <> :invalid"
                + (carrier.getId() != null
                        ? " and e.id <> :id and (e.parentCarrierId is null or e.parentCarrierId <> :id)" : "")
                + (carrier.getParentCarrierId() != null ? " and e.id <> :parentId" : "");
        Query<Long> query = getSession().createQuery(hql, Long.class);
        query.setParameter("name", carrier.getName());
        query.setParameter("invalid", CarrierStatus.INVALID);
        if (carrier.getId() != null) {
            query.setParameter("id", carrier.getId());
        }
        if (carrier.getParentCarrierId() != null) {
            query.setParameter("parentId", carrier.getParentCarrierId());
        }
        return query.uniqueResult() > 0;
    }

    @Override
    public int getCarrierCountByOrg(Long opOrgId) {
        // Counting distinct codes makes an original and its copies count once.
        return getSession().createQuery("select count(distinct e.code) " + from() + " where e.opOrgId = :opOrgId", Long.class)
                .setParameter("opOrgId", opOrgId).uniqueResult().intValue();
    }

    @Override
    public Carrier getByCode(String code) {
        // Example: original 1 and copy 2 share code C; while 1 is valid this returns 1, once 1 is
        // INVALID it returns 2, and ties go to the lowest id.
        String hql = from() + " where e.code = :code and e.status <> :invalid and (e.parentCarrierId is null"
                + " or not exists (select p.id from " + Carrier.class.getName()
                + " p where p.id = e.parentCarrierId and p.status <> :invalid)) order by e.id";
        return first(getSession().createQuery(hql, Carrier.class)
                .setParameter("code", code).setParameter("invalid", CarrierStatus.INVALID));
    }
}
