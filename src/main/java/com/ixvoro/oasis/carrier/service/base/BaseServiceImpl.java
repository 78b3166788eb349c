/*
 * Implements the generic service by delegating each call to a DAO and converting between entities
 * and view objects with a Dozer-based helper. Subclasses supply the DAO and both classes in
 * afterConstruct, which is marked to run after injection; the delegating methods depend on those
 * values being set. Reads convert DAO results to entityVOClass. Writes convert the incoming VO to
 * entityClass, pass it to the DAO, and convert what the DAO returns back to a VO.
 */
package com.ixvoro.oasis.carrier.service.base;

import com.ixvoro.oasis.carrier.dao.base.BaseDao;
import com.ixvoro.oasis.carrier.util.dozer.DozerBeanUtil;
import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 最基础的Service层实现类
 */
public abstract class BaseServiceImpl<T, VO, PK extends Serializable> implements
        BaseService<T, VO, PK> {
    /**
     * getClass() yields the runtime subclass, so each concrete service logs under its own class
     * name.
     */
    protected final Log logger = LogFactory.getLog(getClass());
    protected BaseDao<T, PK> baseDao;
    /**
     * Raw Class targets for conversion; they stay null until a subclass sets them in
     * afterConstruct.
     */
    protected Class entityClass;
    protected Class entityVOClass;
    protected DozerBeanUtil dozerBeanUtil;

    /**
     * Each subclass sets baseDao, entityClass and entityVOClass here.
     */
    @PostConstruct
    public abstract void afterConstruct();

    public void setBaseDao(BaseDao<T, PK> baseDao) {
        this.baseDao = baseDao;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    public Class getEntityVOClass() {
        return entityVOClass;
    }

    public void setEntityVOClass(Class entityVOClass) {
        this.entityVOClass = entityVOClass;
    }

    @Autowired
    public void setDozerBeanUtil(DozerBeanUtil dozerBeanUtil) {
        this.dozerBeanUtil = dozerBeanUtil;
    }

    @Override
    public boolean exists(PK id) {
        return baseDao.exists(id);
    }

    @Override
    public List<VO> findByNamedQuery(String queryName, Map<String, Object> queryParams) {
        List<VO> result = new ArrayList<>();
        // Converts into the supplied empty list instead of passing entityVOClass, unlike the other
        // read methods.
        dozerBeanUtil.convert(baseDao.findByNamedQuery(queryName, queryParams), result);
        return result;
    }

    @Override
    public VO get(PK id) {
        VO result = dozerBeanUtil.convert(baseDao.get(id), entityVOClass);
        return result;
    }

    @Override
    public List<VO> getAll() {
        List<VO> result = dozerBeanUtil.convertList(baseDao.getAll(), entityVOClass);
        return result;
    }

    @Override
    public List<VO> getAll(BasePageSO so) {
        List<VO> result = dozerBeanUtil.convertList(baseDao.getAll(so), entityVOClass);
        return result;
    }

    @Override
    public VO getBy(String fieldName, Object value) {
        VO result = dozerBeanUtil.convert(baseDao.getBy(fieldName, value), entityVOClass);
        return result;
    }

    @Override
    public List<VO> getByIds(List<PK> ids) {
        List<VO> result = dozerBeanUtil.convertList(baseDao.getByIds(ids), entityVOClass);
        return result;
    }

    @Override
    public PageList<VO> getPageList(BasePageSO so) {
        PageList<VO> result = dozerBeanUtil.convertPageList(baseDao.getPageList(so), entityVOClass);
        return result;
    }

    @Override
    public void remove(PK id) {
        baseDao.remove(id);
    }

    @Override
    public void remove(List<PK> ids) {
        baseDao.remove(ids);
    }

    @Override
    public VO create(VO vo) {
        // Round trip: VO to entity, DAO create, then the DAO's returned entity back to a new VO.
        // The caller should use the returned VO rather than the one passed in.
        T t = dozerBeanUtil.convert(vo, entityClass);
        VO result = dozerBeanUtil.convert(baseDao.create(t), entityVOClass);
        return result;
    }

    @Override
    public VO update(VO vo) {
        T t = dozerBeanUtil.convert(vo, entityClass);
        VO result = dozerBeanUtil.convert(baseDao.update(t), entityVOClass);
        return result;
    }

    /**
     * Not declared in BaseService, so callers reach it only through the implementation type; it
     * calls the DAO's updateNoLog instead of update.
     */
    public VO updateNoLog(VO vo) {
        T t = dozerBeanUtil.convert(vo, entityClass);
        VO result = dozerBeanUtil.convert(baseDao.updateNoLog(t), entityVOClass);
        return result;
    }

    @Override
    public VO updateImmediately(VO vo) {
        T t = dozerBeanUtil.convert(vo, entityClass);
        VO result = dozerBeanUtil.convert(baseDao.updateImmediately(t), entityVOClass);
        return result;
    }

    @Override
    public List<VO> getListBy(String fieldName, Object value) {
        List<VO> result = dozerBeanUtil.convertList(baseDao.getListBy(fieldName, value), entityVOClass);
        return result;
    }
}
