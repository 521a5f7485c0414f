/*
 * Handles a click by dismissing the upgrade dialog. When the info marks a forced upgrade, it also
 * ends the app by killing its own process; for an optional upgrade, the click only closes the
 * dialog.
 */
package com.cyvolio.upgrade;

import android.content.DialogInterface;

final class ForceExitClickListener implements DialogInterface.OnClickListener {
    final UpgradeChecker manager;
    final UpgradeDialog dialog;
    final UpgradeInfo info;

    ForceExitClickListener(UpgradeChecker manager, UpgradeDialog dialog,
                           UpgradeInfo info) {
        this.manager = manager;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dialog.dismiss();
        if (UpgradeInfo.isForceUpgrade(info)) {
            // Killing its own pid ends the app at once, with no further lifecycle callbacks.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
