/*
 * Holds one DAO for each of the four entities, each built on its own copy of the config that
 * DaoMaster registered. The constructor clones each config, sets its identity scope to the
 * requested type, builds the DAO on it and registers the DAO under its entity class. The getters
 * return those same instances for the session's whole life.
 */
package com.lp.deskmate.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lp.deskmate.greendaoBean.LanRecord;
import com.lp.deskmate.greendaoBean.TextHistory;
import com.lp.deskmate.greendaoBean.TranslateDetails;
import com.lp.deskmate.greendaoBean.TranslateRecord;

/**
 * Holds one DAO per entity, each with its own copy of the config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lanRecordDaoConfig;
    private final DaoConfig textHistoryDaoConfig;
    private final DaoConfig translateDetailsDaoConfig;
    private final DaoConfig translateRecordDaoConfig;

    private final LanRecordDao lanRecordDao;
    private final TextHistoryDao textHistoryDao;
    private final TranslateDetailsDao translateDetailsDao;
    private final TranslateRecordDao translateRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If DaoMaster never registered the class, get returns null and clone throws
        // NullPointerException.
        lanRecordDaoConfig = daoConfigMap.get(LanRecordDao.class).clone();
        // With IdentityScopeType.None no entity cache is kept, so each load builds a new object.
        lanRecordDaoConfig.initIdentityScope(type);

        textHistoryDaoConfig = daoConfigMap.get(TextHistoryDao.class).clone();
        textHistoryDaoConfig.initIdentityScope(type);

        translateDetailsDaoConfig = daoConfigMap.get(TranslateDetailsDao.class).clone();
        translateDetailsDaoConfig.initIdentityScope(type);

        translateRecordDaoConfig = daoConfigMap.get(TranslateRecordDao.class).clone();
        translateRecordDaoConfig.initIdentityScope(type);

        // Each DAO is created on its config only after the config's identity scope is set, so the
        // DAO uses the scope requested for this session.
        lanRecordDao = new LanRecordDao(lanRecordDaoConfig, this);
        textHistoryDao = new TextHistoryDao(textHistoryDaoConfig, this);
        translateDetailsDao = new TranslateDetailsDao(translateDetailsDaoConfig, this);
        translateRecordDao = new TranslateRecordDao(translateRecordDaoConfig, this);

        // Maps each entity class to its DAO, which lets the session's generic insert, update, load
        // and delete calls pick the right DAO from an object's class.
        registerDao(LanRecord.class, lanRecordDao);
        registerDao(TextHistory.class, textHistoryDao);
        registerDao(TranslateDetails.class, translateDetailsDao);
        registerDao(TranslateRecord.class, translateRecordDao);
    }
    
    /**
     * Every call returns the single LanRecordDao built in the constructor.
     */
    public LanRecordDao getLanRecordDao() {
        return lanRecordDao;
    }

    public TextHistoryDao getTextHistoryDao() {
        return textHistoryDao;
    }

    public TranslateDetailsDao getTranslateDetailsDao() {
        return translateDetailsDao;
    }

    public TranslateRecordDao getTranslateRecordDao() {
        return translateRecordDao;
    }

}
