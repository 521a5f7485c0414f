/*
 * Builds one stats event. create makes it with an id and an attribute, then put and its three
 * aliases add key/values in place. Each returns the same event so the calls can chain, and
 * toString renders it as one line for StatReporter.
 */
package com.cyvolio.thunder.common.stat.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stats event: an event id, an attribute (the action) and key/values.
 */
public final class StatEvent {

    public final String eventId;
    public final String attribute;
    /**
     * A LinkedHashMap, so toString lists the keys in the order they were first put.
     */
    public final Map<String, Object> params = new LinkedHashMap<>();

    StatEvent(String eventId, String attribute) {
        this.eventId = eventId;
        this.attribute = attribute;
    }

    public static StatEvent create(String eventId, String attribute) {
        return new StatEvent(eventId, attribute);
    }

    /**
     * A key put twice keeps its first position but takes the last value.
     */
    public StatEvent put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public StatEvent add(String key, Object value) {
        return put(key, value);
    }

    public StatEvent addParam(String key, Object value) {
        return put(key, value);
    }

    public StatEvent append(String key, Object value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        return "id=" + eventId + ", attribute=" + attribute + ", " + params;
    }
}
