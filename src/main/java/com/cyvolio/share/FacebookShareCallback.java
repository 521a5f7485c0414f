/*
 * Hands a prepared Uri to the Facebook app as a video through an ACTION_SEND intent that grants
 * read and write access to it. When no activity matches, it posts IncompatibleTipRunnable to the
 * main looper, so the toast runs on the main thread whichever thread calls onReady.
 */
package com.cyvolio.share;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

final class FacebookShareCallback implements AppUtils.ShareCallback {
    final Context context;

    FacebookShareCallback(Context context) {
        this.context = context;
    }

    @Override
    @SuppressLint("NewApi")
    public void onReady(Object obj) {
        Uri uri = (Uri) obj;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);// Intent.EXTRA_STREAM为传输流
        // addFlags为临时读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("video/*");
        ClipData.Item videoItem = new ClipData.Item(uri);
        // The Uri also goes into ClipData because the grant flags cover ClipData URIs but not
        // EXTRA_STREAM; setClipData needs API 16, which shareToFacebook checks before using this
        // class.
        intent.setClipData(new ClipData("123", new String[] { "video/*" }, videoItem));// 设置分享文件mime类型
        // 设置目标应用
        intent.setPackage("com.facebook.katana");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            new Handler(context.getMainLooper()).post(new IncompatibleTipRunnable(this));
        } else {
            context.startActivity(intent);
        }
    }
}
