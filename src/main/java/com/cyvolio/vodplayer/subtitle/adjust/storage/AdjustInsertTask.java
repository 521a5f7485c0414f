/*
 * Runnable that writes one subtitle adjustment row through AdjustInfoDatabase when run, so the
 * insert can be handed to another thread. The insert's result is discarded.
 */
package com.cyvolio.vodplayer.subtitle.adjust.storage;

import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;

public final class AdjustInsertTask implements Runnable {

    final AdjustInfoStore store;
    final SubtitleAdjustInfo info;

    public AdjustInsertTask(AdjustInfoStore store, SubtitleAdjustInfo info) {
        this.store = store;
        this.info = info;
    }

    @Override
    public final void run() {
        AdjustInfoDatabase.insertAdjustInfo(info);
    }
}
