/*
 * Implements the sample service on top of the generic base service. The afterConstruct hook
 * registers the injected sample DAO, the entity class and the VO class with the base class, so
 * inherited operations work on Sample rows. getPageList runs the DAO's paged query and maps each
 * entity into a SampleVO, keeping the paging wrapper.
 */
package com.ixvoro.oasis.carrier.service.sample;

import com.ixvoro.oasis.carrier.common.entity.sample.Sample;
import com.ixvoro.oasis.carrier.common.so.sample.SampleSO;
import com.ixvoro.oasis.carrier.common.vo.sample.SampleVO;
import com.ixvoro.oasis.carrier.dao.sample.SampleDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SampleServiceImpl extends BaseServiceImpl<Sample, SampleVO, Long> implements SampleService {

    @Autowired
    private SampleDao sampleDao;

    @Override
    public void afterConstruct() {
        // The base class's inherited operations depend on this DAO and these two classes being
        // registered here.
        super.setBaseDao(sampleDao);
        super.setEntityClass(Sample.class);
        super.setEntityVOClass(SampleVO.class);
    }

    @Override
    public PageList<SampleVO> getPageList(SampleSO so) {
        // entityVOClass is the VO class registered in afterConstruct, so the page holds SampleVO
        // items.
        PageList<SampleVO> result = dozerBeanUtil.convertPageList(sampleDao.getPageList(so), entityVOClass);
        return result;
    }

}
