/*
 * Spring repository for ProcessDefine with only inherited BaseDaoImpl methods; the constructor's
 * class argument names the entity in each inherited query and get.
 */
package com.ixvoro.oasis.carrier.dao.processDefine.impl;

import com.ixvoro.oasis.carrier.common.entity.processDefine.ProcessDefine;
import com.ixvoro.oasis.carrier.dao.processDefine.ProcessDefineDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class ProcessDefineDaoImpl extends BaseDaoImpl<ProcessDefine, Long> implements ProcessDefineDao {

    public ProcessDefineDaoImpl() {
        super(ProcessDefine.class);
    }
}
