package com.cyvolio.upgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpgradeKeyListener implements DialogInterface.OnKeyListener {
    final UpgradeChecker manager;
    final UpgradeInfo info;

    UpgradeKeyListener(UpgradeChecker manager, UpgradeInfo upgradeInfo) {
        this.manager = manager;
        info = upgradeInfo;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (UpgradeInfo.isForceUpgrade(info)) {
            return true;
        }
        if (4 == keyCode) {
            // KEYCODE_BACK
            dialog.dismiss();
            return true;
        }
        if (84 == keyCode) {
            // KEYCODE_SEARCH
            return true;
        }
        return false;
    }
}
