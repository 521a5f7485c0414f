/*
 * Shows download progress on a forced-upgrade dialog's confirm button. UpgradeClickListener
 * registers it with UpgradeManager, and the button then shows the percentage. It switches to an
 * install label and launches the installer on success, or to a retry label on failure.
 */
package com.cyvolio.upgrade;

final class DownloadProgressListener implements UpgradeListener {
    final UpgradeClickListener clickListener;

    DownloadProgressListener(UpgradeClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void onSucceeded(String path) {
        clickListener.dialog.setConfirmTextRes(ResourceIds.StringIds.upgrade_dialog_install);
        UpgradeChecker.installApk(clickListener.context, path);
    }

    @Override
    public final void onFailed() {
        clickListener.dialog.setConfirmTextRes(ResourceIds.StringIds.upgrade_dialog_retry);
    }

    @Override
    public final void onProgress(int total, int current, int percent) {
        clickListener.dialog.setConfirmText(percent + "%");
    }
}
