/*
 * Wraps the VideoRecordDao for the VideoRecord table and fetches the DAO through getDao on every
 * call, which yields null when GreenDaoDatabase cannot supply a session. Writes and listener-based
 * loads are handed to TaskExecutor.dbExecutor and return at once. queryVideoRecord and
 * deleteAndInsertVideoRecord run on the caller's thread instead. Changes to several rows run
 * inside the session's runInTx, and deletions go through deleteVideoRecordSafe, which skips
 * records without a key. Results reach callers through DataLoadListener.onLoaded:
 * loadAllVideoRecords calls it on the executor thread, and getFirstVideo calls it through
 * TaskExecutor.runOnMainThread.
 */
package com.cyvolio.thunder.common.database.helper;

import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.dao.VideoRecordDao;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.collection.ListUtils;

import java.util.Collection;
import java.util.List;

/**
 * 电影表操作帮助类
 */
public class VideoRecordDBHelper {
    private static final String TAG = "VideoRecordDBHelper";

    /**
     * 更新视频记录
     *
     * @param videoRecord 视频记录对象
     */
    public static void updateVideoRecord(final VideoRecord videoRecord) {
        // Queued rather than run inline, so the caller gets no result or error. If the DAO is
        // unavailable when the task runs, the update is dropped without notice. greenDAO's update
        // finds the row by the record's key.
        TaskExecutor.dbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                VideoRecordDao dao = getDao();
                if (dao != null) {
                    dao.update(videoRecord);
                }
            }
        });
    }

    /**
     * 插入视频记录
     *
     * @param videoList 视频列表
     */
    public static void insertVideoRecordList(final List<VideoRecord> videoList) {
        TaskExecutor.dbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                VideoRecordDao dao = getDao();
                if (dao != null) {
                    // insertOrReplace overwrites any row whose key equals a record's id rather
                    // than adding a duplicate, and the whole list is written in one transaction.
                    dao.insertOrReplaceInTx(videoList);
                }
            }
        });
    }

    /**
     * 根据视频地址查询视频对象
     *
     * @param filePath 视频地址
     * @return 视频记录对象
     */
    public static VideoRecord queryVideoRecord(String filePath) {
        // Runs synchronously on the calling thread and matches on the Uri column. If several rows
        // share the path, only the first returned is used. Null means either no DAO or no match.
        VideoRecordDao videoRecordDao = getDao();
        if (videoRecordDao != null) {
            List<VideoRecord> list = videoRecordDao.queryBuilder().
                    where(VideoRecordDao.Properties.Uri.eq(filePath)).
                    list();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 先删除，再插入视频记录
     *
     * @param videoRecord 视频记录
     */
    public static void deleteAndInsertVideoRecord(final VideoRecord videoRecord) {
        // Synchronous, inside one transaction. A record with an id has its old row removed and is
        // then reinserted. A record with a null id skips the delete, and insertOrReplace adds it
        // as a new row.
        final VideoRecordDao dao = getDao();
        if (null != dao) {
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    deleteVideoRecordSafe(dao, videoRecord);
                    dao.insertOrReplace(videoRecord);
                }
            });
        }
    }

    /**
     * 清空并插入视频记录
     *
     * @param videoRecords 视频记录集合
     */
    public static void clearAndInsertRecords(final Collection<VideoRecord> videoRecords) {
        TaskExecutor.dbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final VideoRecordDao dao = getDao();
                if (dao != null) {
                    // The collection is read only when the task runs, so its contents at that
                    // moment are what gets inserted. Clearing each id lets the database assign
                    // fresh keys after deleteAll.
                    for (VideoRecord videoRecord : videoRecords) {
                        videoRecord.setId(null);
                    }
                    // deleteAll and the inserts share one transaction, so an exception while
                    // inserting rolls back to the old rows rather than leaving the table empty.
                    dao.getSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            // 删除全部
                            dao.deleteAll();

                            // 清除历史id后插入
                            for (VideoRecord videoRecord : videoRecords) {
                                videoRecord.setId(null);
                                dao.insert(videoRecord);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载全部视频记录
     *
     * @param listener 加载监听器
     */
    public static void loadAllVideoRecords(final DataLoadListener<List<VideoRecord>> listener) {
        TaskExecutor.dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                VideoRecordDao dao = getDao();

                // 数据库没有初始化则等一下
                while (null == dao) {
                    dao = getDao();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                List<VideoRecord> videoRecords = null;
                if (dao != null) {
                    videoRecords = dao.loadAll();
                }
                // Called on the executor thread, unlike getFirstVideo, so a listener that touches
                // the UI must switch threads itself.
                listener.onLoaded(videoRecords);
            }
        });
    }


    /**
     * 删除视频记录
     *
     * @param videoRecords 视频记录集合
     */
    public static void deleteVideoRecords(final List<VideoRecord> videoRecords) {
        // Returns before any task is queued when ListUtils.isEmpty reports the list empty.
        if (ListUtils.isEmpty(videoRecords)) {
            return;
        }
        TaskExecutor.dbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final VideoRecordDao dao = getDao();
                if (dao != null) {
                    dao.getSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            for (VideoRecord videoRecord : videoRecords) {
                                deleteVideoRecordSafe(dao, videoRecord);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 安全删除（记录没有主键时不删除）
     *
     * @param dao         数据操作类
     * @param videoRecord 视频记录
     */
    public static void deleteVideoRecordSafe(VideoRecordDao dao, VideoRecord videoRecord) {
        // getKey reads the record's primary key. A record that was never stored, or whose id was
        // cleared, has none, so no delete is issued for it.
        if (null == dao.getKey(videoRecord)) {
            return;
        }

        dao.delete(videoRecord);
    }

    /**
     * 拿到Dao
     *
     * @return 数据操作类，获取失败时为null
     */
    public static VideoRecordDao getDao() {
        VideoRecordDao dao = null;
        try {
            // Any exception along this chain turns into a null return, for instance while the
            // database is not yet initialised, as loadAllVideoRecords expects. Every caller here
            // checks for null.
            dao = GreenDaoDatabase.getInstance().getDaoSession().getVideoRecordDao();
        } catch (Exception e) {
            // 获取失败时返回null
        }
        return dao;
    }

    /**
     * 拿到第一个视频
     *
     * @param listener 加载监听器
     */
    public static void getFirstVideo(final DataLoadListener<VideoRecord> listener) {
        TaskExecutor.dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                VideoRecord video = null;
                final VideoRecordDao dao = getDao();
                if (dao != null) {
                    // Sorts by newest createTime first, keeps only rows whose HasEncrypt is false
                    // and caps the result at one row. The result is the most recently created
                    // unencrypted video, or null.
                    List<VideoRecord> list = dao.queryBuilder()
                            .orderDesc(VideoRecordDao.Properties.CreateTime)
                            .where(VideoRecordDao.Properties.HasEncrypt.eq(false))
                            .limit(1)
                            .list();
                    if (list != null && !list.isEmpty()) {
                        video = list.get(0);
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final VideoRecord finalVideo = video;
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(finalVideo);
                    }
                });
            }
        });
    }
}
