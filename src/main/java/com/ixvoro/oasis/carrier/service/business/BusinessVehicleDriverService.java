/*
 * Service contract for the links between businesses and their vehicles and drivers: the generic
 * CRUD operations of the base service plus a paged search.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessVehicleDriver;
import com.ixvoro.oasis.carrier.common.so.business.BusinessVehicleDriverSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVehicleDriverVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

public interface BusinessVehicleDriverService extends BaseService<BusinessVehicleDriver,BusinessVehicleDriverVO,Long> {

    PageList<BusinessVehicleDriverVO> getPageList(BusinessVehicleDriverSO so);

}
