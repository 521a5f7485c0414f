/*
 * Keeps one shared manager that runs at most one download at a time and passes its callbacks to an
 * optional public listener. state is 1 while a download runs, 2 after success and 3 after failure.
 * startDownload ignores calls while state is 1. Otherwise it records the info and starts a
 * DownloadTask on the shared executor. The inner listener updates state, succeeded and
 * downloadTask before it forwards each callback.
 */
package com.cyvolio.upgrade;

import android.content.Context;

import com.cyvolio.thunder.common.task.TaskExecutor;

public final class UpgradeManager {
    private static UpgradeManager instance;
    /**
     * The listener can be set or replaced at any time; each callback reads it when it fires, so
     * callbacks go to the listener set at that moment.
     */
    public UpgradeInfo info;
    public UpgradeListener listener;
    int state;
    DownloadTask downloadTask;
    boolean succeeded = false;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public final void startDownload(Context context, UpgradeInfo info) {
        if (!isDownloading()) {
            this.info = info;
            this.downloadTask = new DownloadTask(context, info, new UpgradeListener() {
                @Override
                public final void onSucceeded(String filePath) {
                    UpgradeManager.this.state = 2;
                    UpgradeManager.this.succeeded = true;
                    // Clearing the task reference together with leaving state 1 lets a later
                    // startDownload start a new download.
                    UpgradeManager.this.downloadTask = null;
                    if (UpgradeManager.this.listener != null) {
                        UpgradeManager.this.listener.onSucceeded(filePath);
                    }
                }

                @Override
                public final void onFailed() {
                    UpgradeManager.this.state = 3;
                    UpgradeManager.this.succeeded = false;
                    UpgradeManager.this.downloadTask = null;
                    if (UpgradeManager.this.listener != null) {
                        UpgradeManager.this.listener.onFailed();
                    }
                }

                @Override
                public final void onProgress(int totalSize, int downloadedSize, int progress) {
                    if (UpgradeManager.this.listener != null) {
                        UpgradeManager.this.listener.onProgress(totalSize, downloadedSize, progress);
                    }
                }
            });
            this.downloadTask.executeOnExecutor(TaskExecutor.getExecutor(), info);
            // State is set only after execute is called, so it gates later calls; the task's
            // callbacks later change it to 2 or 3.
            this.state = 1;
        }
    }

    public final boolean isDownloading() {
        return this.state == 1;
    }
}
