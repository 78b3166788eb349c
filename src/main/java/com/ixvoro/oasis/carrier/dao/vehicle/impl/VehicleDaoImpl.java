/*
 * Hibernate data access for Vehicle, adding a plate-number uniqueness check to the inherited
 * BaseDaoImpl methods.
 */
package com.ixvoro.oasis.carrier.dao.vehicle.impl;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Vehicle;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.vehicle.VehicleDao;

import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class VehicleDaoImpl extends BaseDaoImpl<Vehicle, Long> implements VehicleDao {

    public VehicleDaoImpl() {
        super(Vehicle.class);
    }

    @Override
    public Boolean checkExsitByPlateNo(VehicleVO vehicle) {
        // Counts the vehicles with the plate and leaves out the one being edited when the VO has
        // an id; the id parameter is bound under the same test as its clause.
        Query<Long> query = getSession().createQuery("select count(e) " + from() + " where e.plateNo = :plateNo"
                + (vehicle.getId() != null ? " and e.id <> :id" : ""), Long.class);
        query.setParameter("plateNo", vehicle.getPlateNo());
        if (vehicle.getId() != null) {
            query.setParameter("id", vehicle.getId());
        }
        // A count query returns one row even when nothing matches. For a new VO whose plate one
        // vehicle already holds, the count is 1 and the result is true; for that vehicle's own VO
        // the count is 0 and the result is false.
        return query.uniqueResult() > 0;
    }
}
