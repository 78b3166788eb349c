/*
 * Declares the service for carrier qualification records: paged search, creating or reconciling a
 * carrier's qualifications together with their attached files, removing one record, and reading a
 * stored file back as bytes.
 */
package com.ixvoro.oasis.carrier.service.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.CarrierQualification;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierQualificationSO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierQualificationVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;

public interface CarrierQualificationService extends BaseService<CarrierQualification, CarrierQualificationVO, Long> {

    PageList<CarrierQualificationVO> getPageList(CarrierQualificationSO so);

    List<CarrierQualificationVO> create(List<CarrierQualificationVO> carrierQualifications, CarrierVO carrier);
    /**
     * Brings the carrier's stored qualifications in line with the passed list.
     */
    List<CarrierQualificationVO> updateOnCarrierChaned(List<CarrierQualificationVO> carrierQualifications, CarrierVO carrier);
    void remove(CarrierQualificationVO item);

    /**
     * Takes the relative file URL kept on a qualification record.
     */
    byte[] getDataFromfile(String filename);
}
