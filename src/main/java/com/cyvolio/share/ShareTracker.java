package com.cyvolio.share;

import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;

/**
 * Reports the share panel's showing.
 */
public final class ShareTracker {

    private ShareTracker() {
    }

    /**
     * @param type    1 video, 2 app
     * @param content what is shared ("video" or "app")
     * @param from    the page the share starts from
     */
    public static void trackShow(int type, String content, String from) {
        StatReporter.report(StatEventFactory.create("overseas_player_share", "share_show")
                .add("type", type).add("content", content).add("from", from));
    }
}
