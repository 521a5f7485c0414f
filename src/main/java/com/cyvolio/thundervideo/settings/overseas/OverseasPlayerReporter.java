/*
 * Builds stat events for player updates and language choices and sends them through StatReporter.
 */
package com.cyvolio.thundervideo.settings.overseas;

import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.upgrade.UpgradeInfo;

public final class OverseasPlayerReporter {

    public static void reportPlayerUpdate(String player, UpgradeInfo checkedUpgradeInfo) {
        StatEvent event = StatEventFactory.create("overseas_player_update", player)
                .add("type", checkedUpgradeInfo.upgradeMode);
        StatReporter.report(event);
    }

    public static void reportLanguageChoose(String language) {
        StatEvent event = StatEventFactory.create("overseas_player_set", "language_choose");
        // Shares the overseas_player_set event name with the feedback submit event; the two are
        // told apart by the second argument.
        event.add("lan", language);
        StatReporter.report(event);
    }
}
