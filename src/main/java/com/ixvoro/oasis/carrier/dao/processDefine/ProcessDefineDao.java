package com.ixvoro.oasis.carrier.dao.processDefine;

import com.ixvoro.oasis.carrier.common.entity.processDefine.ProcessDefine;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * ProcessDefine data access; the BaseDao methods are all it needs.
 */
public interface ProcessDefineDao extends BaseDao<ProcessDefine, Long> {
}
