package com.ixvoro.oasis.settlement.service.entityCode;

import com.ixvoro.oasis.settlement.common.vo.entityCode.EntityCodeVO;

public interface EntityCodeService {

    /**
     * Reads the entity-code row of that name under a write lock, advances its countValue by one,
     * saves it and returns it (with the new countValue).
     */
    EntityCodeVO getEntityCodeForUpdate(String entityName);
}
