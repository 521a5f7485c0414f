/*
 * Passes checked UpgradeInfo to the checker's callback when run on mainHandler. Delivery is
 * skipped if that callback is null at that moment.
 */
package com.cyvolio.upgrade;

final class PostUpgradeInfoRunnable implements Runnable {
    final UpgradeInfoCallback infoCallback;
    final UpgradeInfo info;

    PostUpgradeInfoRunnable(UpgradeInfoCallback callback, UpgradeInfo info) {
        this.infoCallback = callback;
        this.info = info;
    }

    @Override
    public final void run() {
        if (infoCallback.checkTask.manager.callback != null) {
            infoCallback.checkTask.manager.callback.onSuccess(info);
        }
    }
}
