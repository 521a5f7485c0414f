package com.cyvolio.thundervideo.main.privacy;

import com.cyvolio.thunder.common.task.TaskExecutor;

public final class PrivacyFileManager$1 implements RecordCrypter.OperationCallback {
    final PrivacyFileManager manager;

    public PrivacyFileManager$1(PrivacyFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onOperationDone(PrivacyFileManager.PrivacyResult result) {
        TaskExecutor.execute(new PrivacyFileManager$2(manager, result, false));
    }
}
