/*
 * Decides whether to offer an app upgrade and drives the upgrade dialog. checkUpgrade stores the
 * callback and starts an UpgradeCheckTask with this checker on a background thread;
 * showUpgradeDialog picks texts from the UpgradeInfo or default strings and wires the buttons,
 * keys and show event to listeners that also get this checker. The cached info file and the APK
 * both live in the cache "update" folder, and the cached info must be read off the main thread.
 */
package com.cyvolio.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.cyvolio.thunder.common.request.BaseRequestHelper.ResponseCallback;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thunder.commonui.widget.Toaster;

import java.io.File;

public final class UpgradeChecker {
    final String upgradeInfoPath;
    ResponseCallback<UpgradeInfo> callback;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true the dialog shows for any positive upgradeMode, and a toast reports when there is
     * none.
     */
    boolean manualCheck = false;
    public boolean forceUpgrade = false;
    String serverUrl;

    public UpgradeChecker(Context context, String serverUrl, boolean manualCheck) {
        this.serverUrl = serverUrl;
        this.manualCheck = manualCheck;
        // getUpdateDir creates the folder here if it is missing.
        this.upgradeInfoPath = getUpdateDir(context) + File.separator + "UpgradeInfo";
    }

    public final void checkUpgrade(ResponseCallback<UpgradeInfo> callback) {
        this.callback = callback;
        TaskExecutor.execute(new UpgradeCheckTask(this));
    }

    public final void showUpgradeDialog(final Context context, final UpgradeInfo info, final UpgradeCallback upgradeCallback) {
        // Example: an automatic check shows mode 2 always, mode 4 or 5 only with forceDisplay
        // true, and mode 0 or less never; a manual check shows every mode above 0.
        if ((info.upgradeMode > 0) && (manualCheck
                || info.upgradeMode == 2
                || ((info.upgradeMode == 4 || info.upgradeMode == 5) && info.forceDisplay))) {
            UpgradeDialog dialog = new UpgradeDialog(context);
            dialog.setTitle(TextUtils.isEmpty(info.title) ?
                    UpgradeInfo.getString(context, ResourceIds.StringIds.upgrade_dialog_title) : info.title);
            dialog.setMessage(TextUtils.isEmpty(info.content) ?
                    UpgradeInfo.getString(context, ResourceIds.StringIds.upgrade_dialog_desc) : info.content);

            dialog.setCanceledOnTouchOutside(false);
            // For a forced upgrade setCancelable(false) stops the default back-key cancel, and no
            // dialog closes on an outside touch.
            dialog.setCancelable(!UpgradeInfo.isForceUpgrade(info));

            dialog.setCancelText(TextUtils.isEmpty(info.cancelText) ? (UpgradeInfo.isForceUpgrade(info) ?
                    UpgradeInfo.getString(context, ResourceIds.StringIds.upgrade_dialog_force_upgrade_cancel_button_text)
                    : UpgradeInfo.getString(context, ResourceIds.StringIds.upgrade_dialog_recommend_upgrade_cancel_button_text))
                    : info.cancelText);
            // The install label replaces the server's confirm text once UpgradeManager reports a
            // successful download of this same targetVersion.
            if ("download".equals(info.landingType) && isDownloadedVersion(info)) {
                dialog.setConfirmTextRes(ResourceIds.StringIds.upgrade_dialog_install);
            } else {
                dialog.setConfirmText(TextUtils.isEmpty(info.confirmText) ?
                        UpgradeInfo.getString(context, ResourceIds.StringIds.upgrade_dialog_confirm_button_text) : info.confirmText);
            }
            if (UpgradeInfo.isForceUpgrade(info)) {
                dialog.setDialogMinWidth(context.getResources().getDimensionPixelSize(ResourceIds.DimenIds.upgrade_dialog_confirm_button_min_width));
            }
            dialog.cancelListener = new ForceExitClickListener(this, dialog, info);
            dialog.confirmListener = new UpgradeClickListener(this, info, dialog, context, upgradeCallback);
            dialog.setOnKeyListener(new UpgradeKeyListener(this, info));
            dialog.setOnShowListener(new UpgradeShowListener(this, info, upgradeCallback));
            dialog.show();
        } else {
            if (manualCheck) {
                // Reached when no dialog is due; an automatic check stays silent.
                Toaster.show(context, context.getString(ResourceIds.StringIds.upgrade_toast_no_upgrade));
            }
        }
    }

    final UpgradeInfo loadCachedUpgradeInfo() {
        checkNotMainThread();
        UpgradeInfo info = null;
        try {
            // Any exception while reading leaves info null.
            info = (UpgradeInfo) FileUtils.readObject(new File(upgradeInfoPath));
            if (info != null) {
                // Cleared so a cached copy alone never forces the dialog on an automatic check; a
                // cached mode 4 stays hidden unless the check is manual.
                info.forceDisplay = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    static boolean isDownloadedVersion(UpgradeInfo info) {
        UpgradeManager mgr = UpgradeManager.getInstance();
        // True only when UpgradeManager holds info for the same targetVersion and its succeeded
        // flag is set.
        return mgr.info != null && mgr.info.targetVersion.equals(info.targetVersion)
                && mgr.succeeded;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match the provider declared for XLFileProvider, and getUriForFile
            // throws if the file lies outside its configured paths.
            Uri contentUri = FileProvider.
                    getUriForFile(context, "com.example.watchnowpro.XLFileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    static String getApkPath(Context context, String version) {
        // Example: app name "Player" and version "2.1" give <update dir>/Player_2.1.apk.
        return getUpdateDir(context) + File.separator
                + context.getString(ResourceIds.StringIds.app_name) + "_" + version + ".apk";
    }

    private static String getUpdateDir(Context context) {
        File cacheDir = null;
        // External cache is tried when storage is mounted or built in; a null result falls back to
        // internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File file = new File(cacheDir, "update");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    static void checkNotMainThread() {
        // Compares loopers, so any thread other than the main one passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You can not call this method on main thread");
        }
    }

    /**
     * 升级回调。
     */
    public interface UpgradeCallback {
        /**
         * 升级弹框出现
         */
        void onDialogShown();

        /**
         * 升级弹框确认按钮被点击
         *
         * @param forceUpgrade 是否为强制升级
         */
        void onUpgradeResult(boolean forceUpgrade);
    }

}
