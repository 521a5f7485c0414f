/*
 * Runnable that, when run, builds a share SDK initialization task from the activity's application
 * context and hands it to TaskExecutor instead of running it inline.
 */
package com.cyvolio.thundervideo.app;

import android.app.Activity;
import android.content.Context;

import com.cyvolio.share.ShareSdkInitTask;
import com.cyvolio.thunder.common.task.TaskExecutor;

final public class ShareInitTask implements Runnable {
    final Activity activity;

    public ShareInitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = activity.getApplicationContext();
        TaskExecutor.execute(new ShareSdkInitTask(context));
    }
}
