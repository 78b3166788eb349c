/*
 * Spring repository for Sample; it defines nothing beyond the constructor, so every method comes
 * from BaseDaoImpl.
 */
package com.ixvoro.oasis.carrier.dao.sample.impl;

import com.ixvoro.oasis.carrier.common.entity.sample.Sample;
import com.ixvoro.oasis.carrier.dao.sample.SampleDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class SampleDaoImpl extends BaseDaoImpl<Sample, Long> implements SampleDao {

    public SampleDaoImpl() {
        super(Sample.class);
    }
}
