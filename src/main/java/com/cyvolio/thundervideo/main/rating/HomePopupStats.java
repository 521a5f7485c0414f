/*
 * Sends a home popup click statistics event through StatEventFactory and StatReporter, with a type
 * attribute of "Yes" or "No" according to the given answer.
 */
package com.cyvolio.thundervideo.main.rating;

import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;

public final class HomePopupStats {
    public static void reportPopupClick(boolean isYes) {
        StatEvent statEvent = StatEventFactory.create("overseas_player_home_popup", "popup_click");
        statEvent.put("type", isYes ? "Yes" : "No");
        StatReporter.report(statEvent);
    }
}
