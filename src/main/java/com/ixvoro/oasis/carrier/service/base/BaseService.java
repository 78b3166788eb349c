/*
 * Generic service contract that exposes entities as view objects, covering listing, paging, lookup
 * by id, id list or one field, existence checks, create, update and remove.
 */
package com.ixvoro.oasis.carrier.service.base;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @param <T>:Entity(数据库实体类型)，
 * @param <VO>:Entity VO(前端使用)，
 * @param <PK>:Entity主键所使用的java类型
 */
public interface BaseService<T, VO, PK extends Serializable> {
    List<VO> getAll();

    List<VO> getAll(BasePageSO so);

    PageList<VO> getPageList(BasePageSO so);

    VO get(PK id);

    boolean exists(PK id);

    VO create(VO vo);

    VO update(VO vo);

    VO updateImmediately(VO vo);

    void remove(PK id);

    void remove(List<PK> ids);

    List<VO> findByNamedQuery(String queryName, Map<String, Object> queryParams);

    List<VO> getByIds(List<PK> ids);

    VO getBy(String fieldName, Object value);

    List<VO> getListBy(String fieldName, Object value);
}
