package com.cyvolio.thundervideo.util;

import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.util.StorageUtils;

public final class TimeOffsetSync {

    private static final TimeOffsetSync INSTANCE = new TimeOffsetSync();

    public volatile long totalTime;
    public volatile long remainingTime;

    /**
     * Both fields stay 0 until this first background refresh finishes.
     */
    private TimeOffsetSync() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public static TimeOffsetSync getInstance() {
        return INSTANCE;
    }

    /**
     * totalTime gets the available bytes. remainingTime gets the used bytes (total minus
     * available), or 0 when the total is not positive.
     */
    public final void refresh() {
        String path = StorageUtils.getExternalStoragePath();
        totalTime = StorageUtils.getAvailableSize(path);

        long totalSize = StorageUtils.getTotalSize(path);
        remainingTime = totalSize > 0 ?
                (totalSize - StorageUtils.getAvailableSize(path)) : 0;
    }
}
