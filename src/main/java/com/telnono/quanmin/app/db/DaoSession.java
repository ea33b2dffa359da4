/*
 * Holds one DAO per table for a single session, each built from its own copy of the DaoMaster
 * config so identity caches are not shared between sessions. The constructor clones each config
 * and sets its identity scope, then creates the DAOs. Finally it registers each DAO under its
 * entity class for the session's generic calls; clear empties all seven caches at once.
 */
package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of all DAOs, in the shape greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; clear works on these, so it leaves other sessions' caches alone.
     */
    private final DaoConfig attentionDaoConfig;
    private final DaoConfig browsingHistoryDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig cityLocationDaoConfig;
    private final DaoConfig collectDaoConfig;
    private final DaoConfig commentLikeDaoConfig;
    private final DaoConfig readHistoryDaoConfig;

    private final AttentionDao attentionDao;
    private final BrowsingHistoryDao browsingHistoryDao;
    private final ChannelDao channelDao;
    private final CityLocationDao cityLocationDao;
    private final CollectDao collectDao;
    private final CommentLikeDao commentLikeDao;
    private final ReadHistoryDao readHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope on this copy, since the map passed in
        // belongs to DaoMaster and is reused by every newSession call.
        attentionDaoConfig = daoConfigMap.get(AttentionDao.class).clone();
        attentionDaoConfig.initIdentityScope(type);

        browsingHistoryDaoConfig = daoConfigMap.get(BrowsingHistoryDao.class).clone();
        browsingHistoryDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        cityLocationDaoConfig = daoConfigMap.get(CityLocationDao.class).clone();
        cityLocationDaoConfig.initIdentityScope(type);

        collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);

        commentLikeDaoConfig = daoConfigMap.get(CommentLikeDao.class).clone();
        commentLikeDaoConfig.initIdentityScope(type);

        readHistoryDaoConfig = daoConfigMap.get(ReadHistoryDao.class).clone();
        readHistoryDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs exist, and each gets this session so it can
        // reach it.
        attentionDao = new AttentionDao(attentionDaoConfig, this);
        browsingHistoryDao = new BrowsingHistoryDao(browsingHistoryDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        cityLocationDao = new CityLocationDao(cityLocationDaoConfig, this);
        collectDao = new CollectDao(collectDaoConfig, this);
        commentLikeDao = new CommentLikeDao(commentLikeDaoConfig, this);
        readHistoryDao = new ReadHistoryDao(readHistoryDaoConfig, this);

        // Registration lets AbstractDaoSession's entity-class methods, such as insert(entity) or
        // load(Class, key), find the matching DAO.
        registerDao(Attention.class, attentionDao);
        registerDao(BrowsingHistory.class, browsingHistoryDao);
        registerDao(Channel.class, channelDao);
        registerDao(CityLocation.class, cityLocationDao);
        registerDao(Collect.class, collectDao);
        registerDao(CommentLike.class, commentLikeDao);
        registerDao(ReadHistory.class, readHistoryDao);
    }

    public void clear() {
        // After clearing, the next load of a key reads from the database again and returns a new
        // object instead of the one cached before.
        attentionDaoConfig.clearIdentityScope();
        browsingHistoryDaoConfig.clearIdentityScope();
        channelDaoConfig.clearIdentityScope();
        cityLocationDaoConfig.clearIdentityScope();
        collectDaoConfig.clearIdentityScope();
        commentLikeDaoConfig.clearIdentityScope();
        readHistoryDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public AttentionDao getAttentionDao() {
        return attentionDao;
    }

    public BrowsingHistoryDao getBrowsingHistoryDao() {
        return browsingHistoryDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public CityLocationDao getCityLocationDao() {
        return cityLocationDao;
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }

    public CommentLikeDao getCommentLikeDao() {
        return commentLikeDao;
    }

    public ReadHistoryDao getReadHistoryDao() {
        return readHistoryDao;
    }
}
