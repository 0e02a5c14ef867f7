/*
 * Models a tracking event as a name plus ordered key/value pairs, built either through Builder or
 * by subclasses that call the protected constructor and putDefaultEventValue. track hands the
 * event to WATrackProxy, which drops it after logging when no TRACK component exists.
 */
package com.wa.sdk.track.model;

import android.content.Context;

import com.wa.sdk.track.WATrackProxy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tracking event: its default name and its values, in the order they were added.
 */
public class WAEvent {
    private final String defaultEventName;
    /**
     * A LinkedHashMap keeps the insertion order. A repeated key replaces its value but keeps its
     * first position: adding a=1, b=2, then a=3 gives {a=3, b=2}.
     */
    private final Map<String, Object> defaultEventValues = new LinkedHashMap<>();

    protected WAEvent(String defaultEventName) {
        this.defaultEventName = defaultEventName;
    }

    protected void putDefaultEventValue(String key, Object value) {
        defaultEventValues.put(key, value);
    }

    public String getDefaultEventName() {
        return defaultEventName;
    }

    public Map<String, Object> getDefaultEventValues() {
        // Returns the live map, so a caller that changes it changes the event.
        return defaultEventValues;
    }

    /**
     * 上报该事件，等同于 {@link WATrackProxy#trackEvent(Context, WAEvent)}
     */
    public void track(Context context) {
        WATrackProxy.trackEvent(context, this);
    }

    @Override
    public String toString() {
        // For example, a WALevelAchievedEvent for level 5 prints as "ghw_level_achieved
        // {level=5}".
        return defaultEventName + " " + defaultEventValues;
    }

    public static class Builder {
        private String defaultEventName;
        private final Map<String, Object> defaultEventValues = new LinkedHashMap<>();

        public Builder setDefaultEventName(String defaultEventName) {
            this.defaultEventName = defaultEventName;
            return this;
        }

        public Builder addDefaultEventValue(String key, Object value) {
            defaultEventValues.put(key, value);
            return this;
        }

        public WAEvent build() {
            WAEvent event = new WAEvent(defaultEventName);
            // Copies the builder's values into the new event, so each built event keeps its own
            // snapshot. Values added to the builder later do not reach events already built, and
            // build() without a name gives a null name.
            event.defaultEventValues.putAll(defaultEventValues);
            return event;
        }
    }
}
