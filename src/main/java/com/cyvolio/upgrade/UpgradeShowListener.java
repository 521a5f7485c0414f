/*
 * Shows the upgrade dialog and, if an UpgradeCallback was given, tells it the dialog is now
 * visible by calling onDialogShown.
 */
package com.cyvolio.upgrade;

import android.content.DialogInterface;

final class UpgradeShowListener implements DialogInterface.OnShowListener {
    final UpgradeChecker manager;
    final UpgradeInfo upgradeInfo;
    final UpgradeChecker.UpgradeCallback callback;

    UpgradeShowListener(UpgradeChecker manager, UpgradeInfo info,
                        UpgradeChecker.UpgradeCallback callback) {
        this.manager = manager;
        upgradeInfo = info;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        StringBuilder sb = new StringBuilder("upgradeDialog show. force: ");
        sb.append(UpgradeInfo.isForceUpgrade(upgradeInfo));
        // The callback is optional here, as it is in UpgradeClickListener, so a null callback just
        // skips the notification.
        if (callback != null) {
            callback.onDialogShown();
        }
    }
}
