/*
 * Stores transport capacity records per carrier through the generic base service. create stamps
 * each item with the carrier id before persisting it, and the category lookup asks the DAO and
 * converts the result to VOs. updateOnCarrierChaned replaces a carrier's records as a whole: it
 * first deletes every stored record, then creates every incoming item again as a new record.
 */
package com.ixvoro.oasis.carrier.service.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.TransportCapacity;
import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;
import com.ixvoro.oasis.carrier.common.so.carrier.TransportCapacitySO;
import com.ixvoro.oasis.carrier.common.vo.carrier.TransportCapacityVO;
import com.ixvoro.oasis.carrier.dao.carrier.TransportCapacityDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransportCapacityServiceImpl extends
        BaseServiceImpl<TransportCapacity, TransportCapacityVO, Long> implements TransportCapacityService {

    @Autowired
    private TransportCapacityDao transportCapacityDao;

    @Override
    public void afterConstruct() {
        super.setBaseDao(transportCapacityDao);
        super.setEntityClass(TransportCapacity.class);
        super.setEntityVOClass(TransportCapacityVO.class);
    }

    @Override
    public PageList<TransportCapacityVO> getPageList(TransportCapacitySO so) {
        PageList<TransportCapacityVO> result = dozerBeanUtil.convertPageList(transportCapacityDao.getPageList(so), entityVOClass);
        return result;
    }

    @Override
    public List<TransportCapacityVO> create(List<TransportCapacityVO> transportCapacitys, Long carrierId) {
        if (transportCapacitys != null && transportCapacitys.size() > 0) {
            for (TransportCapacityVO item : transportCapacitys) {
                item.setCarrierId(carrierId);
                // The VO returned by create is not kept, so the returned list holds the passed
                // objects with their carrier id set.
                item = create(item);
            }
        }
        return transportCapacitys;
    }

    @Override
    public List<TransportCapacityVO> getListBy(Long carrierId, TransportCapacityCategory category) {
        // DAO entities are converted to VOs of the configured VO class.
        List<TransportCapacityVO> result = dozerBeanUtil.convertList(transportCapacityDao.getListBy(carrierId, category), entityVOClass);
        return result;
    }

    @Override
    public List<TransportCapacityVO> updateOnCarrierChaned(List<TransportCapacityVO> transportCapacitys, Long carrierId) {

        // 读取数据库中的信息列表
        List<TransportCapacityVO> oldItems = this.getListBy("carrierId", carrierId);
        if(oldItems != null && oldItems.size() > 0){
            for (TransportCapacityVO oldItem : oldItems) {
                // Stored records are deleted before anything is created, so incoming items never
                // update an existing row.
                super.remove(oldItem.getId());
            }
        }

        // 新传入的运力信息
        List<TransportCapacityVO> needCreateItems = new ArrayList<>();
        if(transportCapacitys != null && transportCapacitys.size() > 0){
            for (TransportCapacityVO newItem : transportCapacitys) {
                // Ids are cleared so every incoming item, including one loaded earlier, is created
                // as a new record; its old row was already removed above.
                newItem.setId(null);
                needCreateItems.add(newItem);

            }
        }

        // 新建
        needCreateItems = create(needCreateItems, carrierId);

        // Returns the new list built here, which is empty when the passed list is null or empty.
        return needCreateItems;
    }
}
