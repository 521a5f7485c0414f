/*
 * Final stage of a check, for both cached and fresh info. It records on the checker whether the
 * upgrade is forced and stamps the info with whether this was a manual check. It then posts
 * success or error to mainHandler, so the checker's callback runs on that handler's thread.
 */
package com.cyvolio.upgrade;

import com.cyvolio.thunder.common.request.BaseRequestHelper.ErrorInfo;
import com.cyvolio.thunder.common.request.BaseRequestHelper.ResponseCallback;

final class UpgradeInfoCallback implements ResponseCallback<UpgradeInfo> {
    final UpgradeCheckTask checkTask;

    UpgradeInfoCallback(UpgradeCheckTask task) {
        checkTask = task;
    }

    @Override
    public final void onSuccess(final UpgradeInfo info) {
        checkTask.manager.forceUpgrade = UpgradeInfo.isForceUpgrade(info);
        info.manualCheck = checkTask.manager.manualCheck;
        checkTask.manager.mainHandler.post(new PostUpgradeInfoRunnable(this, info));
    }

    @Override
    public final void onError(final ErrorInfo error) {
        checkTask.manager.mainHandler.post(new PostUpgradeErrorRunnable(this, error));
    }

}
