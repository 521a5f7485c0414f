/*
 * Receives a finished decrypt batch and hands it to PrivacyResultNotifier on TaskExecutor with
 * encrypting false, so the failure toast uses the decrypt message.
 */
package com.cyvolio.thundervideo.main.privacy;

import com.cyvolio.thunder.common.task.TaskExecutor;

public final class DecryptCallback implements PrivacyRecordWriter.OperationCallback {
    final PrivacyFileManager manager;

    public DecryptCallback(PrivacyFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onOperationDone(PrivacyFileManager.PrivacyResult result) {
        TaskExecutor.execute(new PrivacyResultNotifier(manager, result, false));
    }
}
