/*
 * User-module contract a platform implements: login by silent call, by UI or through a platform
 * account already signed in, logout, binding and querying linked accounts, switching and creating
 * accounts, deletion requests, and the user center, certification, review and customer-center
 * screens. Most methods hand their outcome to a callback argument instead of returning it. The
 * boolean methods (isBoundPlatformAccount, isOpenUserCenter, isOpenDeleteAccount,
 * canCheckIdentity) answer directly. Implementations are set up through initialize with a Context.
 */
package com.wa.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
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
 * USR module of a platform: the calls that {@link WAUserProxy} and the GHGL module hand on.
 */
public interface WAIUser {
    void initialize(Context context);

    void login(Activity activity, boolean silent, WACallback<WALoginResult> callback, String extra);

    void logout();

    void logout(Activity activity);

    void loginUI(Activity activity, boolean enableCache, WACallback<WALoginResult> callback);

    /**
     * Logs in to the WA account of a platform account that the caller has already signed in.
     */
    void loginWA(String platform, String platformUserId, String platformToken, WACallback<WALoginResult> callback, String realExtInfo, String extra);

    void clearLoginCache();

    /**
     * Progress notices go to the WABindCallback's onBindingAccount and onLoginAccount methods, and
     * the final outcome goes to its WACallback<WABindResult> side.
     */
    void bindingAccount(Activity activity, String name, String password, WABindCallback callback);

    void queryBoundAccount(boolean fromCache, WACallback<WAAccountResult> callback);

    void unBindAccount(String name, String password, WACallback<WAResult> callback);

    void switchAccount(Activity activity, WACallback<WALoginResult> callback);

    void hideFloatingButton();

    void createNewAccount(WACallback<WALoginResult> callback);

    void openAccountManager(Activity activity, WAAccountCallback callback);

    boolean isBoundPlatformAccount();

    void getAccountInfo(Activity activity, WACallback<WAUser> callback);

    void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback);

    /**
     * Registers a callback rather than performing an action, like setSessionInvalidListener below.
     */
    void setSuspendWindowChangeAccountListener(Activity activity, WACallback<WALoginResult> callback);

    void setSessionInvalidListener(WACallback<WAResult> callback);

    void submitRoleData(Activity activity, Map<String, Object> params);

    void entryLoginInit(Context context, Intent intent);

    boolean isOpenUserCenter();

    void getUserCenterNoticeData(Activity activity, WACallback<WAShortUrlResult> callback);

    void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback);

    void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback);

    void openGameReview(Activity activity, WAGameReviewCallback callback);

    boolean isOpenDeleteAccount();

    /**
     * Deletion comes in two forms: the UI form reports a plain WAResult, while
     * requestDeleteAccount reports a WADeleteResult and needs no Activity.
     */
    void requestDeleteAccountUI(Activity activity, WACallback<WAResult> callback);

    void requestDeleteAccount(WACallback<WADeleteResult> callback);

    void cancelRequestDeleteAccount(String reason, WACallback<WAResult> callback);

    /**
     * Takes two receivers: listener gets account-change events in the V2 models (WALoginResultV2,
     * WABindResultV2), and callback gets the overall WAResult.
     */
    void showCustomerCenter(Activity activity, WAAccountCallbackV2 listener, WACallback<WAResult> callback, String extra);

    boolean canCheckIdentity();
}
