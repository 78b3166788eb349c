/*
 * Generic service for BusinessOpOrg records, bound to its DAO and VO class in afterConstruct, plus
 * a page query by search object.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessOpOrg;
import com.ixvoro.oasis.carrier.common.so.business.BusinessOpOrgSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessOpOrgVO;
import com.ixvoro.oasis.carrier.dao.business.BusinessOpOrgDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessOpOrgServiceImpl extends BaseServiceImpl<BusinessOpOrg, BusinessOpOrgVO, Long> implements BusinessOpOrgService {
    @Autowired
    private BusinessOpOrgDao businessOpOrgDao;


    @Override
    public void afterConstruct() {
        super.setBaseDao(businessOpOrgDao);
        super.setEntityClass(BusinessOpOrg.class);
        super.setEntityVOClass(BusinessOpOrgVO.class);
    }


    @Override
    public PageList<BusinessOpOrgVO> getPageList(BusinessOpOrgSO businessOpOrgSO) {
        // Calls the DAO's search-object overload and converts the resulting page to entityVOClass,
        // which afterConstruct set to BusinessOpOrgVO.
        PageList<BusinessOpOrgVO> result = dozerBeanUtil.convertPageList(businessOpOrgDao.getPageList(businessOpOrgSO), entityVOClass);
        return result;
    }

}
