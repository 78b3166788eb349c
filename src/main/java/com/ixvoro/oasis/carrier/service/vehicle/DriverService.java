/*
 * Driver service contract: the generic base operations, a paged search by DriverSO, and two batch
 * calls, active and frozen, each taking and returning a list of DriverVO.
 */
package com.ixvoro.oasis.carrier.service.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Driver;
import com.ixvoro.oasis.carrier.common.so.vehicle.DriverSO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;

/**
 * Description: driver service interface
 */
public interface DriverService extends BaseService<Driver, DriverVO, Long> {

    PageList<DriverVO> getPageList(DriverSO so);

    List<DriverVO> active(List<DriverVO> vos);

    List<DriverVO> frozen(List<DriverVO> vos);
}
