package com.cyvolio.thundervideo.util;

import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.util.StorageUtils;

public final class StorageSpace {

    private static final StorageSpace INSTANCE = new StorageSpace();

    public volatile long availableSize;
    public volatile long usedSize;

    /**
     * Both fields stay 0 until this first background refresh finishes.
     */
    private StorageSpace() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public static StorageSpace getInstance() {
        return INSTANCE;
    }

    /**
     * availableSize gets the available bytes. usedSize gets the used bytes (total minus
     * available), or 0 when the total is not positive.
     */
    public final void refresh() {
        String path = StorageUtils.getExternalStoragePath();
        availableSize = StorageUtils.getAvailableSize(path);

        long totalSize = StorageUtils.getTotalSize(path);
        usedSize = totalSize > 0 ?
                (totalSize - StorageUtils.getAvailableSize(path)) : 0;
    }
}
