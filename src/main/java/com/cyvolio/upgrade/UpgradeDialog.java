/*
 * Extends the shared common dialog for upgrade prompts and lets callers set a minimum width
 * through its confirm button.
 */
package com.cyvolio.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvolio.thunder.commonui.dialog.CommonDialog;

public final class UpgradeDialog extends CommonDialog {
    public UpgradeDialog(@NonNull Context context) {
        super(context);
    }

    public final void setDialogMinWidth(int minWidth) {
        viewHolder.confirmButton.setMinWidth(minWidth);
    }
}
