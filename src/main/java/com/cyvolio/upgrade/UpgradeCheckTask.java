/*
 * Performs one upgrade check. It reuses cached info when allowed and still valid, otherwise it
 * asks the server. Both paths end in UpgradeInfoCallback, which posts the result to the main
 * handler.
 */
package com.cyvolio.upgrade;

final class UpgradeCheckTask implements Runnable {
    final UpgradeChecker manager;

    UpgradeCheckTask(UpgradeChecker manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        UpgradeInfo cache = null;
        // A manual check skips the cache, so cache stays null and a request is always made.
        if (!manager.manualCheck) {
            cache = manager.loadCachedUpgradeInfo();
        }
        // Cached info is reused only when its code is 1520 and its next prompt time is still
        // ahead.
        if (cache == null || cache.code != 1520
                || cache.nextPromptTime < System.currentTimeMillis()) { // 到了提醒时间
            new UpgradeRequest(manager.serverUrl).requestUpgrade(
                    new CacheSaveCallback(manager, new UpgradeInfoCallback(this)));
        } else {
            new UpgradeInfoCallback(this).onSuccess(cache);
        }
    }
}
