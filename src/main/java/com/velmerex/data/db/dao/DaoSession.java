/*
 * Creates one DAO for each of the five tables from the master's config map and registers each
 * under its entity class, so generic session calls reach the right DAO. Every DAO receives its own
 * copy of the config, with an identity scope of the requested type, and gets this session as its
 * owner. The getters only return these DAOs, which live as long as the session.
 */
package com.velmerex.data.db.dao;

import com.velmerex.data.db.po.FeedMomentPO;
import com.velmerex.data.db.po.MarkedUserPO;
import com.velmerex.data.db.po.MyMomentPO;
import com.velmerex.data.db.po.PublishTaskPO;
import com.velmerex.data.db.po.RecommandFeedMomentPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One DAO per table, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final FeedMomentPODao feedMomentPODao;
    private final MarkedUserPODao markedUserPODao;
    private final MyMomentPODao myMomentPODao;
    private final PublishTaskPODao publishTaskPODao;
    private final RecommandFeedMomentPODao recommandFeedMomentPODao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        feedMomentPODao = new FeedMomentPODao(config(daoConfigMap, FeedMomentPODao.class, type), this);
        markedUserPODao = new MarkedUserPODao(config(daoConfigMap, MarkedUserPODao.class, type), this);
        myMomentPODao = new MyMomentPODao(config(daoConfigMap, MyMomentPODao.class, type), this);
        publishTaskPODao = new PublishTaskPODao(config(daoConfigMap, PublishTaskPODao.class, type), this);
        recommandFeedMomentPODao = new RecommandFeedMomentPODao(config(daoConfigMap, RecommandFeedMomentPODao.class, type), this);

        // Registration maps an entity class to its DAO, so session-level calls such as insert or
        // delete on a FeedMomentPO route to feedMomentPODao.
        registerDao(FeedMomentPO.class, feedMomentPODao);
        registerDao(MarkedUserPO.class, markedUserPODao);
        registerDao(MyMomentPO.class, myMomentPODao);
        registerDao(PublishTaskPO.class, publishTaskPODao);
        registerDao(RecommandFeedMomentPO.class, recommandFeedMomentPODao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's shared configs untouched, so each session builds its own
        // identity scope. A DAO class missing from the map would throw a NullPointerException
        // here; DaoMaster registers all five.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.None no cache is made, so repeated loads of one key return
        // separate objects.
        config.initIdentityScope(type);
        return config;
    }

    public FeedMomentPODao getFeedMomentPODao() {
        return feedMomentPODao;
    }

    public MarkedUserPODao getMarkedUserPODao() {
        return markedUserPODao;
    }

    public MyMomentPODao getMyMomentPODao() {
        return myMomentPODao;
    }

    public PublishTaskPODao getPublishTaskPODao() {
        return publishTaskPODao;
    }

    public RecommandFeedMomentPODao getRecommandFeedMomentPODao() {
        return recommandFeedMomentPODao;
    }
}
