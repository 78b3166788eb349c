/*
 * Manages business accounts that belong to a carrier, on top of the generic service bound to the
 * account DAO. Bulk create stamps each account with the carrier id and the bank id before saving.
 * updateOnCarrierChaned reconciles a carrier's stored accounts with a submitted list, in this
 * order: update accounts with known ids, create those without an id, then remove stored ones
 * missing from the list.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessAccount;
import com.ixvoro.oasis.carrier.common.so.business.BusinessAccountSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessAccountVO;
import com.ixvoro.oasis.carrier.dao.business.BusinessAccountDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessAccountServiceImpl extends BaseServiceImpl<BusinessAccount, BusinessAccountVO, Long> implements BusinessAccountService {
    @Autowired
    private BusinessAccountDao businessAccountDao;


    @Override
    public void afterConstruct() {
        super.setBaseDao(businessAccountDao);
        super.setEntityClass(BusinessAccount.class);
        super.setEntityVOClass(BusinessAccountVO.class);
    }

    /**
     * 根据条件分页获取业务账户信息
     */
    @Override
    public PageList<BusinessAccountVO> getPageList(BusinessAccountSO businessSO) {
        // Uses the DAO's account-search overload and converts the page to entityVOClass, which
        // afterConstruct set to BusinessAccountVO.
        PageList<BusinessAccountVO> result = dozerBeanUtil.convertPageList(businessAccountDao.getPageList(businessSO), entityVOClass);
        return result;
    }

    @Override
    public List<BusinessAccountVO> create(List<BusinessAccountVO> accounts, Long carrierId) {
        List<BusinessAccountVO> result = new ArrayList<>();
        // A null or empty list returns an empty result without touching the DAO.
        if (accounts != null && accounts.size() > 0) {
            for (BusinessAccountVO item : accounts) {
                // 关联字段
                item.setCarrierId(carrierId);

                // 传入的是BankVO，需找出Id供Dao使用
                item.setBankId(item.getAccountBank().getId());

                // This resolves to the inherited single-VO create. Each item must carry a non-null
                // accountBank, because its id is read just above.
                BusinessAccountVO resultItem = create(item);
                // 不从Dao中将查询银行信息，直接使用传入的数据
                resultItem.setAccountBank(item.getAccountBank());
                result.add(resultItem);
            }
        }
        return result;
    }

    @Override
    public List<BusinessAccountVO> updateOnCarrierChaned(List<BusinessAccountVO> accounts, Long carrierId) {
        List<BusinessAccountVO> result = new ArrayList<>();
        // 旧账号列表
        List<BusinessAccountVO> oldItems = this.getListBy("carrierId", carrierId);
        // 旧账号列表Map化
        Map<Long, BusinessAccountVO> oldItemsMap = new HashMap<>();
        // Indexes the carrier's stored accounts by id, so each submitted id can be checked in
        // constant time.
        if (oldItems != null && oldItems.size() > 0) {
            for (BusinessAccountVO oldItem : oldItems) {
                oldItemsMap.put(oldItem.getId(), oldItem);
            }
        }
        // 需要新增的新账号列表
        List<BusinessAccountVO> needCreateItems = new ArrayList<>();
        Map<Long, BusinessAccountVO> newItemsMap = new HashMap<>();
        if (accounts != null && accounts.size() > 0) {
            for (BusinessAccountVO newItem : accounts) {
                // Worked case: stored ids {1,2}, submitted [id 1, id 3, no id]. Id 1 is updated.
                // Id 3 is neither updated nor created. The item without an id is created. Id 2 is
                // removed because it is not among the submitted ids.
                if (newItem.getId() != null) {
                    // 新账号列表Map化
                    newItemsMap.put(newItem.getId(), newItem);
                } else {
                    // id为空的新账号需要创建
                    needCreateItems.add(newItem);
                }

                // 只更新之前存在的
                if (newItem.getId() != null && oldItemsMap.containsKey(newItem.getId())) {
                    // The bank id is refreshed from the nested bank before updating, so
                    // accountBank must be present on every submitted account with a stored id.
                    newItem.setBankId(newItem.getAccountBank().getId());
                    newItem = update(newItem);
                    result.add(newItem);
                }
            }
        }
        // Creation goes through the bulk create, which also sets carrierId and restores
        // accountBank. The result therefore lists updated accounts first, then new ones.
        List<BusinessAccountVO> needCreateItemsList = create(needCreateItems, carrierId);
        result.addAll(needCreateItemsList);

        // Removal runs last, after updates and creations, and removes only ids that were stored
        // before this call.
        for (BusinessAccountVO oldItem : oldItems) {
            if (!newItemsMap.containsKey(oldItem.getId())) {
                // id不等说明已经删除了，不再存在于新账号列表中
                remove(oldItem.getId());
            }
        }
        return result;
    }
}
