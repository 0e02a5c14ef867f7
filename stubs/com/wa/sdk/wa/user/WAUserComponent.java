/*
 * Stand-in for the vendor's WINGA account module (WINGA USR): WA accounts, login, the account
 * cache, bound platform accounts, and the module's own screens (login, account manager, customer
 * center, user center notice, game review, account deletion), each shown as a plain AlertDialog.
 */
package com.wa.sdk.wa.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WALoginResultV2;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The session (who is logged in, the cached account) is kept in {@link WALoginSession}. The WA
 * accounts are kept in the SharedPreferences {@link #SHARE_PRE_ACCOUNTS}: each platform account
 * (platform + platform user id) maps to one WA user id, so the same platform account always reaches
 * the same WA account; each WA user has a token and the list of its linked platform accounts (the
 * one it was made with, plus the bound ones). Ids and tokens are random UUIDs made here.
 * Not logged in answers -202, bad input 400, success 200.
 */
public class WAUserComponent implements WAIUser {
    private static final String TAG = "WA_INTERFACE_4.9.0";
    public static final String SHARE_PRE_ACCOUNTS = "wa_sdk_user_accounts";
    public static final String PLATFORM_GUEST = "GUEST";
    private static final String KEY_GUEST_ID = "guest_id";
    private static final String KEY_PENDING_DELETE = "pending_delete";
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_NOT_LOGIN = -202;
    private static final String MSG_NOT_LOGIN = "Not logged in, please login first";

    /** Latest context seen, and the SDK's application context when it was last looked at. */
    private Context mContext;
    private Context mSdkContext;

    public WAUserComponent() {
    }

    @Override
    public void initialize(Context context) {
        remember(context);
    }

    @Override
    public void login(Activity activity, boolean silent, WACallback<WALoginResult> callback, String extra) {
        remember(activity);
        WALoginResult result = cachedLogin();
        if (result == null) {
            result = guestLogin(false);
        }
        success(callback, result.getMessage(), result);
    }

    @Override
    public void logout() {
        LogUtil.i(TAG, "WINGA logout, platform:" + session().getLoginPlatform());
        session().logout();
    }

    @Override
    public void logout(Activity activity) {
        remember(activity);
        logout();
    }

    /**
     * With enableCache and a cached account, logs in to it at once. Otherwise a dialog: "Guest login"
     * (positive) logs in to the kept guest account, "Cancel" (negative) or back cancels.
     */
    @Override
    public void loginUI(final Activity activity, boolean enableCache, final WACallback<WALoginResult> callback) {
        remember(activity);
        if (enableCache) {
            WALoginResult result = cachedLogin();
            if (result != null) {
                success(callback, result.getMessage(), result);
                return;
            }
        }
        showDialog(activity, "Login", "Choose how to log in",
                "Guest login", () -> {
                    WALoginResult result = guestLogin(false);
                    success(callback, result.getMessage(), result);
                },
                null, null,
                "Cancel", () -> cancel(callback));
    }

    @Override
    public void loginWA(String platform, String platformUserId, String platformToken, WACallback<WALoginResult> callback, String realExtInfo, String extra) {
        if (StringUtil.isEmpty(platform) || StringUtil.isEmpty(platformUserId) || StringUtil.isEmpty(platformToken)) {
            error(callback, 400, "Login " + platform + " failed: platform, platform user id or token is empty");
            return;
        }
        WALoginResult result = loginAccount(platform, platformUserId, platformToken);
        success(callback, result.getMessage(), result);
    }

    @Override
    public void clearLoginCache() {
        session().clearCache();
    }

    @Override
    public void bindingAccount(Activity activity, String name, String password, WABindCallback callback) {
        remember(activity);
        WABindResult result = bind(name);
        if (callback == null) {
            return;
        }
        if (result.getCode() == CODE_SUCCESS) {
            callback.onSuccess(CODE_SUCCESS, result.getMessage(), result);
        } else {
            callback.onError(result.getCode(), result.getMessage(), result, null);
        }
    }

    /**
     * The platform accounts of the logged-in WA account, the login platform's own account included.
     */
    @Override
    public void queryBoundAccount(boolean fromCache, WACallback<WAAccountResult> callback) {
        String userId = loggedInUserId();
        if (userId.isEmpty()) {
            error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            return;
        }
        JSONArray linked = linked(userId);
        List<WAAccount> accounts = new ArrayList<>();
        for (int i = 0; i < linked.length(); i++) {
            accounts.add(new WAAccount(linked.optJSONArray(i).optString(0), linked.optJSONArray(i).optString(1)));
        }
        success(callback, "Query bound account success", new WAAccountResult(CODE_SUCCESS, "Query bound account success", accounts));
    }

    /**
     * Unbinds the platform given as name; the account logged in with cannot be unbound.
     */
    @Override
    public void unBindAccount(String name, String password, WACallback<WAResult> callback) {
        String userId = loggedInUserId();
        if (userId.isEmpty()) {
            error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            return;
        }
        JSONArray linked = linked(userId);
        int index = indexOf(linked, name);
        if (index < 0 || name.equals(session().getLoginPlatform())) {
            error(callback, 400, index < 0 ? name + " is not bound" : "Can not unbind the login platform " + name);
            return;
        }
        accounts().edit()
                .remove(mapKey(name, linked.optJSONArray(index).optString(1)))
                .putString("accounts_" + userId, replace(linked, name, null).toString())
                .apply();
        String message = "Unbind " + name + " success";
        success(callback, message, new WAResult(CODE_SUCCESS, message));
    }

    /** Shows the login dialog without the cache, see {@link #loginUI}. */
    @Override
    public void switchAccount(Activity activity, WACallback<WALoginResult> callback) {
        loginUI(activity, false, callback);
    }

    @Override
    public void hideFloatingButton() {
        LogUtil.d(TAG, "WINGA user: no floating button to hide");
    }

    /** Logs in to a new guest account. */
    @Override
    public void createNewAccount(WACallback<WALoginResult> callback) {
        WALoginResult result = guestLogin(true);
        success(callback, result.getMessage(), result);
    }

    /**
     * Dialog: "Switch account" (positive) logs in to a new guest account and reports
     * onLoginAccountChanged; "Bind GHG_INTEGRATION" (neutral) binds that platform and reports
     * onBoundAccountChanged(success, result); "Close" (negative) does nothing.
     */
    @Override
    public void openAccountManager(Activity activity, final WAAccountCallback callback) {
        remember(activity);
        showDialog(activity, "Account", accountText(),
                "Switch account", () -> {
                    WALoginResult result = guestLogin(true);
                    if (callback != null) {
                        callback.onLoginAccountChanged(result);
                    }
                },
                "Bind GHG_INTEGRATION", () -> {
                    WABindResult result = bind("GHG_INTEGRATION");
                    if (callback != null) {
                        callback.onBoundAccountChanged(result.getCode() == CODE_SUCCESS, result);
                    }
                },
                "Close", null);
    }

    /** Whether the logged-in WA account has a platform account other than a guest one. */
    @Override
    public boolean isBoundPlatformAccount() {
        String userId = loggedInUserId();
        JSONArray linked = userId.isEmpty() ? new JSONArray() : linked(userId);
        for (int i = 0; i < linked.length(); i++) {
            if (!PLATFORM_GUEST.equals(linked.optJSONArray(i).optString(0))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
        remember(activity);
        String userId = loggedInUserId();
        if (userId.isEmpty()) {
            error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            return;
        }
        WALoginSession session = session();
        success(callback, "Get account info success",
                new WAUser(userId, session.getWAToken(), session.getLoginPlatform(), session.getPlatformUserId()));
    }

    /** The stand-in does no real-name authentication: a logged-in player's state is 0 (not authenticated). */
    @Override
    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
        remember(activity);
        if (loggedInUserId().isEmpty()) {
            error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            return;
        }
        success(callback, "Not authenticated", 0);
    }

    /** The stand-in has no floating window, so the listener is never called. */
    @Override
    public void setSuspendWindowChangeAccountListener(Activity activity, WACallback<WALoginResult> callback) {
        remember(activity);
        LogUtil.d(TAG, "WINGA user: no floating window, change account listener not used");
    }

    /** The stand-in's sessions do not expire, so the listener is never called. */
    @Override
    public void setSessionInvalidListener(WACallback<WAResult> callback) {
        LogUtil.d(TAG, "WINGA user: sessions do not expire, session invalid listener not used");
    }

    @Override
    public void submitRoleData(Activity activity, Map<String, Object> params) {
        remember(activity);
        LogUtil.d(TAG, "WINGA user: submit role data " + params);
    }

    @Override
    public void entryLoginInit(Context context, Intent intent) {
        remember(context);
    }

    @Override
    public boolean isOpenUserCenter() {
        return WASdkOnlineParameter.getInstance().getClientParameter().isUserCenterOpen();
    }

    @Override
    public void getUserCenterNoticeData(Activity activity, WACallback<WAShortUrlResult> callback) {
        remember(activity);
        String url = WASdkOnlineParameter.getInstance().getClientParameter().getUserCenterNoticeUrl();
        if (StringUtil.isEmpty(url)) {
            error(callback, 400, "No user center notice");
            return;
        }
        success(callback, "User center notice", new WAShortUrlResult(CODE_SUCCESS, "User center notice", url));
    }

    /**
     * Dialog showing the notice URL: "OK" (positive) succeeds with it, "Close" (negative) or back
     * cancels. Error 400 without a dialog when there is no notice.
     */
    @Override
    public void showUserCenterNoticeUI(Activity activity, final WACallback<WAShortUrlResult> callback) {
        remember(activity);
        final String url = WASdkOnlineParameter.getInstance().getClientParameter().getUserCenterNoticeUrl();
        if (StringUtil.isEmpty(url)) {
            error(callback, 400, "No user center notice");
            return;
        }
        showDialog(activity, "User center", url,
                "OK", () -> success(callback, "User center notice shown",
                        new WAShortUrlResult(CODE_SUCCESS, "User center notice shown", url)),
                null, null,
                "Close", () -> cancel(callback));
    }

    /** The stand-in keeps no certification info. */
    @Override
    public void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback) {
        remember(activity);
        if (loggedInUserId().isEmpty()) {
            error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            return;
        }
        error(callback, 400, "No certification info");
    }

    /**
     * Dialog: "Submit review" (positive) -> onReviewComplete, "Give feedback" (neutral) ->
     * onOpenAiHelp, "No, thanks" (negative) or back -> onReject. onError(-202) when not logged in.
     */
    @Override
    public void openGameReview(Activity activity, final WAGameReviewCallback callback) {
        remember(activity);
        if (loggedInUserId().isEmpty()) {
            if (callback != null) {
                callback.onError(CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            }
            return;
        }
        if (callback == null) {
            return;
        }
        showDialog(activity, "Rate the game", "Do you enjoy the game?",
                "Submit review", callback::onReviewComplete,
                "Give feedback", callback::onOpenAiHelp,
                "No, thanks", callback::onReject);
    }

    @Override
    public boolean isOpenDeleteAccount() {
        return WASdkOnlineParameter.getInstance().getClientParameter().isDeleteAccountOpen();
    }

    /**
     * Dialog: "Delete" (positive) deletes the account (see {@link #requestDeleteAccount}) and
     * succeeds; "Cancel" (negative) or back cancels. onError(-202) when not logged in.
     */
    @Override
    public void requestDeleteAccountUI(Activity activity, final WACallback<WAResult> callback) {
        remember(activity);
        String userId = loggedInUserId();
        if (userId.isEmpty()) {
            error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            return;
        }
        showDialog(activity, "Delete account", "Delete account " + userId + "?",
                "Delete", () -> {
                    String message = deleteAccount();
                    success(callback, message, new WAResult(CODE_SUCCESS, message));
                },
                null, null,
                "Cancel", () -> cancel(callback));
    }

    /**
     * Logs out and forgets the logged-in account: its platform accounts no longer reach it and the
     * cache is cleared. The request stays pending until cancelled or until the next one.
     */
    @Override
    public void requestDeleteAccount(WACallback<WADeleteResult> callback) {
        if (loggedInUserId().isEmpty()) {
            error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
            return;
        }
        String message = deleteAccount();
        success(callback, message, new WADeleteResult(CODE_SUCCESS, message));
    }

    /** Gives the account of the pending delete request its platform accounts back. */
    @Override
    public void cancelRequestDeleteAccount(String reason, WACallback<WAResult> callback) {
        SharedPreferences prefs = accounts();
        String userId = prefs.getString(KEY_PENDING_DELETE, "");
        if (userId.isEmpty()) {
            error(callback, 400, "No delete request to cancel");
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().remove(KEY_PENDING_DELETE);
        JSONArray linked = linked(userId);
        for (int i = 0; i < linked.length(); i++) {
            editor.putString(mapKey(linked.optJSONArray(i).optString(0), linked.optJSONArray(i).optString(1)), userId);
        }
        editor.apply();
        String message = "Delete request of account " + userId + " cancelled: " + reason;
        success(callback, message, new WAResult(CODE_SUCCESS, message));
    }

    /**
     * Dialog: "Switch account" (positive) logs in to a new guest account and reports
     * listener.onLoginAccountChanged; "Delete account" (neutral) deletes the account (see
     * {@link #requestDeleteAccount}) and calls callback.onSuccess, or onError(-202) when not logged
     * in; "Close" (negative) or back calls callback.onCancel.
     */
    @Override
    public void showCustomerCenter(Activity activity, final WAAccountCallbackV2 listener, final WACallback<WAResult> callback, String extra) {
        remember(activity);
        showDialog(activity, "Customer center", accountText(),
                "Switch account", () -> {
                    WALoginResult result = guestLogin(true);
                    if (listener != null) {
                        listener.onLoginAccountChanged(new WALoginResultV2(result));
                    }
                },
                "Delete account", () -> {
                    if (loggedInUserId().isEmpty()) {
                        error(callback, CODE_NOT_LOGIN, MSG_NOT_LOGIN);
                        return;
                    }
                    String message = deleteAccount();
                    success(callback, message, new WAResult(CODE_SUCCESS, message));
                },
                "Close", () -> cancel(callback));
    }

    @Override
    public boolean canCheckIdentity() {
        return false;
    }

    // ---- state ----

    private void remember(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            mSdkContext = WASdkProperties.getInstance().getApplicationContext();
        }
    }

    /** The latest context: one handed to a call, or the SDK's when that changed since. */
    private Context context() {
        Context sdkContext = WASdkProperties.getInstance().getApplicationContext();
        if (mContext == null || (sdkContext != null && sdkContext != mSdkContext)) {
            mContext = sdkContext;
            mSdkContext = sdkContext;
        }
        return mContext;
    }

    private WALoginSession session() {
        return new WALoginSession(context());
    }

    private SharedPreferences accounts() {
        return context().getSharedPreferences(SHARE_PRE_ACCOUNTS, Context.MODE_PRIVATE);
    }

    private static String mapKey(String platform, String platformUserId) {
        return "map_" + platform + "_" + platformUserId;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** WA user id of the current login, "" when logged out. */
    private String loggedInUserId() {
        WALoginSession session = session();
        return session.getLoginPlatform().isEmpty() ? "" : session.getWAUserId();
    }

    private String accountText() {
        String userId = loggedInUserId();
        return userId.isEmpty() ? "Not logged in" : "Account " + userId + " (" + session().getLoginPlatform() + ")";
    }

    /** Platform accounts linked to the WA user: [[platform, platformUserId, platformToken], ...]. */
    private JSONArray linked(String userId) {
        try {
            return new JSONArray(accounts().getString("accounts_" + userId, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static int indexOf(JSONArray linked, String platform) {
        for (int i = 0; i < linked.length(); i++) {
            if (linked.optJSONArray(i).optString(0).equals(platform)) {
                return i;
            }
        }
        return -1;
    }

    /** A copy with the platform's entry replaced by entry (appended when missing; removed when null). */
    private static JSONArray replace(JSONArray linked, String platform, JSONArray entry) {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < linked.length(); i++) {
            boolean same = linked.optJSONArray(i).optString(0).equals(platform);
            if (!same) {
                copy.put(linked.optJSONArray(i));
            } else if (entry != null) {
                copy.put(entry);
                entry = null;
            }
        }
        if (entry != null) {
            copy.put(entry);
        }
        return copy;
    }

    /** Logs in to the WA account of the platform account, made when the platform account is new. */
    private WALoginResult loginAccount(String platform, String platformUserId, String platformToken) {
        SharedPreferences prefs = accounts();
        String userId = prefs.getString(mapKey(platform, platformUserId), "");
        String token = prefs.getString("token_" + userId, "");
        if (userId.isEmpty() || token.isEmpty()) {
            userId = newId();
            token = newId();
        }
        JSONArray entry = new JSONArray().put(platform).put(platformUserId).put(platformToken);
        prefs.edit()
                .putString(mapKey(platform, platformUserId), userId)
                .putString("token_" + userId, token)
                .putString("accounts_" + userId, replace(linked(userId), platform, entry).toString())
                .apply();
        session().saveLogin(platform, platformUserId, platformToken, userId, token);
        LogUtil.i(TAG, "WINGA login: " + platform + " " + platformUserId + " -> " + userId);
        return sessionResult();
    }

    /** The current login as a result, code 200. */
    private WALoginResult sessionResult() {
        WALoginSession session = session();
        WALoginResult result = new WALoginResult(session.getWAUserId(), session.getWAToken(),
                session.getPlatformUserId(), session.getPlatformToken(), session.getLoginPlatform());
        result.setCode(CODE_SUCCESS);
        result.setMessage("Login " + session.getLoginPlatform() + " account success");
        return result;
    }

    /** Logs in to the kept guest account (a new one when asked or none is kept). */
    private WALoginResult guestLogin(boolean newGuest) {
        SharedPreferences prefs = accounts();
        String guestId = prefs.getString(KEY_GUEST_ID, "");
        if (newGuest || guestId.isEmpty()) {
            guestId = "guest_" + newId();
            prefs.edit().putString(KEY_GUEST_ID, guestId).apply();
        }
        return loginAccount(PLATFORM_GUEST, guestId, newId());
    }

    /** Logs in again to the cached account with its last login platform; null when none is cached. */
    private WALoginResult cachedLogin() {
        WALoginSession session = session();
        String userId = session.getWAUserId();
        String platform = session.getLastLoginPlatform();
        JSONArray linked = userId.isEmpty() ? new JSONArray() : linked(userId);
        int index = indexOf(linked, platform);
        if (platform.isEmpty() || index < 0) {
            return null;
        }
        return loginAccount(platform, linked.optJSONArray(index).optString(1), linked.optJSONArray(index).optString(2));
    }

    /** Binds the platform to the logged-in account with a platform user id and access token made here. */
    private WABindResult bind(String platform) {
        String userId = loggedInUserId();
        if (userId.isEmpty()) {
            return new WABindResult(CODE_NOT_LOGIN, MSG_NOT_LOGIN, platform, "", "");
        }
        JSONArray linked = linked(userId);
        if (StringUtil.isEmpty(platform) || indexOf(linked, platform) >= 0) {
            return new WABindResult(400, StringUtil.isEmpty(platform) ? "Platform is empty" : platform + " is already bound",
                    platform, "", "");
        }
        String platformUserId = platform.toLowerCase() + "_" + newId();
        String accessToken = newId();
        accounts().edit()
                .putString(mapKey(platform, platformUserId), userId)
                .putString("accounts_" + userId,
                        replace(linked, platform, new JSONArray().put(platform).put(platformUserId).put(accessToken)).toString())
                .apply();
        return new WABindResult(CODE_SUCCESS, "Bind " + platform + " account success", platform, platformUserId, accessToken);
    }

    /** Forgets the logged-in account (kept as the pending delete request) and logs out. */
    private String deleteAccount() {
        String userId = loggedInUserId();
        SharedPreferences prefs = accounts();
        SharedPreferences.Editor editor = prefs.edit();
        String pending = prefs.getString(KEY_PENDING_DELETE, "");
        if (!pending.isEmpty()) {
            editor.remove("token_" + pending).remove("accounts_" + pending);
        }
        JSONArray linked = linked(userId);
        for (int i = 0; i < linked.length(); i++) {
            editor.remove(mapKey(linked.optJSONArray(i).optString(0), linked.optJSONArray(i).optString(1)));
        }
        editor.putString(KEY_PENDING_DELETE, userId).apply();
        session().clearCache();
        return "Delete request of account " + userId + " accepted";
    }

    // ---- callbacks and dialogs ----

    private static <T> void success(WACallback<T> callback, String message, T result) {
        if (callback != null) {
            callback.onSuccess(CODE_SUCCESS, message, result);
        }
    }

    private static void error(WACallback<?> callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message, null, null);
        }
    }

    private static void cancel(WACallback<?> callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Shows an AlertDialog on the UI thread; neutral is left out when its label is null. Back runs
     * the negative action.
     */
    private static void showDialog(final Activity activity, final String title, final String message,
                                   final String positive, final Runnable onPositive,
                                   final String neutral, final Runnable onNeutral,
                                   final String negative, final Runnable onNegative) {
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positive, (dialog, which) -> onPositive.run())
                    .setNegativeButton(negative, (dialog, which) -> {
                        if (onNegative != null) {
                            onNegative.run();
                        }
                    })
                    .setOnCancelListener(dialog -> {
                        if (onNegative != null) {
                            onNegative.run();
                        }
                    });
            if (neutral != null) {
                builder.setNeutralButton(neutral, (dialog, which) -> onNeutral.run());
            }
            builder.show();
        });
    }
}
