/*
 * Spring service that stores business–vehicle–driver link rows. It plugs its DAO into the generic
 * base service and adds a paged search on top.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessVehicleDriver;
import com.ixvoro.oasis.carrier.common.so.business.BusinessVehicleDriverSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVehicleDriverVO;
import com.ixvoro.oasis.carrier.dao.business.BusinessVehicleDriverDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessVehicleDriverServiceImpl  extends BaseServiceImpl<BusinessVehicleDriver,BusinessVehicleDriverVO,Long> implements BusinessVehicleDriverService {

    @Autowired
    private BusinessVehicleDriverDao businessVehicleDriverDao;

    /**
     * Hands the DAO and the entity and VO classes to the base service, so the inherited getListBy,
     * create and remove calls used by the business service operate on link rows.
     */
    @Override
    public void afterConstruct() {
        super.setBaseDao(businessVehicleDriverDao);
        super.setEntityClass(BusinessVehicleDriver.class);
        super.setEntityVOClass(BusinessVehicleDriverVO.class);
    }

    /**
     * Runs the DAO's paged query and converts the entity page into a page of link VOs.
     */
    @Override
    public PageList<BusinessVehicleDriverVO> getPageList(BusinessVehicleDriverSO so) {
        PageList<BusinessVehicleDriverVO> result = dozerBeanUtil.convertPageList(businessVehicleDriverDao.getPageList(so),entityVOClass);
        return result;
    }
}
