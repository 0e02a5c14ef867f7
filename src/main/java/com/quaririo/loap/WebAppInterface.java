/*
 * Lets the game's web page drive the native app. Each method marked for the JavaScript bridge can
 * be called from page script and passes the request to the host activity's SDK wrappers, to event
 * tracking, or to an outside browser. Bridge calls arrive on a WebView background thread, so calls
 * that open dialogs or screens are posted with runOnUiThread. Role ids stored by toSetSDKData are
 * kept in two fields and reused by toReportCreateRole to skip repeat reports, with the flags saved
 * through the activity's getData and setData.
 */
package com.quaririo.loap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.track.WATrackProxy;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.track.model.WAInitiatedPurchaseEvent;
import com.wa.sdk.track.model.WALevelAchievedEvent;
import com.wa.sdk.track.model.WATutorialCompletedEvent;
import com.wa.sdk.track.model.WAUserCreateEvent;
import com.wa.sdk.track.model.WAUserImportEventV2;
import com.wa.sdk.track.model.WAUserInfoUpdateEvent;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

class WebAppInterface {
    private MainActivity mMainActivity;
    /**
     * Both stay empty until toSetSDKData runs. While either is empty, the three-argument
     * toReportCreateRole skips its duplicate check and always tracks.
     */
    private String _userId = "";
    private String _serverId = "";

    /**
     * The activity must be a MainActivity; any other BaseMainActivity makes this cast throw
     * ClassCastException at construction.
     */
    public WebAppInterface(BaseMainActivity activity) {
        mMainActivity = (MainActivity) activity;
    }

    @JavascriptInterface
    public void toPay(String itemId, String extra) {
        mMainActivity.sdkPay(itemId, extra);
    }

    @JavascriptInterface
    public void toRefush() {
        mMainActivity.login();
    }

    @JavascriptInterface
    public void toLoginOut() {
        mMainActivity.sdkLoginOut();
    }

    @JavascriptInterface
    public void toDeleteAccount() {
        mMainActivity.sdkDeleAccount();
    }

    @JavascriptInterface
    public void toReport(String key) {
        // Keys are matched exactly, and a null key throws here. Level-achieved events are sent by
        // onLevelUp instead. Two keys map to typed events, and any other key becomes a custom
        // event named after the key.
        if (key.equals("ghw_level_achieved")) {
            // Not tracked here.
        } else if (key.equals("ghw_initiated_purchase")) {
            WAInitiatedPurchaseEvent event = new WAInitiatedPurchaseEvent();
            WATrackProxy.trackEvent(mMainActivity, event);
        } else if (key.equals("ghw_self_tutorial_completed")) {
            WATutorialCompletedEvent event = new WATutorialCompletedEvent();
            WATrackProxy.trackEvent(mMainActivity, event);
        } else {
             WAEvent.Builder builder = new WAEvent.Builder().setDefaultEventName(key);
             WAEvent event = builder.build();
             event.track(mMainActivity);
        }
    }

    @JavascriptInterface
    public void toReportLevel(String key, int level) {
        String customEventName = key;
        // Only the ghw_self_lv key gets the level added to its name: level 5 gives ghw_self_lv_5.
        // For any other key the name is unchanged and the level is dropped.
        if ("ghw_self_lv".equals(key)){
            customEventName = key + "_" + level;
        }
        WAEvent.Builder builder = new WAEvent.Builder().setDefaultEventName(customEventName);
        WAEvent event = builder.build();
        event.track(mMainActivity);
    }

    @JavascriptInterface
    public void toReportEnterGame(String serverId, String userId, String nickname, int level) {
        WAUserImportEventV2 event = new WAUserImportEventV2(serverId, userId, nickname, level);
        WATrackProxy.trackEvent(mMainActivity, event);
    }

    @JavascriptInterface
    public void toReportPayEnd(String key, String itemName, int itemAmount, float price) {
        // Name, amount and price go on the event under the fixed value keys itemName, itemAmount
        // and price.
        WAEvent.Builder builder = new WAEvent.Builder().setDefaultEventName(key);
        builder.addDefaultEventValue("itemName", itemName);
        builder.addDefaultEventValue("itemAmount", itemAmount);
        builder.addDefaultEventValue("price", price);
        WAEvent event = builder.build();
        event.track(mMainActivity);
    }

    @JavascriptInterface
    public void toReportCreateRole(String key, String nickname, long registerTime) {
        // Skips repeats with a stored flag keyed by server and role: serverId s1 and roleId 42
        // give createRole_s1_42. Once that flag reads true, later calls return without tracking.
        // The flag is written before the event is built.
        if(!_serverId.isEmpty() && !_userId.isEmpty()){
            String eventName = "createRole_" + _serverId + "_" + _userId;
            String createRole = mMainActivity.getData(eventName);
            if(createRole.equals("true")){
                return;
            }
            mMainActivity.setData(eventName, "true");
        }
        WAEvent.Builder builder = new WAEvent.Builder().setDefaultEventName(key);
        builder.addDefaultEventValue("nickname", nickname);
        builder.addDefaultEventValue("registerTime", registerTime);
        WAEvent event = builder.build();
        event.track(mMainActivity);
    }

