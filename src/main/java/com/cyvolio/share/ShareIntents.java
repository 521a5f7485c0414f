/*
 * Builds and starts share intents for a file path or link: the system chooser, Twitter, Facebook
 * and one fixed package. An installed target app gets the content directly, through
 * AppUtils.shareToPackage or a TaskExecutor task whose ShareCallback starts the intent. Without
 * the app, a web share page opens in a viewing app. Several paths check resolveActivity first and
 * then either post the incompatible toast to the main looper or do nothing.
 */
package com.cyvolio.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.commonui.widget.Toaster;

import java.io.File;
import java.net.URLEncoder;

public final class ShareIntents {

    /**
     * 在系统上弹出分享对话栏，将选择权交给用户.
     */
    static void shareToSystemChooser(final Context context, String saveFullPath) {
        Intent intent = new Intent();
        Uri uri;
        File file = new File(saveFullPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.n0909.watchnowpro.XLFileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            type = "*/*";
        }
        intent.setType(type);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * 分享到推特，若未安装应用，则以WEB形式分享
     */
    public static void shareToTwitter(final Context context, String saveUrl) {
        boolean isInstalled = AppUtils.isAppInstalled(context, "com.twitter.android");
        if (isInstalled) {
            AppUtils.shareToPackage(context, saveUrl, "com.twitter.android");
        } else {
            String twitterUrl = "https://twitter.com/intent/tweet?text=";
            // The link is percent-encoded as the tweet text; for example "a b" becomes text=a%20b.
            twitterUrl += Uri.encode(saveUrl);
            Uri uri = Uri.parse(twitterUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 分享到facebook，若未安装facebook应用，则以WEB形式分享
     */
    static void shareToFacebook(final Context context, boolean isShareLocalFile, String saveFullPath) {
        // There are three cases: a local file with the app installed is sent as a video; with the
        // app installed but no local file, the path goes through shareToPackage; without the app,
        // the fixed store link goes to the web sharer page.
        if (isShareLocalFile && AppUtils.isAppInstalled(context, "com.facebook.katana")) {
            // From API 16 the Uri is prepared on TaskExecutor and FacebookShareCallback starts the
            // intent; below that level a file Uri is sent at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String text = context.getString(R.string.app_name);
                AppUtils.ShareCallback callback = new FacebookShareCallback(context);
                TaskExecutor.execute(new ShareVideoTask(text, saveFullPath, context, callback));
            } else {
                Uri uri = Uri.fromFile(new File(saveFullPath));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("video/*");
                intent.setPackage("com.facebook.katana");
                // The resolver knows no type for a file uri, so the video type is kept.
                intent.setDataAndType(uri, "video/*");
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toaster.show(context, R.string.share_tips_incompatible);
                        }
                    });
                } else {
                    context.startActivity(intent);
                }
            }
        } else if (AppUtils.isAppInstalled(context, "com.facebook.katana")) { // 是否安装了facebook
            AppUtils.shareToPackage(context, saveFullPath, "com.facebook.katana");
        } else { // 以网页形式分享
            String myUrl = "https://play.google.com/store/apps/details?id=com.n0909.watchnowpro";
            String facebookUrl = "https://www.facebook.com/sharer/sharer.php?u=";
            facebookUrl += URLEncoder.encode(myUrl);
            Uri uri = Uri.parse(facebookUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(context, R.string.share_tips_incompatible);
                    }
                });
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 通过 com.lenovo.anyshare.gps 分享文件
     * 
     * @param context
     * @param saveFullPath
     */
    static void shareToLenovo(final Context context, String saveFullPath) {
        String title = context.getString(R.string.app_name);
        // This callback sends one Uri with ACTION_SEND straight to the fixed package, with no
        // chooser, and does nothing when no activity matches.
        AppUtils.ShareCallback callback = new AppUtils.ShareCallback() {
            @Override
            public void onReady(Object obj) {
                Uri uri = (Uri) obj;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("*/*");
                intent.setPackage("com.lenovo.anyshare.gps");
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        };
        TaskExecutor.execute(new ShareFileTask(title, saveFullPath, context, callback));
    }
}
