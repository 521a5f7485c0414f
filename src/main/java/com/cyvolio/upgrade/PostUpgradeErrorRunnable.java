/*
 * Delivers a failed check to the checker's callback on mainHandler's thread, where
 * UpgradeInfoCallback posts it. The callback field is read at run time, so a callback cleared
 * meanwhile just drops the error.
 */
package com.cyvolio.upgrade;

import com.cyvolio.thunder.common.request.BaseRequestHelper.ErrorInfo;

final class PostUpgradeErrorRunnable implements Runnable {
    final UpgradeInfoCallback infoCallback;
    final ErrorInfo error;

    PostUpgradeErrorRunnable(UpgradeInfoCallback callback, ErrorInfo error) {
        this.infoCallback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        if (infoCallback.checkTask.manager.callback != null) {
            infoCallback.checkTask.manager.callback.onError(error);
        }
    }
}