    @JavascriptInterface
    public void toReportCreateRole(String key, String nickname, long registerTime, String serverId, String userId) {
        // Same once-only rule, but the ids come as arguments and the SDK's typed user-create event
        // is sent. Both overloads build the same flag name, so a flag set by either one stops
        // both.
        String eventName = "createRole_" + serverId + "_" + userId;
        String createRole = mMainActivity.getData(eventName);
        if(createRole.equals("true")){
            return;
        }
        mMainActivity.setData(eventName, "true");
        WAUserCreateEvent event = new WAUserCreateEvent(serverId, userId, nickname, registerTime);
        WATrackProxy.trackEvent(mMainActivity, event);
    }

    @JavascriptInterface
    public void toReportRoleInfoUpdate(String progress, String nickname) {
        WAUserInfoUpdateEvent event = new WAUserInfoUpdateEvent(progress);
        WATrackProxy.trackEvent(mMainActivity, event);
    }

    @JavascriptInterface
    public void toOpenUrl(String url) {
        // Sends a browsable VIEW intent, so the link opens in an outside app, not in the WebView.
        // startActivity throws ActivityNotFoundException if no app can handle the URI.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        mMainActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void toClearnCache() {
        // Clears the cache held by the interceptor singleton, so later page loads fetch their
        // resources again.
        WebViewCacheInterceptorInst.getInstance().clearCache();
    }

    @JavascriptInterface
    public void toDownloadGHGApk() {
        // Posted to the main thread, like the other calls that open UI.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.sdkDownloadGHGApk();
            }
        });
    }


    @JavascriptInterface
    public void toAlert(final String msg) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the main thread. Touching outside the dialog does not close it, and the
                // positive button's listener adds no action of its own.
                new MyAlertDialog(mMainActivity).builder()
                        .setCanceledOnTouchOutside(false)
                        .setTitle(mMainActivity.getString(R.string.app_tip))
                        .setMsg(msg)
                        .setPositiveButton(mMainActivity.getString(R.string.app_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }
        });
    }

    @JavascriptInterface
    public boolean hasOpenAiHelp() {
        // Returns synchronously to page script, so the page can check before calling
        // toShowOpenAiHelp.
        return WACscProxy.isOpenAiHelp();
    }

    @JavascriptInterface
    public void toShowOpenAiHelp() {
        // Checks the flag again, so a call while help is off does nothing.
        if (WACscProxy.isOpenAiHelp()) {
            WACscProxy.openAiHelpV2();
        }
    }

    @JavascriptInterface
    public void toShowUserCenter() {
        mMainActivity.sdkShowUserCenter();
    }

    @JavascriptInterface
    public void toCustomerCenter() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMainActivity.sdkCustomerCenter();
            }
        });

    }

    @JavascriptInterface
    public void toQueryBoundAccount() {
        mMainActivity.sdkQueryBindAccount();
    }

    @JavascriptInterface
    public boolean hasPrivacy() {
        return mMainActivity.sdkHasPrivacy();
    }

    @JavascriptInterface
    public void toShowPrivacy() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMainActivity.sdkShowPrivacy();
            }
        });
    }

    @JavascriptInterface
    public void toLogin() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMainActivity.sdkLogin();
            }
        });
    }

    @JavascriptInterface
    public void toExit() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.alertExit();
            }
        });
    }

    @JavascriptInterface
    public void toOpenCustomServer() {
    }

    @JavascriptInterface
    public void showShopComment() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.sdkopenComment();
            }
        });
    }

    @JavascriptInterface
    public void toOpenAccountManager() {
        mMainActivity.sdkOpenAccountManager();
    }

    @JavascriptInterface
    public void toBindAccount() {
        mMainActivity.sdkBindAccount();
    }


    @JavascriptInterface
    public void toSetSDKData(String info) {
        // Null or empty input is ignored and leaves the stored ids as they were. Otherwise the
        // input must be a JSON object with serverId, roleId, roleName and roleLevel. The SDK gets
        // all four values, and serverId and roleId are also kept for toReportCreateRole.
        if(info == null || info.isEmpty()){
            return;
        }
        JSONObject json = JSONObject.parseObject(info);
        WACoreProxy.setServerId(json.getString("serverId"));
        WACoreProxy.setGameUserId(json.getString("roleId"));
        WACoreProxy.setNickname(json.getString("roleName"));
        WACoreProxy.setLevel(json.getInteger("roleLevel"));
        this._serverId = json.getString("serverId");
        this._userId = json.getString("roleId");
    }

    @JavascriptInterface
    public void toSetNickName(String nickname) {
        WACoreProxy.setNickname(nickname);
    }

    @JavascriptInterface
    public void onEnterLogin() {
    }

    @JavascriptInterface
    public void onEnterGame(String info) {
    }

    @JavascriptInterface
    public void onCreateRole(String info) {
    }

    @JavascriptInterface
    public void onLevelUp(int level) {
        // Sets the SDK's current level, then tracks a level-achieved event for that same level.
        WACoreProxy.setLevel(level);
        WALevelAchievedEvent event = new WALevelAchievedEvent(level);
        WATrackProxy.trackEvent(mMainActivity, event);
    }

    @JavascriptInterface
    public void onRename(String nickname) {
        WACoreProxy.setNickname(nickname);
    }

    @JavascriptInterface
    public void toRequireNotifyPermission() {
        mMainActivity.sdkRequireNotifyPermission();
    }

    @JavascriptInterface
    public String getPackageName() {
        // Returns the host app's package name to page script.
        return mMainActivity.getPackageName();
    }

}
