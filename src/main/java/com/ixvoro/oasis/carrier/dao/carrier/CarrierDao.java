package com.ixvoro.oasis.carrier.dao.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.Carrier;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierSO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;
import com.ixvoro.oasis.carrier.util.page.PageList;

public interface CarrierDao extends BaseDao<Carrier, Long> {

    /**
     * The carriers of the organisations that user so.loginUserId holds a data role for (role field
     * "oporganizationId", fieldValue the organisation id); only AUDITED ones when
     * so.auditedCarrier, only so.activeStatus ones when it is set.
     */
    PageList<Carrier> getPageList(CarrierSO so);

    /**
     * Whether another valid (not INVALID) carrier has carrier.name, leaving out the carrier
     * itself, its original (parentCarrierId) and its copies.
     */
    boolean existCarrierName(CarrierVO carrier);

    /** The number of carrier codes in the organisation (a copy shares its original's code). */
    int getCarrierCountByOrg(Long opOrgId);

    /**
     * The current carrier of the code: not INVALID, and not a copy whose original is still valid
     * (a copy becomes current when its approval turns its original INVALID).
     */
    Carrier getByCode(String code);
}
