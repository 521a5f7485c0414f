/*
 * Receives a finished encrypt batch and posts it to PrivacyResultNotifier through TaskExecutor
 * with encrypting true. An existing target file then produces the encrypt toast, and all manager
 * listeners get the result.
 */
package com.cyvolio.thundervideo.main.privacy;

import com.cyvolio.thunder.common.task.TaskExecutor;

public final class EncryptCallback implements PrivacyRecordWriter.OperationCallback {
    final PrivacyFileManager manager;
    final long startTime;

    public EncryptCallback(PrivacyFileManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public final void onOperationDone(PrivacyFileManager.PrivacyResult result) {
        new StringBuilder("decryptFile cost : ").append(System.currentTimeMillis() - startTime)
                                                .append(" ms");
        TaskExecutor.execute(new PrivacyResultNotifier(manager, result, true));
    }
}
