/*
 * Two static aliases for StatEvent.create; each returns a new event with no params.
 */
package com.cyvolio.thunder.common.stat.report;

public final class StatEventFactory {

    private StatEventFactory() {
    }

    public static StatEvent create(String eventId, String attribute) {
        return StatEvent.create(eventId, attribute);
    }

    public static StatEvent createEvent(String eventId, String attribute) {
        return StatEvent.create(eventId, attribute);
    }
}
