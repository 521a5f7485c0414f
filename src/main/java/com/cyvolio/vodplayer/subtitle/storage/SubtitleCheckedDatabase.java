/*
 * Static helpers over the GreenDao table of selected subtitles: insert or replace one row, fetch
 * one row, and delete one row. Insert requires a non-empty subtitle file name, while query and
 * delete match the given string against the video name column. Database exceptions are caught and
 * logged, and callers get -1, null or false instead.
 */
package com.cyvolio.vodplayer.subtitle.storage;

import android.text.TextUtils;

import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.dao.SubtitleCheckedInfoDao;
import com.cyvolio.thunder.common.database.model.SubtitleCheckedInfo;

/**
 * 字幕选中信息数据库操作
 */
public final class SubtitleCheckedDatabase {

    /**
     * Returns the row id, or -1 for null info, an empty subtitle file name, or a failed write.
     */
    static long insertCheckedInfo(SubtitleCheckedInfo info) {
        long result = -1;
        if (info != null && !TextUtils.isEmpty(info.getSubFileName())) {
            try {
                result = GreenDaoDatabase.getInstance().getDaoSession().getSubtitleCheckedInfoDao().insertOrReplace(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for an empty key, for no match, or for an exception, including unique() finding
     * more than one matching row.
     */
    public static SubtitleCheckedInfo queryCheckedInfo(String subNameInMd5) {
        SubtitleCheckedInfo info = null;
        if (!TextUtils.isEmpty(subNameInMd5)) {
            try {
                info = GreenDaoDatabase.getInstance().getDaoSession().getSubtitleCheckedInfoDao()
                        .queryBuilder().where(SubtitleCheckedInfoDao.Properties.VideoName.eq(subNameInMd5)).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Returns true as soon as a matching row is found, even if the delete that follows throws.
     * Returns false for an empty key, no match, or a failed lookup.
     */
    public static boolean deleteCheckedInfo(String subNameInMd5) {
        boolean result = false;
        if (!TextUtils.isEmpty(subNameInMd5)) {
            try {
                SubtitleCheckedInfo info = GreenDaoDatabase.getInstance().getDaoSession().getSubtitleCheckedInfoDao()
                        .queryBuilder().where(SubtitleCheckedInfoDao.Properties.VideoName.eq(subNameInMd5)).unique();
                if (info != null) {
                    result = true;
                    try {
                        GreenDaoDatabase.getInstance().getDaoSession().getSubtitleCheckedInfoDao().delete(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
