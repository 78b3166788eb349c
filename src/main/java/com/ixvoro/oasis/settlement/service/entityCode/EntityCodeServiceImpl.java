/*
 * Hands out counter values: locks the named EntityCode row, adds one to countValue, saves it and
 * returns it as a VO.
 */
package com.ixvoro.oasis.settlement.service.entityCode;

import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.settlement.common.entity.entityCode.EntityCode;
import com.ixvoro.oasis.settlement.common.vo.entityCode.EntityCodeVO;
import com.ixvoro.oasis.settlement.dao.entityCode.EntityCodeDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EntityCodeServiceImpl extends BaseServiceImpl<EntityCode, EntityCodeVO, Long> implements EntityCodeService {

    @Autowired
    private EntityCodeDao entityCodeDao;

    @Override
    public void afterConstruct() {
        super.setBaseDao(entityCodeDao);
        super.setEntityClass(EntityCode.class);
        super.setEntityVOClass(EntityCodeVO.class);
    }

    @Override
    public EntityCodeVO getEntityCodeForUpdate(String entityName) {
        EntityCode entityCode = entityCodeDao.getForUpdate(entityName);
        // The row must exist, or this dereferences null; for example, countValue 7 is saved and
        // returned as 8.
        entityCode.setCountValue(entityCode.getCountValue() + 1);
        // The write lock lasts until the surrounding transaction ends, so a caller in another
        // transaction waits and then reads the new value.
        return dozerBeanUtil.convert(entityCodeDao.updateNoLog(entityCode), EntityCodeVO.class);
    }
}
