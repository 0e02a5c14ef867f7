/*
 * Stand-in for the WINGA platform's tracking module (WINGA TRACK) and its tracking server. It is
 * not the vendor's module: it sends nothing anywhere; it logs each event's name and values and
 * keeps the events in a list that tests can read.
 */
package com.wa.sdk.wa.track;

import android.content.Context;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.track.WAITrack;
import com.wa.sdk.track.model.WAEvent;

import java.util.ArrayList;
import java.util.List;

public class WATrackComponent implements WAITrack {
    private static final String TAG = "WA_INTERFACE_4.9.0";

    /** Every event tracked in this process, oldest first. */
    private static final List<WAEvent> sTrackedEvents = new ArrayList<>();

    public WATrackComponent() {
    }

    @Override
    public void trackEvent(Context context, WAEvent event) {
        LogUtil.i(TAG, "track event: " + event.getDefaultEventName() + " " + event.getDefaultEventValues());
        synchronized (sTrackedEvents) {
            sTrackedEvents.add(event);
        }
    }

    /**
     * A copy of the events tracked so far, oldest first.
     */
    public static List<WAEvent> getTrackedEvents() {
        synchronized (sTrackedEvents) {
            return new ArrayList<>(sTrackedEvents);
        }
    }

    /**
     * Forgets the events tracked so far (for tests that start from an empty list).
     */
    public static void clearTrackedEvents() {
        synchronized (sTrackedEvents) {
            sTrackedEvents.clear();
        }
    }
}
