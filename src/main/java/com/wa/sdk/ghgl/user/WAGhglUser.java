/*
 * Adapts the GHGL user module to the WAIUser contract without keeping any state of its own.
 * initialize, login and both logout overloads call WAGhglUserImpl.getInstance() on every use, so
 * session state lives in that singleton. Every other method answers at once on the calling thread:
 * through notSupported when it takes a WACallback, through a direct onError for the review
 * callback, by returning a constant false, or by doing nothing.
 */
package com.wa.sdk.ghgl.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Map;

/**
 * USR component of the GHGL platforms (GHG_INTEGRATION, R2_INTEGRATION). Login and logout go to
 * {@link WAGhglUserImpl}; the other user calls are not supported by the GHGL module: a given
 * callback gets error 400, booleans are false, the rest does nothing.
 */
public class WAGhglUser implements WAIUser {

    public WAGhglUser() {
    }

    @Override
    public void initialize(Context context) {
        WAGhglUserImpl.getInstance().initialize(context);
    }

    @Override
    public void login(Activity activity, boolean silent, WACallback<WALoginResult> callback, String extra) {
        // silent, callback and extra are passed on unchanged, so the caller learns the outcome
        // only through what WAGhglUserImpl does with callback.
        WAGhglUserImpl.getInstance().login(activity, silent, callback, extra);
    }

    @Override
    public void logout() {
        WAGhglUserImpl.getInstance().logout();
    }

    @Override
    public void logout(Activity activity) {
        // The activity is dropped, so this overload behaves exactly like logout().
        WAGhglUserImpl.getInstance().logout();
    }

    @Override
    public void loginUI(Activity activity, boolean enableCache, WACallback<WALoginResult> callback) {
        notSupported("loginUI", callback);
    }

    @Override
    public void loginWA(String platform, String platformUserId, String platformToken, WACallback<WALoginResult> callback, String realExtInfo, String extra) {
        notSupported("loginWA", callback);
    }

    /**
     * This call never reaches WAGhglUserImpl, so nothing held there is cleared.
     */
    @Override
    public void clearLoginCache() {
    }

    @Override
    public void bindingAccount(Activity activity, String name, String password, WABindCallback callback) {
        notSupported("bindingAccount", callback);
    }

    @Override
    public void queryBoundAccount(boolean fromCache, WACallback<WAAccountResult> callback) {
        notSupported("queryBoundAccount", callback);
    }

    @Override
    public void unBindAccount(String name, String password, WACallback<WAResult> callback) {
        notSupported("unBindAccount", callback);
    }

    @Override
    public void switchAccount(Activity activity, WACallback<WALoginResult> callback) {
        notSupported("switchAccount", callback);
    }

    @Override
    public void hideFloatingButton() {
    }

    @Override
    public void createNewAccount(WACallback<WALoginResult> callback) {
        notSupported("createNewAccount", callback);
    }

    /**
     * The callback is never invoked here, unlike in the methods that go through notSupported, so a
     * caller must not wait on it.
     */
    @Override
    public void openAccountManager(Activity activity, WAAccountCallback callback) {
    }

    @Override
    public boolean isBoundPlatformAccount() {
        return false;
    }

    @Override
    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
        notSupported("getAccountInfo", callback);
    }

    @Override
    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
        notSupported("queryLoginUserAuthenticateState", callback);
    }

    @Override
    public void setSuspendWindowChangeAccountListener(Activity activity, WACallback<WALoginResult> callback) {
        notSupported("setSuspendWindowChangeAccountListener", callback);
    }

    @Override
    public void setSessionInvalidListener(WACallback<WAResult> callback) {
        notSupported("setSessionInvalidListener", callback);
    }

    /**
     * The params map is ignored and nothing is forwarded to WAGhglUserImpl.
     */
    @Override
    public void submitRoleData(Activity activity, Map<String, Object> params) {
    }

    /**
     * The intent is not read, so the call has no effect.
     */
    @Override
    public void entryLoginInit(Context context, Intent intent) {
    }

    /**
     * isBoundPlatformAccount, isOpenDeleteAccount and canCheckIdentity also return a constant
     * false. A caller that checks this first therefore skips getUserCenterNoticeData and
     * showUserCenterNoticeUI, which would only report error 400.
     */
    @Override
    public boolean isOpenUserCenter() {
        return false;
    }

    @Override
    public void getUserCenterNoticeData(Activity activity, WACallback<WAShortUrlResult> callback) {
        notSupported("getUserCenterNoticeData", callback);
    }

    @Override
    public void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
        notSupported("showUserCenterNoticeUI", callback);
    }

    @Override
    public void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback) {
        notSupported("queryUserCertificationInfo", callback);
    }

    /**
     * WAGameReviewCallback is not a WACallback and takes a two-argument onError, so it cannot go
     * through notSupported. It gets the same code 400 and the same message form.
     */
    @Override
    public void openGameReview(Activity activity, WAGameReviewCallback callback) {
        if (callback != null) {
            callback.onError(400, "GHGL not support openGameReview");
        }
    }

    @Override
    public boolean isOpenDeleteAccount() {
        return false;
    }

    @Override
    public void requestDeleteAccountUI(Activity activity, WACallback<WAResult> callback) {
        notSupported("requestDeleteAccountUI", callback);
    }

    @Override
    public void requestDeleteAccount(WACallback<WADeleteResult> callback) {
        notSupported("requestDeleteAccount", callback);
    }

    @Override
    public void cancelRequestDeleteAccount(String reason, WACallback<WAResult> callback) {
        notSupported("cancelRequestDeleteAccount", callback);
    }

    @Override
    public void showCustomerCenter(Activity activity, WAAccountCallbackV2 listener, WACallback<WAResult> callback, String extra) {
        // Only callback hears the error; listener is never called.
        notSupported("showCustomerCenter", callback);
    }

    @Override
    public boolean canCheckIdentity() {
        return false;
    }

    /**
     * The wildcard lets callbacks of every result type share this path. A null callback is
     * skipped, and the call then has no visible effect. Otherwise onError gets 400 and a message
     * built from the method name, e.g. "GHGL not support loginUI", with null for its two remaining
     * arguments.
     */
    private static void notSupported(String method, WACallback<?> callback) {
        if (callback != null) {
            callback.onError(400, "GHGL not support " + method, null, null);
        }
    }
}
