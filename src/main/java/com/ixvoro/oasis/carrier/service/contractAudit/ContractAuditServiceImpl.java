/*
 * Implements the contract audit service on top of the generic base service. afterConstruct hands
 * the injected ContractAuditDao and the entity and VO classes to the base class. getPageList asks
 * the DAO for the page that matches the search object, then converts that page with the inherited
 * dozerBeanUtil into the class held in entityVOClass.
 */
package com.ixvoro.oasis.carrier.service.contractAudit;

import com.ixvoro.oasis.carrier.common.entity.contractAudit.ContractAudit;
import com.ixvoro.oasis.carrier.common.so.contractAudit.ContractAuditSO;
import com.ixvoro.oasis.carrier.common.vo.contractAudit.ContractAuditVO;
import com.ixvoro.oasis.carrier.dao.contractAudit.ContractAuditDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContractAuditServiceImpl extends BaseServiceImpl<ContractAudit, ContractAuditVO, Long> implements ContractAuditService {

    @Autowired
    private ContractAuditDao contractAuditDao;

    @Override
    public void afterConstruct() {
        super.setBaseDao(contractAuditDao);
        super.setEntityClass(ContractAudit.class);
        super.setEntityVOClass(ContractAuditVO.class);
    }

    public PageList<ContractAuditVO> getPageList(ContractAuditSO pageSO){
        PageList<ContractAuditVO> result = dozerBeanUtil.convertPageList( contractAuditDao.getPageList(pageSO) ,entityVOClass);
       return result;
    }
}
