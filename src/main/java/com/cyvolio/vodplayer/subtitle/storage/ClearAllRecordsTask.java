/*
 * Runnable that empties the subtitle record, checked and adjustment tables in that order. Each
 * delete sits in its own try block, so a failure on one table is logged and the later tables are
 * still cleared.
 */
package com.cyvolio.vodplayer.subtitle.storage;

import com.cyvolio.thunder.common.database.GreenDaoDatabase;

public final class ClearAllRecordsTask implements Runnable {

    final SubtitleRecordManager manager;

    public ClearAllRecordsTask(SubtitleRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            GreenDaoDatabase.getInstance().getDaoSession().getSubtitleRecordInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GreenDaoDatabase.getInstance().getDaoSession().getSubtitleCheckedInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GreenDaoDatabase.getInstance().getDaoSession().getSubtitleAdjustInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
