package com.wa.sdk.apw.wa;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wa.sdk.apw.WAIApw;
import com.wa.sdk.common.utils.LogUtil;

/**
 * Stand-in for the WAAPW module (app wall). Its entry icon is a small TextView tagged
 * {@link #ICON_TAG} in the activity's content view; show adds it once, hide removes it.
 */
public class WAApwComponent implements WAIApw {
    private static final String TAG = "WA_INTERFACE_4.9.0";
    /** Tag of the entry icon view. */
    public static final String ICON_TAG = "wa_apw_entry_flow_icon";

    public WAApwComponent() {
    }

    @Override
    public void showEntryFlowIcon(final Activity activity) {
        activity.runOnUiThread(() -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                LogUtil.e(TAG, "no content view to show the app wall icon");
                return;
            }
            if (content.findViewWithTag(ICON_TAG) != null) {
                return;
            }
            TextView icon = new TextView(activity);
            icon.setTag(ICON_TAG);
            icon.setText("APW");
            content.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        });
    }

    @Override
    public void hideEntryFlowIcon(final Activity activity) {
        activity.runOnUiThread(() -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View icon = content == null ? null : content.findViewWithTag(ICON_TAG);
            if (icon != null) {
                content.removeView(icon);
            }
        });
    }
}
