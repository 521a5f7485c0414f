/*
 * Handles keys for the upgrade dialog, where returning true consumes a key. A forced upgrade
 * consumes every key, so back cannot close the dialog. Otherwise back dismisses it, search is
 * swallowed, and other keys keep their default handling.
 */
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
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
            return true;
        }
        if (KeyEvent.KEYCODE_SEARCH == keyCode) {
            return true;
        }
        return false;
    }
}
