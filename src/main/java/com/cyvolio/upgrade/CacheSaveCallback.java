package com.cyvolio.upgrade;

import com.cyvolio.thunder.common.request.BaseRequestHelper.ErrorInfo;
import com.cyvolio.thunder.common.request.BaseRequestHelper.ResponseCallback;
import com.cyvolio.thunder.common.util.FileUtils;

import java.io.File;

final class CacheSaveCallback implements ResponseCallback<UpgradeInfo> {
    final ResponseCallback<UpgradeInfo> callback;
    final UpgradeChecker manager;

    CacheSaveCallback(UpgradeChecker mgr, ResponseCallback<UpgradeInfo> callback2) {
        manager = mgr;
        callback = callback2;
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
