package com.ixvoro.oasis.carrier.dao.base.impl;

import com.ixvoro.oasis.carrier.dao.base.BaseDao;
import com.ixvoro.oasis.carrier.dao.sysLog.SysLogDao;
import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.carrier.util.page.OrderType;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of BaseDao. Queries name the entity "e"; values are always bound as
 * named parameters, field names (chosen by code) are put into the query text.
 */
public abstract class BaseDaoImpl<T, PK extends Serializable> implements BaseDao<T, PK> {

    protected final Class<T> entityClass;

    @Autowired
    protected SessionFactory sessionFactory;

    @Autowired
    private SysLogDao sysLogDao;

    protected BaseDaoImpl(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /** "from <entity> e", the start of every query on this entity. */
    protected String from() {
        return "from " + entityClass.getName() + " e";
    }

    /** Ids sent over AMF may arrive as Integer or Double; every entity id here is a Long. */
    protected Serializable toId(Object id) {
        return id instanceof Number ? Long.valueOf(((Number) id).longValue()) : (Serializable) id;
    }

    /**
     * A number sent over AMF (Integer or Double) is compared as the field's own type; an enum
     * sent over AMF arrives as its name and is compared as the field's enum constant.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected Object toFieldValue(String fieldName, Object value) {
        if (value instanceof Number || value instanceof String) {
            Class<?> type = sessionFactory.getClassMetadata(entityClass).getPropertyType(fieldName).getReturnedClass();
            if (type == Long.class && value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (type == Integer.class && value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (type.isEnum() && value instanceof String) {
                return Enum.valueOf((Class) type, (String) value);
            }
        }
        return value;
    }

    /** " order by" the search object's fields in its direction, then by id; by id alone when none. */
    protected String orderBy(BasePageSO so) {
        StringBuilder result = new StringBuilder(" order by ");
        if (so.getOrderFields() != null) {
            String direction = so.getOrderType() == OrderType.DESC ? " desc" : " asc";
            for (String field : so.getOrderFields()) {
                result.append("e.").append(field).append(direction).append(", ");
            }
        }
        return result.append("e.id").toString();
    }

    /** The page of the query that the search object's 1-based pageNumber and objectsPerPage select. */
    protected PageList<T> page(Query<T> query, BasePageSO so) {
        query.setFirstResult((so.getPageNumber() - 1) * so.getObjectsPerPage());
        query.setMaxResults(so.getObjectsPerPage());
        PageList<T> result = new PageList<>();
        result.setList(query.list());
        return result;
    }

    /** The first row of the query, or null. */
    protected <R> R first(Query<R> query) {
        List<R> list = query.setMaxResults(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean exists(PK id) {
        return get(id) != null;
    }

    @Override
    public T get(PK id) {
        return getSession().get(entityClass, toId(id));
    }

    @Override
    public List<T> getAll() {
        return getSession().createQuery(from() + " order by e.id", entityClass).list();
    }

    @Override
    public List<T> getAll(BasePageSO so) {
        return getSession().createQuery(from() + orderBy(so), entityClass).list();
    }

    @Override
    public List<T> getByIds(List<PK> ids) {
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        List<Serializable> keys = new ArrayList<>();
        for (Object id : ids) {
            keys.add(toId(id));
        }
        return getSession().createQuery(from() + " where e.id in (:ids) order by e.id", entityClass)
                .setParameterList("ids", keys).list();
    }

    @Override
    public PageList<T> getPageList(BasePageSO so) {
        return page(getSession().createQuery(from() + orderBy(so), entityClass), so);
    }

    @Override
    public T getBy(String fieldName, Object value) {
        return first(getSession().createQuery(from() + " where e." + fieldName + " = :value order by e.id", entityClass)
                .setParameter("value", toFieldValue(fieldName, value)));
    }

    @Override
    public List<T> getListBy(String fieldName, Object value) {
        return getSession().createQuery(from() + " where e." + fieldName + " = :value order by e.id", entityClass)
                .setParameter("value", toFieldValue(fieldName, value)).list();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> findByNamedQuery(String queryName, Map<String, Object> queryParams) {
        Query<T> query = getSession().getNamedQuery(queryName);
        if (queryParams != null) {
            for (Map.Entry<String, Object> param : queryParams.entrySet()) {
                query.setParameter(param.getKey(), param.getValue());
            }
        }
        return query.list();
    }

    @Override
    public T create(T entity) {
        getSession().save(entity);
        return entity;
    }

    @Override
    public T update(T entity) {
        T result = updateNoLog(entity);
        sysLogDao.log("UPDATE", entityClass.getSimpleName() + " " + getSession().getIdentifier(result));
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T updateNoLog(T entity) {
        return (T) getSession().merge(entity);
    }

    @Override
    public T updateImmediately(T entity) {
        T result = updateNoLog(entity);
        getSession().flush();
        return result;
    }

    @Override
    public void remove(PK id) {
        T entity = get(id);
        if (entity != null) {
            getSession().delete(entity);
        }
    }

    @Override
    public void remove(List<PK> ids) {
        for (PK id : ids) {
            remove(id);
        }
    }
}
