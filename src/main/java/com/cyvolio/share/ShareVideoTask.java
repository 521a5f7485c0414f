package com.cyvolio.share;

import android.content.Context;

/**
 * Builds the content Uri of a video file to share, as ShareFileTask does for any file.
 */
public final class ShareVideoTask extends ShareFileTask {

    public ShareVideoTask(String text, String path, Context context, AppUtils.ShareCallback callback) {
        super(text, path, context, callback);
    }
}
