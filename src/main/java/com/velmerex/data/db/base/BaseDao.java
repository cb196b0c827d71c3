package com.velmerex.data.db.base;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Common table operations for the stores, on top of one greenDAO DAO.
 */
public class BaseDao<T, K> {

    protected AbstractDao<T, K> mAbstractDao;

    public BaseDao(AbstractDao<T, K> abstractDao) {
        mAbstractDao = abstractDao;
    }

    public void insertOrReplace(T entity) {
        mAbstractDao.insertOrReplace(entity);
    }

    /**
     * All rows in one transaction.
     */
    public void insertOrReplace(List<T> entities) {
        mAbstractDao.insertOrReplaceInTx(entities);
    }

    public T findByKey(K key) {
        return mAbstractDao.load(key);
    }

    public List<T> loadAll() {
        return mAbstractDao.loadAll();
    }

    public void deleteByKey(K key) {
        mAbstractDao.deleteByKey(key);
    }

    public long count() {
        return mAbstractDao.count();
    }

    /**
     * Deletes every row of the table.
     */
    public void clear() {
        mAbstractDao.deleteAll();
    }
}
