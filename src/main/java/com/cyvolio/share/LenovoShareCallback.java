/*
 * Sends a list of Uris to one fixed package as a single ACTION_SEND_MULTIPLE intent through a
 * titled chooser, and does nothing when that package has no matching activity.
 */
package com.cyvolio.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

final class LenovoShareCallback implements AppUtils.ShareCallback {
    final Context context;

    LenovoShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onReady(Object obj) {
        List<Uri> uriList = (List<Uri>) obj;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // The object passed to onReady must be an ArrayList of Uri; any other List makes this cast
        // throw.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<Uri>) uriList);
        intent.setType("*/*");
        intent.setPackage("com.lenovo.anyshare.gps");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app_title)));
        }
    }
}
