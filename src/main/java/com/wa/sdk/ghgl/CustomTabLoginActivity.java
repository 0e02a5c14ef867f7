package com.wa.sdk.ghgl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.user.model.WALoginResult;

/**
 * Runs the GHGL web login in the browser. Started for result with the extras "loginUrl" and
 * "loginPlatform", it opens loginUrl once; the login page then redirects to
 * {@code <wa_custom_tab_scheme>://...} with query parameters, which brings this activity back
 * (launchMode singleTask) through onNewIntent:
 * <ul>
 * <li>{@code platform_user_id} and {@code platform_token} (or {@code token}): RESULT_OK with a
 * {@link WALoginResult} extra "loginResult" carrying them, code 200;</li>
 * <li>{@code code} other than 200, with an optional {@code message}: RESULT_FIRST_USER with a
 * "loginResult" carrying that code and message (a return without the user id or token gives code
 * 400).</li>
 * </ul>
 * When the player comes back to it without a redirect, it answers RESULT_CANCELED. It finishes
 * after answering.
 */
public class CustomTabLoginActivity extends Activity {
    private static final String STATE_BROWSER_LEFT = "browserLeft";

    private String mLoginPlatform;
    /** True once the activity was paused after opening the browser, so a resume means return. */
    private boolean mBrowserLeft = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginPlatform = getIntent().getStringExtra("loginPlatform");
        if (getIntent().getData() != null) {
            // Created by the redirect itself.
            handleReturn(getIntent().getData());
            return;
        }
        if (savedInstanceState != null) {
            // Recreated while the browser was open: it is not opened again.
            mBrowserLeft = savedInstanceState.getBoolean(STATE_BROWSER_LEFT, false);
            return;
        }
        String loginUrl = getIntent().getStringExtra("loginUrl");
        LogUtil.d(GhglSdkInfo.LOG_TAG, "CustomTabLogin open:" + loginUrl + ", platform:" + mLoginPlatform);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl)));
        } catch (ActivityNotFoundException e) {
            LogUtil.e(GhglSdkInfo.LOG_TAG, "no browser for web-login: " + e.getMessage());
            answerError(400, "no browser to open web-login url");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getData() != null) {
            handleReturn(intent.getData());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            mBrowserLeft = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBrowserLeft && !isFinishing()) {
            LogUtil.d(GhglSdkInfo.LOG_TAG, "CustomTabLogin canceled, platform:" + mLoginPlatform);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_BROWSER_LEFT, mBrowserLeft);
    }

    private void handleReturn(Uri uri) {
        LogUtil.d(GhglSdkInfo.LOG_TAG, "CustomTabLogin return:" + uri);
        String code = uri.getQueryParameter("code");
        String message = uri.getQueryParameter("message");
        if (!TextUtils.isEmpty(code) && !"200".equals(code)) {
            int errCode;
            try {
                errCode = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                errCode = 400;
            }
            answerError(errCode, message == null ? "" : message);
            return;
        }
        String platformUserId = uri.getQueryParameter("platform_user_id");
        String platformToken = uri.getQueryParameter("platform_token");
        if (TextUtils.isEmpty(platformToken)) {
            platformToken = uri.getQueryParameter("token");
        }
        if (TextUtils.isEmpty(platformUserId) || TextUtils.isEmpty(platformToken)) {
            answerError(400, "web-login returned no platform_user_id or token");
            return;
        }
        WALoginResult result = new WALoginResult("", "", platformUserId, platformToken, mLoginPlatform);
        result.setCode(200);
        result.setMessage("Login " + mLoginPlatform + " account success");
        setResult(RESULT_OK, new Intent().putExtra("loginResult", result));
        finish();
    }

    private void answerError(int code, String message) {
        WALoginResult result = new WALoginResult("", "", "", "", mLoginPlatform);
        result.setCode(code);
        result.setMessage(message);
        setResult(RESULT_FIRST_USER, new Intent().putExtra("loginResult", result));
        finish();
    }
}
