/*
 * Routes the SDK's common-module calls to components that WAComponentFactory creates under module
 * id CMN. Most calls go to a single WINGA component, which is created on first use and kept in a
 * static field. floatView, announcements, ad pages and analytics instead first check that
 * WASdkProperties registers the caller's channel for CMN, then build that channel's component on
 * every call. The lifecycle forwarders pass each Activity callback to every channel registered for
 * CMN. Activity results reach those channels only when WACallbackManager has not already consumed
 * them.
 */
package com.wa.sdk.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;

public final class WACommonProxy {

    /**
     * Holds the shared WINGA CMN component, filled lazily by whichever method runs first. Once set
     * it is never cleared. While it stays null, every call asks the factory again, so a missing
     * module is logged on each call rather than once.
     */
    private static WAICommon mCommonComponent = null;

    /**
     * 开启logcat日志
     *
     * @param activity
     */
    public static void enableLogcat(Activity activity) {
        // The first call builds the component and later calls reuse it. The second null check
        // catches the case where the factory could not supply one.
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
        }

        if (mCommonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return;
        }

        mCommonComponent.enableLogcat(activity);
    }

    /**
     * 关闭logcat日志
     *
     * @param activity
     */
    public static void disableLogcat(Activity activity) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
        }

        if (mCommonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return;
        }

        mCommonComponent.disableLogcat(activity);
    }

    /**
     * Level, message and component id are passed through unchanged. Without the component, only an
     * android.util.Log error line is written and the message is dropped.
     */
    public static void log(int level, String msg, String componentId) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
        }

        if (mCommonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return;
        }
        mCommonComponent.log(level, msg, componentId);
    }

    /**
     * 打点事件
     *
     * @param event    事件名称
     * @param traceLog
     * @param updateLv
     * @param json     扩展参数（可为空）
     */
    public static void logEvent(String event, String traceLog, long updateLv, String json) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
        }
        if (mCommonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return;
        }
        mCommonComponent.logEvent(event, traceLog, updateLv, json);
    }

    /**
     * 处理统一的asActivityResult事件分发
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @return 是否消费，没有消费的需要分发给renderer
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result comes straight from the WACallbackManager singleton. A true value means a
        // registered callback took the result, and the four-argument onActivityResult uses this to
        // decide whether to forward it further.
        return WACallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查并申请权限
     *
     * @param activity
     * @param permission
     * @param callback
     */
    public static void checkSelfPermission(Activity activity, String permission, WAPermissionCallback callback) {
        // This short form never shows the explanation dialog, so title and message are passed as
        // null.
        checkSelfPermission(activity, permission, false, null, null, callback);
    }

    /**
     * 检查并申请权限
     *
     * @param activity               当前Activity（onRequestPermissionsResult需要调用WACommonProxy.onRequestPermissionsResult）
     * @param permission             权限
     * @param showRequestPermissions 是否显示权限说明Dialog
     * @param title                  权限请求Dialog的title文案
     * @param message                权限请求Dialog的message文案
     * @param callback               授权回调
     */
    public static void checkSelfPermission(Activity activity, String permission, boolean showRequestPermissions, String title, String message, WAPermissionCallback callback) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
        }

        if (mCommonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return;
        }

        // The component both checks and requests the permission. Per the activity parameter note,
        // the outcome depends on the Activity forwarding its permission result through
        // onRequestPermissionsResult below.
        mCommonComponent.checkSelfPermission(activity, permission, showRequestPermissions, title, message, callback);
    }

    /**
     * 处理请求权限回调
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
        }

        // With no component, nothing can handle the result, so false is returned.
        if (mCommonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return false;
        }
        return mCommonComponent.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 统一的Push权限申请方法（仅在 API 33 及以上且包含 Firebase 推送模块时申请）
     */
    public static void requestNotificationPermission(Activity activity) {
        // Both conditions must hold. TIRAMISU is API 33, so a device on API 32 with the FIREBASE
        // PUSH module, or on API 34 without it, takes the else branch and only logs.
        boolean hasFirebaseModule = WASdkProperties.getInstance().isComponentSupported("FIREBASE", "PUSH");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasFirebaseModule) {
            // No callback is passed, so this method never learns whether the user granted the
            // permission. The debug line below is written as soon as checkSelfPermission returns,
            // whatever the user later decides.
            WACommonProxy.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS, false, null, null, null);
            LogUtil.d("WA_INTERFACE_4.9.0", "已经申请通知权限，当前 API："+Build.VERSION.SDK_INT+" , Firebase 模块："+hasFirebaseModule);
        } else {
            LogUtil.d("WA_INTERFACE_4.9.0", "无需申请通知权限，当前 API："+Build.VERSION.SDK_INT+" , Firebase 模块："+hasFirebaseModule);
        }
    }


    /**
     * 获取应用商店升级链接
     * @param callback
     */
    public static void getAppUpdateLink(WACallback<String> callback) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
        }

        // Unlike the other WINGA calls here, this one reports the failure: a non-null callback
        // gets onError with code 400, so a caller waiting for the link still hears back.
        if (mCommonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            if (callback != null) {
                callback.onError(400, "WINGA platform not support module CMN", null, null);
            }
            return;
        }

        mCommonComponent.getAppUpdateLink(callback);
    }

    /**
     * 显示或隐藏浮动按钮
     * @param activity
     * @param channel
     * @param show
     */
    public static void floatView(Activity activity, String channel, boolean show) {
        // Channel-scoped calls first ask WASdkProperties whether the channel registers a CMN
        // component, then build it through the factory. Either step can fail, and each logs and
        // returns. The built component is not stored in mCommonComponent, which is kept only for
        // WINGA.
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.9.0", "Common module dose not supported");
            return;
        }

        WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");

        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return;
        }

        commonComponent.floatView(activity, show);
    }

    /**
     * 获取公告消息
     * @param activity
     * @param channel
     */
    public static void getAnnouncementInfo(Activity activity, String channel) {
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.9.0", "Common module dose not supported");
            return;
        }

        WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");

        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return;
        }

        commonComponent.getAnnouncementInfo(activity);
    }

    /**
     * 获取活动广告位
     * @param activity
     * @param channel
     * @param callback
     */
    public static WAActivityAdPage getActivityAdPage(Activity activity, String channel, WACallback<WAResult> callback) {
        // Returns null when the channel has no usable CMN component, so callers must check before
        // using the page. In that case callback is not invoked here.
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.9.0", "Common module dose not supported");
            return null;
        }

        WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");

        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return null;
        }

        return commonComponent.getActivityAdPage(activity, callback);
    }

    /**
     * 获取游戏活动信息采集实例
     * @param activity
     * @param channel
     * @return
     */
    public static WAActivityAnalytics getActivityAnalytics(Activity activity, String channel) {
        // Follows the same null rule as getActivityAdPage: if the channel has no CMN component,
        // the caller gets null instead of an analytics object.
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.9.0", "Common module dose not supported");
            return null;
        }

        WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");

        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.9.0", "Logcat dose not supported");
            return null;
        }

        return commonComponent.getActivityAnalytics(activity);
    }

    /**
     * 生命周期相关方法封装
     * @param activity
     * @param savedInstanceState
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // Every channel key registered for CMN receives onCreate, in the key set's iteration
        // order. A channel whose component the factory cannot create is skipped without stopping
        // the loop. Each lifecycle forwarder below follows this pattern.
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onCreate(activity, savedInstanceState);
            }
        }
    }

    public static void onStart(Activity activity) {
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onStart(activity);
            }
        }
    }

    public static void onResume(Activity activity) {
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onResume(activity);
            }
        }
    }

    public static void onPause(Activity activity) {
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onPause(activity);
            }
        }
    }

    public static void onStop(Activity activity) {
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onStop(activity);
            }
        }
    }

    public static void onRestart(Activity activity) {
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onRestart(activity);
            }
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onNewIntent(activity, intent);
            }
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 已被内部回调消费的结果不再分发给各渠道组件
        if (onActivityResult(requestCode, resultCode, data)) return;
        // Only unconsumed results reach this loop, and each CMN channel then sees the same request
        // code, result code and data.
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Destruction is forwarded to every channel, but mCommonComponent is not reset, so the cached
     * WINGA component stays in place for later Activities.
     */
    public static void onDestroy(Activity activity) {
        for (String channelID : WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(channelID, "CMN");
            if (common != null) {
                common.onDestroy(activity);
            }
        }
    }

}
