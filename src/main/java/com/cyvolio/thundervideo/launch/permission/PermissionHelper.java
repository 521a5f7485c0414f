/*
 * Checks the two storage permissions, requests the missing ones, and on the result either calls
 * back or shows a settings dialog. A caller runs checkPermissions(0) first, then forwards the
 * activity's permission result to handleResult. handleResult checks again itself rather than
 * reading grantResults, so a permission granted in any way counts. The callback's onGranted runs
 * from either method once nothing is missing.
 */
package com.cyvolio.thundervideo.launch.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.n0909.watchnowpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage permissions the app needs to find videos. When they are refused it shows
 * PermissionDialog, whose only button leads to the app's page in the system settings.
 */
public final class PermissionHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched in handleResult, so results of other requests made by the same activity are ignored.
     */
    private static final int REQUEST_CODE = 1;

    private final Activity activity;
    public PermissionCallback callback;
    /**
     * Set by every checkPermissions call, so it reflects the last check; it is true only when the
     * missing list was empty.
     */
    public boolean granted;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns how many permissions are still missing, 0 when all are granted. Mode 0 requests the
     * missing ones, or calls onGranted when none is missing; mode 1 only checks.
     */
    public int checkPermissions(int mode) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        granted = missing.isEmpty();
        if (mode == 0) {
            if (granted) {
                callback.onGranted();
            } else {
                // Only the missing permissions are asked for; with one already granted, the
                // request carries just the other.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
        }
        return missing.size();
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Mode 1 only counts, so this recheck does not fire a second request.
        if (checkPermissions(1) == 0) {
            callback.onGranted();
        } else {
            new PermissionDialog(activity, new PermissionDialog.OnDialogAttachListener() {
                @Override
                public void onAttach(PermissionDialog dialog, View contentView) {
                    dialog.setTitle(R.string.permission_dialog_title);
                    dialog.messageView.setText(R.string.permission_dialog_message);
                    dialog.hideCancelButton();
                    dialog.showGotoSettingText();
                    dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The dialog is dismissed before leaving, so it is gone when the user
                            // returns; this helper does not check again on return.
                            dialogInterface.dismiss();
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)));
                        }
                    });
                }
            }).show();
        }
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
