/*
 * Saves a successful upgrade response to the file at the checker's upgradeInfoPath, then passes it
 * on unchanged; errors pass straight through. UpgradeCheckTask wraps its UpgradeInfoCallback in
 * it, so fresh server data becomes the cache that later checks read.
 */
package com.cyvolio.upgrade;

import com.cyvolio.thunder.common.request.BaseRequestHelper.ErrorInfo;
import com.cyvolio.thunder.common.request.BaseRequestHelper.ResponseCallback;
import com.cyvolio.thunder.common.util.FileUtils;

import java.io.File;

final class CacheSaveCallback implements ResponseCallback<UpgradeInfo> {
    final ResponseCallback<UpgradeInfo> callback;
    final UpgradeChecker manager;

    CacheSaveCallback(UpgradeChecker manager, ResponseCallback<UpgradeInfo> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(UpgradeInfo info) {
        UpgradeChecker.checkNotMainThread();
        try {
            FileUtils.writeObject(new File(manager.upgradeInfoPath), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onSuccess(info);
    }

    @Override
    public final void onError(ErrorInfo error) {
        callback.onError(error);
    }
}
