/*
 * Settings row with type 6, stat key "feedback" and the feedback title.
 */
package com.cyvolio.thundervideo.settings.item;

import com.n0909.watchnowpro.R;

public final class FeedbackItem extends SettingItem {

    public FeedbackItem() {
        super(6, "feedback", R.string.feedback_title);
    }
}
