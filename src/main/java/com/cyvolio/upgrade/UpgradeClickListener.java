/*
 * Handles the upgrade dialog's confirm button. An html landing opens info.url in a viewing
 * activity; a download landing installs an already downloaded APK or starts a download through
 * UpgradeManager. The force flag is then reported to the optional callback. For forced upgrades,
 * the dialog stays open and its button tracks progress via DownloadProgressListener.
 */
package com.cyvolio.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
    final UpgradeChecker manager;
    final UpgradeInfo info;
    final UpgradeDialog dialog;
    final Context context;
    final UpgradeChecker.UpgradeCallback callback;

    UpgradeClickListener(UpgradeChecker manager, UpgradeInfo info, UpgradeDialog dialog,
            Context context, UpgradeChecker.UpgradeCallback callback) {
        this.manager = manager;
        this.info = info;
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // A forced upgrade keeps the dialog showing, so its button can later display progress.
        if (!UpgradeInfo.isForceUpgrade(info)) {
            dialog.dismiss();
        }
        if ("html".equals(info.landingType)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
            // resolveActivity returns null when no installed app can handle the URL; calling
            // startActivity then would throw ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } else if ("download".equals(info.landingType) && !UpgradeManager.getInstance().isDownloading()) {
            if (UpgradeChecker.isDownloadedVersion(info)) {
                UpgradeChecker.installApk(
                        context, UpgradeChecker.getApkPath(context, info.targetVersion));
            } else {
                UpgradeManager.getInstance().startDownload(context, info);
                if (UpgradeInfo.isForceUpgrade(info)) {
                    // Shows 0% at once, until the first progress event replaces it.
                    dialog.setConfirmText("0%");
                    UpgradeManager.getInstance().listener = new DownloadProgressListener(this);
                }
            }
        }
        if (callback != null) {
            callback.onUpgradeResult(UpgradeInfo.isForceUpgrade(info));
        }
    }
}
