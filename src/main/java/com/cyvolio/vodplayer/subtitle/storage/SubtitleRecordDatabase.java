/*
 * Static helpers over the GreenDao table of subtitle records, each linking a subtitle file to a
 * video. Rows are written with insert-or-replace and read either by subtitle file name or by video
 * name. SubtitleRecordManager uses the file-name query to avoid storing a second row for the same
 * file and video pair.
 */
package com.cyvolio.vodplayer.subtitle.storage;

import android.text.TextUtils;

import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.dao.SubtitleRecordInfoDao;
import com.cyvolio.thunder.common.database.model.SubtitleRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕相关操作数据库
 */
final class SubtitleRecordDatabase {

    /**
     * Returns the row id, or -1 when info is null, the subtitle file name is empty, or the write
     * throws.
     */
    static long insertRecordInfo(SubtitleRecordInfo info) {
        long result = -1;
        if (info != null && !TextUtils.isEmpty(info.getSubFileName())) {
            try {
                //记录字幕信息
                result = GreenDaoDatabase.getInstance().getDaoSession().getSubtitleRecordInfoDao().insertOrReplace(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for an empty name or a failed query. SubtitleRecordManager treats that null as
     * no existing rows.
     */
    public static List<SubtitleRecordInfo> querySubFileName(String subFileName) {
        if (!TextUtils.isEmpty(subFileName)) {
            try {
                return GreenDaoDatabase.getInstance().getDaoSession().getSubtitleRecordInfoDao()
                        .queryBuilder().where(SubtitleRecordInfoDao.Properties.SubFileName.eq(subFileName)).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike querySubFileName, this returns an empty list rather than null for an empty name or a
     * failure, so callers can iterate without a null check.
     */
    static List<SubtitleRecordInfo> queryVideoName(String videoName) {
        List<SubtitleRecordInfo> records = new ArrayList<SubtitleRecordInfo>();
        if (!TextUtils.isEmpty(videoName)) {
            try {
                records = GreenDaoDatabase.getInstance().getDaoSession().getSubtitleRecordInfoDao()
                        .queryBuilder().where(SubtitleRecordInfoDao.Properties.VideoName.eq(videoName)).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return records;
    }
}
