package com.ixvoro.oasis.carrier.dao.base;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Generic data access for one entity type.
 *
 * @param <T>  entity type
 * @param <PK> type of the entity's id
 */
public interface BaseDao<T, PK extends Serializable> {

    boolean exists(PK id);

    T get(PK id);

    List<T> getAll();

    List<T> getAll(BasePageSO so);

    List<T> getByIds(List<PK> ids);

    PageList<T> getPageList(BasePageSO so);

    T getBy(String fieldName, Object value);

    List<T> getListBy(String fieldName, Object value);

    List<T> findByNamedQuery(String queryName, Map<String, Object> queryParams);

    T create(T entity);

    T update(T entity);

    T updateNoLog(T entity);

    T updateImmediately(T entity);

    void remove(PK id);

    void remove(List<PK> ids);
}
