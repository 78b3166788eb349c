package com.ixvoro.oasis.carrier.dao.sample;

import com.ixvoro.oasis.carrier.common.entity.sample.Sample;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * Sample data access; the BaseDao methods are all it needs.
 */
public interface SampleDao extends BaseDao<Sample, Long> {
}
