/*
 * Holds the single callback type through which the feedback screen receives every submission
 * result.
 */
package com.cyvolio.thundervideo.settings.feedback;

public final class FeedbackCallbacks {

    public interface ResultCallback {
        void onResult(FeedbackSubmitResult result);
    }
}
