package com.cyvolio.upgrade;

import android.content.DialogInterface;

final class ForceExitClickListener implements DialogInterface.OnClickListener {
    final UpgradeChecker manager;
    final UpgradeDialog dialog;
    final UpgradeInfo info;

    ForceExitClickListener(UpgradeChecker upgradeManager2, UpgradeDialog dialog2,
                           UpgradeInfo info2) {
        manager = upgradeManager2;
        dialog = dialog2;
        info = info2;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        dialog.dismiss();
        if (UpgradeInfo.isForceUpgrade(info)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
