/*
 * Sends player statistics events: a tab click with its tab id, and a film selection with click and
 * page ids. Each method creates a StatEvent from the factory, adds string attributes and passes it
 * to StatReporter.
 */
package com.cyvolio.thundervideo.main;

import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;

public final class PlayerStats {
    public static void reportTabClick(String tabId) {
        StatEvent statEvent = StatEventFactory.create("overseas_player_tabclick", "tab_click");
        statEvent.put("tabid", tabId);
        StatReporter.report(statEvent);
    }

    public static void reportFilmSelect(String clickId, String pageId) {
        StatEvent statEvent = StatEventFactory.create("overseas_player_mulselect", "film_select");
        statEvent.put("clickid", clickId);
        statEvent.put("pageid", pageId);
        StatReporter.report(statEvent);
    }
}
