/*
 * Shows the incompatible-share toast with the context held by the FacebookShareCallback that
 * posted it.
 */
package com.cyvolio.share;

import com.cyvolio.thunder.commonui.widget.Toaster;

final class IncompatibleTipRunnable implements Runnable {
    final FacebookShareCallback callback;

    IncompatibleTipRunnable(FacebookShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toaster.show(callback.context, R.string.share_tips_incompatible);
    }
}
