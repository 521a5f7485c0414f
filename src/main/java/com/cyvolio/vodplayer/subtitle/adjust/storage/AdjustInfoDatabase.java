/*
 * Static helpers that write and read per-video subtitle adjustment rows through the shared
 * GreenDao session. Writes replace any existing row with the same key. Lookups match the given
 * string against the video name column and return at most one row.
 */
package com.cyvolio.vodplayer.subtitle.adjust.storage;

import android.text.TextUtils;

import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.dao.SubtitleAdjustInfoDao;
import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;

/**
 * 字幕调整操作数据库
 */
public final class AdjustInfoDatabase {

    /**
     * Returns the row id from insertOrReplace. Returns -1 when info is null, its video name is
     * null or empty, or the write throws.
     */
    static long insertAdjustInfo(SubtitleAdjustInfo info) {
        long result = -1;
        if (info != null && !TextUtils.isEmpty(info.getVideoName())) {
            try {
                //记录调整信息
                result = GreenDaoDatabase.getInstance().getDaoSession().getSubtitleAdjustInfoDao().insertOrReplace(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for an empty key, for no match, or for any exception. This includes unique()
     * finding more than one row, which the catch turns into null.
     */
    public static SubtitleAdjustInfo queryAdjustInfo(String nameInMD5) {
        SubtitleAdjustInfo info = null;

        if (!TextUtils.isEmpty(nameInMD5)) {
            try {
                info = GreenDaoDatabase.getInstance().getDaoSession().getSubtitleAdjustInfoDao()
                        .queryBuilder().where(SubtitleAdjustInfoDao.Properties.VideoName.eq(nameInMD5)).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }
}
