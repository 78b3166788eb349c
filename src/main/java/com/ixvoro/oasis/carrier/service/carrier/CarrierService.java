/*
 * Declares the carrier service contract: paged listing of carriers with a separate listing of
 * audited carriers, batch changes to active status with a reason and to status through status
 * events, saving a carrier under a status event, editing, batch editing through editSpd, loading a
 * full carrier by id, checking whether a carrier name exists, looking a carrier up by code and
 * getting the logged-in user.
 */
package com.ixvoro.oasis.carrier.service.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.Carrier;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierSO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;

import java.util.List;

public interface CarrierService extends BaseService<Carrier, CarrierVO, Long>{
    PageList<CarrierVO> getPageList(CarrierSO so);

    PageList<CarrierVO> getAuditedCarrierPageList(CarrierSO so);

    List<CarrierVO> updateActiveStatus(ActiveStatus activeStatus, List<CarrierVO> carriers,String reason);
    List<CarrierVO> updateStatus(CarrierStatusEvent event, List<CarrierVO> carriers);

    List<CarrierVO> editSpd(List<CarrierVO> carriers);

    CarrierVO getFullVO(Long id);

    CarrierVO save(CarrierStatusEvent event, CarrierVO carrierVO);
    UserVO getLoginUser();

    CarrierVO updateOnEdit(CarrierVO item);

    boolean existCarrierName(CarrierVO carrier);

    CarrierVO getByCode(String code);
}
