package com.wa.sdk.track;

import android.content.Context;

import com.wa.sdk.track.model.WAEvent;

/**
 * TRACK module of a platform.
 */
public interface WAITrack {
    void trackEvent(Context context, WAEvent event);
}
