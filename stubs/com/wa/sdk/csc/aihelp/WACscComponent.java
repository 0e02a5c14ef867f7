package com.wa.sdk.csc.aihelp;

import android.app.Activity;
import android.app.AlertDialog;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.csc.WAICsc;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

/**
 * Stand-in for the CSC module (in-game customer service). The switches come from the online
 * parameters; the customer service screen is a plain AlertDialog on the top activity with one
 * "Close" button. There are no messages, so the unread count is 0.
 */
public class WACscComponent implements WAICsc {
    private static final String TAG = "WA_INTERFACE_4.9.0";

    private volatile String mLanguage = "";
    private int mUnreadMessageCount = 0;

    public WACscComponent() {
    }

    @Override
    public void setSDKLanguage(String language) {
        mLanguage = language == null ? "" : language;
    }

    @Override
    public boolean isOpenAiHelp() {
        return WASdkOnlineParameter.getInstance().getClientParameter().isCustomerServiceOpen();
    }

    @Override
    public void openAiHelpV2() {
        showCustomerService("Customer service");
    }

    @Override
    public boolean isOpenGameReviewAiHelp() {
        return WASdkOnlineParameter.getInstance().getClientParameter().isGameReviewOpen();
    }

    @Override
    public void openGameReviewAiHelp() {
        showCustomerService("Game review customer service");
    }

    @Override
    public void getUnreadMessageCount(WACallback<Integer> callback) {
        if (callback != null) callback.onSuccess(200, "Success", mUnreadMessageCount);
    }

    /**
     * Shown on the UI thread, as the web page calls in from its own thread.
     */
    private void showCustomerService(final String title) {
        final Activity activity = WAActivityLifecycleUtil.getInstance().getTopActivity();
        if (activity == null) {
            LogUtil.e(TAG, "no activity to show " + title);
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("How can we help you? (language: " + mLanguage + ")")
                .setPositiveButton("Close", null)
                .show());
    }
}
