package com.wa.sdk.track;

import android.content.Context;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.track.model.WAEvent;

/**
 * 数据统计模块功能API代理类。
 * <p>The WINGA TRACK component is looked up again on every call. When it is absent, the event is
 * only logged and dropped.</p>
 */
public final class WATrackProxy {

    /**
     * 上报事件
     *
     * @param context 上下文
     * @param event 事件
     */
    public static void trackEvent(Context context, WAEvent event) {
        WAITrack track = (WAITrack) WAComponentFactory.createComponent("WINGA", "TRACK");
        if (track == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Not Support TRACK module in CHANNEL_WA, Call by method:trackEvent");
            return;
        }
        track.trackEvent(context, event);
    }
}
