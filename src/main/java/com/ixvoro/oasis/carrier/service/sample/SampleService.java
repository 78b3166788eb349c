/*
 * Declares the sample service contract: the generic operations inherited from the base service,
 * plus a paged query driven by a search object.
 */
package com.ixvoro.oasis.carrier.service.sample;

import com.ixvoro.oasis.carrier.common.entity.sample.Sample;
import com.ixvoro.oasis.carrier.common.so.sample.SampleSO;
import com.ixvoro.oasis.carrier.common.vo.sample.SampleVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

public interface SampleService extends BaseService<Sample, SampleVO, Long> {
    PageList<SampleVO> getPageList(SampleSO so);
}
