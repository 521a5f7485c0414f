package com.cyvolio.share;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Builds the content Uri of a file to share (through the app's FileProvider from API 24) and hands it to
 * the callback on the thread that runs the task.
 */
public class ShareFileTask implements Runnable {
    final String path;
    final Context context;
    final AppUtils.ShareCallback callback;

    public ShareFileTask(String text, String path, Context context, AppUtils.ShareCallback callback) {
        this.path = path;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.n0909.watchnowpro.XLFileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        callback.onReady(uri);
    }
}
