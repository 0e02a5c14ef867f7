package com.wa.sdk.wa.cmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.cmp.WAICmp;
import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;

/**
 * Stand-in for the WINGA CMP module (consent management). The consent screen is a plain
 * AlertDialog that the player must answer: "Accept" keeps consent true, "Decline" keeps false. The
 * answer is kept in SharedPreferences; checkPreferences answers it, or error 400 while none is kept.
 */
public class WACmpComponent implements WAICmp {
    private static final String TAG = "WA_INTERFACE_4.9.0";
    private static final String SP_KEY_CMP_CONSENT = "wa_sdk_cmp_consent";

    public WACmpComponent() {
    }

    /**
     * Asks for consent once, when none is kept yet.
     */
    @Override
    public void initialize(Activity activity) {
        if (!preferences(activity).contains(SP_KEY_CMP_CONSENT)) {
            showConsentDialog(activity);
        }
    }

    @Override
    public void showPreferences(FragmentActivity activity) {
        showConsentDialog(activity);
    }

    @Override
    public void checkPreferences(WACallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        Context context = WASdkProperties.getInstance().getApplicationContext();
        SharedPreferences sp = context == null ? null : preferences(context);
        if (sp == null || !sp.contains(SP_KEY_CMP_CONSENT)) {
            callback.onError(400, "no consent given yet", null, null);
            return;
        }
        callback.onSuccess(200, "Success", sp.getBoolean(SP_KEY_CMP_CONSENT, false));
    }

    private void showConsentDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy preferences")
                .setMessage("We use your data to run and improve the game. Do you consent?")
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> keepConsent(activity, true))
                .setNegativeButton("Decline", (dialog, which) -> keepConsent(activity, false))
                .show();
    }

    private void keepConsent(Context context, boolean consent) {
        preferences(context).edit().putBoolean(SP_KEY_CMP_CONSENT, consent).apply();
        LogUtil.i(TAG, "cmp consent:" + consent);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(WAConfig.SHARE_PRE_CONFIG, Context.MODE_PRIVATE);
    }
}
