/*
 * Runnable that writes one selected-subtitle row through SubtitleCheckedDatabase when run,
 * skipping a null row. insertCheckedInfo also skips rows whose subtitle file name is empty.
 */
package com.cyvolio.vodplayer.subtitle.storage;

import com.cyvolio.thunder.common.database.model.SubtitleCheckedInfo;

public final class SaveCheckedTask implements Runnable {

    final SubtitleRecordManager manager;
    final SubtitleCheckedInfo info;

    public SaveCheckedTask(SubtitleRecordManager manager, SubtitleCheckedInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public final void run() {
        if (info != null) {
            SubtitleCheckedDatabase.insertCheckedInfo(info);
        }
    }
}
