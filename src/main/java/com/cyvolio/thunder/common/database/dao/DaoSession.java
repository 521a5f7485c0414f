/*
 * Builds one greenDAO session over a database and holds one DAO for each of five entity classes.
 * The constructor copies each DAO's shared DaoConfig from the map and gives the copy an identity
 * scope of the requested type. It then builds each DAO on its copy and registers the DAO under its
 * entity class, so the session's generic entity calls reach the right table. The getters return
 * those same DAO instances for the life of the session.
 */
package com.cyvolio.thunder.common.database.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cyvolio.thunder.common.database.model.AudioTrackInfo;
import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;
import com.cyvolio.thunder.common.database.model.SubtitleCheckedInfo;
import com.cyvolio.thunder.common.database.model.SubtitleRecordInfo;
import com.cyvolio.thunder.common.database.model.VideoRecord;

// In the form greenDAO's generator writes.
/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each copy carries its own identity scope, so entity
     * caches are not shared between sessions built from the same map.
     */
    private final DaoConfig audioTrackInfoDaoConfig;
    private final DaoConfig subtitleAdjustInfoDaoConfig;
    private final DaoConfig subtitleCheckedInfoDaoConfig;
    private final DaoConfig subtitleRecordInfoDaoConfig;
    private final DaoConfig videoRecordDaoConfig;

    private final AudioTrackInfoDao audioTrackInfoDao;
    private final SubtitleAdjustInfoDao subtitleAdjustInfoDao;
    private final SubtitleCheckedInfoDao subtitleCheckedInfoDao;
    private final SubtitleRecordInfoDao subtitleRecordInfoDao;
    private final VideoRecordDao videoRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's config untouched for other sessions. If the map lacks this DAO
        // class, get returns null and the clone call throws a NullPointerException.
        audioTrackInfoDaoConfig = daoConfigMap.get(AudioTrackInfoDao.class).clone();
        audioTrackInfoDaoConfig.initIdentityScope(type);

        subtitleAdjustInfoDaoConfig = daoConfigMap.get(SubtitleAdjustInfoDao.class).clone();
        subtitleAdjustInfoDaoConfig.initIdentityScope(type);

        subtitleCheckedInfoDaoConfig = daoConfigMap.get(SubtitleCheckedInfoDao.class).clone();
        subtitleCheckedInfoDaoConfig.initIdentityScope(type);

        subtitleRecordInfoDaoConfig = daoConfigMap.get(SubtitleRecordInfoDao.class).clone();
        subtitleRecordInfoDaoConfig.initIdentityScope(type);

        videoRecordDaoConfig = daoConfigMap.get(VideoRecordDao.class).clone();
        videoRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO takes
        // its config when it is constructed.
        audioTrackInfoDao = new AudioTrackInfoDao(audioTrackInfoDaoConfig, this);
        subtitleAdjustInfoDao = new SubtitleAdjustInfoDao(subtitleAdjustInfoDaoConfig, this);
        subtitleCheckedInfoDao = new SubtitleCheckedInfoDao(subtitleCheckedInfoDaoConfig, this);
        subtitleRecordInfoDao = new SubtitleRecordInfoDao(subtitleRecordInfoDaoConfig, this);
        videoRecordDao = new VideoRecordDao(videoRecordDaoConfig, this);

        // Registration links an entity class to its DAO, so calls such as insert(entity) on the
        // session find the right table.
        registerDao(AudioTrackInfo.class, audioTrackInfoDao);
        registerDao(SubtitleAdjustInfo.class, subtitleAdjustInfoDao);
        registerDao(SubtitleCheckedInfo.class, subtitleCheckedInfoDao);
        registerDao(SubtitleRecordInfo.class, subtitleRecordInfoDao);
        registerDao(VideoRecord.class, videoRecordDao);
    }

    public AudioTrackInfoDao getAudioTrackInfoDao() {
        return audioTrackInfoDao;
    }

    public SubtitleAdjustInfoDao getSubtitleAdjustInfoDao() {
        return subtitleAdjustInfoDao;
    }

    public SubtitleCheckedInfoDao getSubtitleCheckedInfoDao() {
        return subtitleCheckedInfoDao;
    }

    public SubtitleRecordInfoDao getSubtitleRecordInfoDao() {
        return subtitleRecordInfoDao;
    }

    public VideoRecordDao getVideoRecordDao() {
        return videoRecordDao;
    }

}
