/*
 * Singleton that logs a user in through a supported GHGL platform and then into the WA user
 * component. initialize must run first: it stores the application context, creates the session and
 * fetches the "WINGA"/"USR" user component that login, performWaLogin and logout rely on. login
 * parses a JSON parameter string and checks the platform against platformCodes. It then either
 * reuses a stored platform token or registers a handler for request code 1001 and opens
 * CustomTabLoginActivity. Tokens from that activity, or the stored token, go to performWaLogin,
 * which calls loginWA and resets saved platform data on error.
 */
package com.wa.sdk.ghgl.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.ghgl.CustomTabLoginActivity;
import com.wa.sdk.ghgl.WAGhglActivity;
import com.wa.sdk.ghgl.GhglSdkInfo;
import com.wa.sdk.track.LoginTrack;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.user.WALoginSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WAGhglUserImpl {
    /**
     * Maps accepted platform names to short codes; a platform counts as supported only when it
     * maps to a non-empty code.
     */
    private final Map<String, String> platformCodes = new HashMap<>();
    private Context appContext;
    private WALoginSession loginSession;
    /**
     * Guards initialize so that later calls keep the first context, session and user component.
     */
    private boolean initialized = false;
    private WAIUser user;

    private void startWebLogin(final Activity activity, final String platformName, final WACallback callback) {
        String loginUrl = "";
        // A new session built over the activity is used here, not the loginSession field.
        WALoginSession loginSession = new WALoginSession(activity);
        String loginWayUrl = loginSession.getPlatformLoginUrl(platformName);
        String client = WASdkOnlineParameter.getInstance().getClientParameter().getPlatformLoginUrl();
        // The per-platform URL wins; e.g. an empty per-platform URL with a client URL set means
        // the client URL is opened.
        if (TextUtils.isEmpty(loginWayUrl)) {
            loginUrl = client;
        } else {
            loginUrl = loginWayUrl;
        }
        LogUtil.d(GhglSdkInfo.LOG_TAG, "loginUrl:" + loginUrl + ", loginWay:" + loginWayUrl + ", client:" + client);
        if (TextUtils.isEmpty(loginUrl)) {
            if (callback != null) {
                callback.onError(400, "web-login url is empty:" + loginUrl, null, null);
            }
        } else {
            Intent intent = new Intent(activity, CustomTabLoginActivity.class);
            intent.putExtra("loginUrl", loginUrl);
            intent.putExtra("loginPlatform", platformName);
            // Request code 1001 matches the key under which login registers its result handler.
            activity.startActivityForResult(intent, 1001);
        }
    }

    /**
     * Lazy holder idiom: INSTANCE is created on the first call, and class initialisation makes
     * that thread-safe.
     */
    public static WAGhglUserImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Gives "" for an empty name and null for a name not in the map.
     */
    public String getPlatformAuthorize(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return "";
        }
        return this.platformCodes.get(platform);
    }

    public void initialize(Context context) {
        if (this.initialized) {
            return;
        }
        // The application context is kept so the singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.loginSession = new WALoginSession(this.appContext);
        this.user = (WAIUser)WAComponentFactory.createComponent(
            "WINGA",
            "USR"
        );
        // The user component may be null; performWaLogin then reports an error and logout does
        // nothing.
        if (this.user != null) {
            this.user.initialize(context);
        }
        this.initialized = true;
    }

    public boolean isSupportPlatform(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return false;
        }
        // E.g. "GHG_INTEGRATION" maps to "ghg" and gives true; any other name maps to null and
        // gives false.
        return !TextUtils.isEmpty(this.platformCodes.get(platform));
    }

    public void logout() {
        if (this.loginSession != null && this.user != null) {
            // Cookies are cleared on every logout after initialize, whatever the platform; the WA
            // logout runs only for a GHGL platform.
            WAGhglActivity.clearLoginCookies(this.appContext);
            String platform = this.loginSession.getLoginPlatform();
            if (WASdkProperties.getInstance().isGhglPlatform(platform)) {
                this.user.logout();
            }
        }
    }

    /**
     * These two entries are the only platforms login accepts.
     */
    private WAGhglUserImpl() {
        this.platformCodes.put("GHG_INTEGRATION", "ghg");
        this.platformCodes.put("R2_INTEGRATION", "r2");
    }

    public void login(Activity activity, boolean silent, WACallback<WALoginResult> callback, String param) {
        String platform = "";
        try {
            // param must be JSON object text; null or malformed input throws JSONException, which
            // the catch below turns into error 400.
            final JSONObject parameter = new JSONObject(param);
            platform = parameter.optString("platform");
            boolean switchLogin = parameter.optBoolean("switchLogin", false);
            String realExtInfo = parameter.optString("realExtInfo");
            LogUtil.d(GhglSdkInfo.LOG_TAG, "Login Platform:" + platform + " , SwitchLogin:" + switchLogin + " , RealExtra:" + realExtInfo + " , extra:" + param);
            if (isSupportPlatform(platform)) {
                if (!silent) {
                    LoginTrack.getInstance().ghwInitiatedPlatformLogin(this.appContext, platform);
                }
                // loginSession is null before initialize, so this throws and ends in the catch
                // block.
                String lastLoginPlatform = this.loginSession.getLastLoginPlatform();
                String platformToken = this.loginSession.getPlatformToken();
                String platformUserId = this.loginSession.getPlatformUserId();
                boolean autoLogin = false;
                // Reuse needs a non-silent call, the same platform as last time and a stored
                // token; silent calls always go to the web login.
                if (!silent && lastLoginPlatform.equals(platform) && !TextUtils.isEmpty(platformToken)) {
                    autoLogin = true;
                }
                // switchLogin forces the web login even when a stored token could be reused.
                if (!autoLogin || switchLogin) {
                    final String loginPlatform = platform;
                    // The handler is registered before the activity starts so the 1001 result
                    // finds it; it returns true only on the silent success path.
                    WACallbackManager.getInstance().registerCallbackImpl(1001, (resultCode, data) -> {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data == null) {
                                if (callback != null) {
                                    callback.onError(400, "web-login result data is null", null, null);
                                }
                                return false;
                            }
                            WALoginResult result = data.getParcelableExtra("loginResult");
                            String token = result.getPlatformToken();
                            String id = result.getPlatformUserId();
                            // Non-silent: track success, then log into WA with the id and token
                            // from the web login.
                            if (!silent) {
                                reportThirdPartyLogin(silent, appContext, loginPlatform, 200);
                                performWaLogin(loginPlatform, id, token, callback, realExtInfo);
                                return false;
                            }
                            // Silent: skip the WA login and return a new result carrying only the
                            // token and platform, with code 200.
                            if (callback != null) {
                                String message = "Login " + loginPlatform + " account success";
                                result = new WALoginResult("", "", "", token, loginPlatform);
                                result.setCode(200);
                                result.setMessage(message);
                                callback.onSuccess(200, message, result);
                            }
                            return true;
                        }
                        else if (resultCode == Activity.RESULT_CANCELED) {
                            // Cancel is tracked as -100 unless silent.
                            reportThirdPartyLogin(silent, appContext, loginPlatform, -100);
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                        else {
                            WALoginResult result = null;
                            if (data != null) {
                                result = data.getParcelableExtra("loginResult");
                            }
                            // With no result extra, the error falls back to code 400 and an empty
                            // message.
                            int errCode = 400;
                            String errMessage = "";
                            if (result != null) {
                                errCode = result.getCode();
                                errMessage = result.getMessage();
                            }
                            if (!silent) {
                                LoginTrack.getInstance().ghwPostThirdPartyLogin(appContext, loginPlatform, "400", "code:" + errCode + ", message:" + errMessage);
                            }
                            if (callback != null) {
                                callback.onError(errCode, errMessage, result, null);
                            }
                        }
                        return false;
                    });
                    // If no login URL is found, startWebLogin reports the error itself and no
                    // activity is opened.
                    this.startPlatformLogin(activity, platform, callback);
                    return;
                }
                LogUtil.i(GhglSdkInfo.LOG_TAG, "--" + platform + " 无授权登录--");
                // Stored-token path: no web login, the saved id and token go straight to the WA
                // login.
                this.reportThirdPartyLogin(silent, this.appContext, platform, 200);
                this.performWaLogin(platform, platformUserId, platformToken, callback, realExtInfo);
            }
            else {
                if (callback != null) {
                    callback.onError(400, "GHGL Login Not Support Platform：'" + platform + "'", null, null);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(GhglSdkInfo.LOG_TAG, LogUtil.getStackTrace(e));
            // platform is still "" here if parsing failed before it was read.
            this.reportThirdPartyLogin(silent, this.appContext, platform, -100);
            if (callback != null) {
                callback.onError(400, "Call Api with Exception:" + e.getMessage(), null, e);
            }
        }
    }

    private void performWaLogin(String platformName, String platformId, String token, WACallback callback, String realExtInfo) {
        // user is null when initialize never ran or the factory returned no user component.
        if (user == null) {
            if (callback != null) {
                callback.onError(400, "Dependence of WA Sdk, you need integrate WA Sdk first", null, null);
            }
            return;
        }
        WACallback<WALoginResult> proxyCallback = new WACallback<WALoginResult>() {
            @Override
            public void onSuccess(int result, String msg, WALoginResult loginResult) {
                this.notifySuccess(result, msg, loginResult);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(int errorCode, String message, WALoginResult loginResult, Throwable throwable) {
                this.notifyError(errorCode, message, loginResult, throwable);
            }

            public void notifySuccess(int code, String msg, WALoginResult data) {
                if (callback != null) {
                    callback.onSuccess(code, msg, data);
                }
            }

            public void notifyError(int errorCode, String message, WALoginResult loginResult, Throwable throwable) {
                if (callback != null) {
                    callback.onError(errorCode, message, loginResult, throwable);
                }
                // Runs after the caller's error callback; user is non-null here, so initialize has
                // run and the field session is set.
                WAGhglUserImpl.this.loginSession.resetPlatformLoginData();
            }
        };
        // The last argument is always passed as an empty string.
        this.user.loginWA(platformName, platformId, token, proxyCallback, realExtInfo, "");
    }

    private void startPlatformLogin(Activity activity, String platformName, WACallback callback) {
        this.startWebLogin(activity, platformName, callback);
    }

    private void reportThirdPartyLogin(boolean silent, Context context, String loginPlatform, int code) {
        if (!silent) {
            // The code is sent as text, e.g. 200 becomes "200"; nothing is tracked for silent
            // logins.
            LoginTrack.getInstance().ghwPostThirdPartyLogin(context, loginPlatform, code+"");
        }
    }

    private abstract static class InstanceHolder {
        final static WAGhglUserImpl INSTANCE = new WAGhglUserImpl();
    }
}
