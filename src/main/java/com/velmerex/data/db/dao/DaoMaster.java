package com.velmerex.data.db.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the local database: creates the tables and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FeedMomentPODao.createTable(db, ifNotExists);
        MarkedUserPODao.createTable(db, ifNotExists);
        MyMomentPODao.createTable(db, ifNotExists);
        PublishTaskPODao.createTable(db, ifNotExists);
        RecommandFeedMomentPODao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        FeedMomentPODao.dropTable(db, ifExists);
        MarkedUserPODao.dropTable(db, ifExists);
        MyMomentPODao.dropTable(db, ifExists);
        PublishTaskPODao.dropTable(db, ifExists);
        RecommandFeedMomentPODao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FeedMomentPODao.class);
        registerDaoClass(MarkedUserPODao.class);
        registerDaoClass(MyMomentPODao.class);
        registerDaoClass(PublishTaskPODao.class);
        registerDaoClass(RecommandFeedMomentPODao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; a schema upgrade drops and recreates them (all tables are
     * caches of server data or pending publish tasks).
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
