/*
 * Static entry point for the SDK core, sharing state through the WASdkProperties singleton and a
 * static retry counter. initialize sets up activity tracking, networking and properties, then asks
 * the "WINGA" CORE component to load parameters asynchronously, retrying with a delay on error. On
 * success it initializes every registered CORE component, then the CMP component, then reports the
 * install campaign, and only then reports success. Setters forward to WASdkProperties. Lookups and
 * UI calls go to the "WINGA" CORE component and quietly return "" or do nothing when it is absent.
 * setDebugMode and destroy fan out to every registered CORE component.
 */
package com.wa.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wa.sdk.cmp.WAICmp;
import com.wa.sdk.common.WANetworkManager;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.common.utils.WACPHelper;

/**
 * SDK核心 接口
 */
public final class WACoreProxy {

    /**
     * 重试初始化计数器
     */
    private static int mRetryInitTimes = 0;

    /**
     * 初始化SDK
     *
     * @param activity 游戏入口Activity
     * @param callback 回调方法
     */
    public static void initialize(final Activity activity, final WACallback<Void> callback) {
        // Reset on each call so every initialize gets a fresh retry budget. The counter is static,
        // so overlapping initialize calls share it.
        mRetryInitTimes = 0;

        // The application context outlives the activity, and it is what the network manager,
        // properties and parameter loading receive.
        final Context context = activity.getApplicationContext();

        // Makes this activity the tracked entry activity and starts lifecycle tracking before any
        // component runs.
        WAActivityLifecycleUtil.getInstance().init(activity);

        // 网络管理器初始化
        WANetworkManager.getInstance().initialized(context);

        WASdkProperties.getInstance().initialize(context);

        // If the "WINGA" CORE component is missing, the call fails with -102. Tracking, networking
        // and properties have already been set up by then, but no component is initialized.
        final WAICore waCore = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (waCore == null) {
            if (callback != null) {
                callback.onError(-102, "initialize sdk fail, you need integrate WA Sdk first.", null, null);
            }
            return;
        }
        waCore.loadParameterAsync(context, new WACallback<Void>() {
            @Override
            public void onSuccess(int resultCode, String resultDesc, Void data) {
                // Steps run in a fixed order before the caller hears success: flag first entry,
                // initialize all CORE components, initialize CMP, then report the install
                // campaign.
                WASdkProperties.getInstance().setFirstEnterGame(true);
                WACoreProxy.coreInitialize(activity);

                // CMP 组件初始化
                WACoreProxy.cmpInitialize(activity);

                // 上报Install Campaign参数
                WACoreProxy.reportInstallCampaign(context);

                if (callback != null) {
                    callback.onSuccess(200, "Success", null);
                }
            }

            @Override
            public void onCancel() {
                // A cancel is passed on without retrying and leaves the counter unchanged.
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc, Void data, Throwable throwable) {
                // Errors 1 through 5 each schedule another load after 1000 ms, and the sixth error
                // reaches the caller, so there are at most six load attempts. Only the code and
                // description are forwarded; the throwable is replaced by null.
                mRetryInitTimes++;
                if (mRetryInitTimes > 5) {
                    LogUtil.e("WA_INTERFACE_4.9.0", "initialize sdk fail, please check network.");
                    if (callback != null) {
                        callback.onError(errorCode, errorDesc, null, null);
                    }
                } else {
                    LogUtil.w("WA_INTERFACE_4.9.0", "initialize sdk fail, retry times:" + mRetryInitTimes + ", error:" + errorCode + ", " + errorDesc);
                    // 延时1S重新请求
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> waCore.loadParameterAsync(context, this), 1000);
                }
            }
        });
    }

    /**
     * CMP is optional. When its component is absent, this step is skipped without any error.
     */
    private static void cmpInitialize(Activity activity) {
        WAICmp waICmp = (WAICmp) WAComponentFactory.createComponent("WINGA", "CMP");
        if (waICmp != null) {
            waICmp.initialize(activity);
        }
    }

    /**
     * 设置客户端ID
     *
     * @param clientId 客户端ID
     */
    public static void setClientId(String clientId) {
        WASdkProperties.getInstance().setClientId(clientId);
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public static void setUserId(String userId) {
        WASdkProperties.getInstance().setUserId(userId);
    }

    /**
     * 设置游戏用户ID
     *
     * @param roleId 游戏用户ID
     */
    public static void setGameUserId(String roleId) {
        WASdkProperties.getInstance().setGameUserId(roleId);
    }

    /**
     * 设置用户nickname
     *
     * @param nickname 用户昵称
     */
    public static void setNickname(String nickname) {
        WASdkProperties.getInstance().setGameUserNickname(nickname);
    }

    /**
     * 设置用户标记
     *
     * @param userFlag 用户标记
     */
    public static void setUserFlag(String userFlag) {
        WASdkProperties.getInstance().setUserFlag(userFlag);
    }

    /**
     * 获取用户标记
     *
     * @return 用户标记
     */
    public static String getUserFlag() {
        return WASdkProperties.getInstance().getUserFlag();
    }

    /**
     * 设置游戏服ID
     *
     * @param serverId 服务器ID
     */
    public static void setServerId(String serverId) {
        WASdkProperties.getInstance().setServerId(serverId);
    }

    /**
     * 设置游戏等级
     *
     * @param level 当前等级
     */
    public static void setLevel(int level) {
        WASdkProperties.getInstance().setLevel(level);
    }

    /**
     * 设置Debug模式
     *
     * @param debugMode Debug模式
     */
    public static void setDebugMode(boolean debugMode) {
        if (debugMode) {
            LogUtil.e("WA_INTERFACE_4.9.0", "调试已经开启 setDebugMode:" + debugMode);
        } else {
            Log.d("WA_INTERFACE_4.9.0", "调试关闭 setDebugMode:" + debugMode);
        }
        // The flag is stored globally first, then pushed to each registered CORE component.
        // createComponent is called once per key on every call.
        WASdkProperties.getInstance().setDebugMode(debugMode);
        for (String key : WASdkProperties.getInstance()
                .getComponentsByModule("CORE").keySet()) {
            WAICore waCore = (WAICore) WAComponentFactory.createComponent(key, "CORE");
            if (waCore != null) {
                waCore.setDebugMode(debugMode);
            }
        }
    }

    /**
     * The parameter accepts any Context. Returns "" when the "WINGA" CORE component is absent, and
     * the same fallback applies to the two getters below.
     */
    public static String getClientId(Context activity) {
        WAICore waCore = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (waCore != null) {
            return waCore.getClientId(activity);
        }
        return "";
    }

    public static String getPrivacyUpdateTime(Context activity) {
        WAICore waCore = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (waCore != null) {
            return waCore.getPrivacyUpdateTime(activity);
        }
        return "";
    }

    public static String getPrivacyUrl(Context activity) {
        WAICore waCore = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (waCore != null) {
            return waCore.getPrivacyUrl(activity);
        }
        return "";
    }

    /**
     * When the component is absent, the callback is never invoked, so the caller gets no result.
     * The same applies to showOpenUrl.
     */
    public static void showPrivacyUI(Context activity, WACallback<WAResult> callback) {
        WAICore waCore = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (waCore != null) {
            waCore.showPrivacyUI(activity, callback);
        }
    }

    public static void showOpenUrl(Context activity, WACallback<WAResult> callback) {
        WAICore waCore = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (waCore != null) {
            waCore.showOpenUrl(activity, callback);
        }
    }

    /**
     * 初始化所有 CORE 组件
     *
     * @param activity 启动初始化的Activity
     */
    private static void coreInitialize(Activity activity) {
        // Covers every key registered under the CORE module, including "WINGA". After each
        // component initializes, keys "GHGL" and "GHGP" trigger a debug tip when the package is
        // not an official one.
        for (String key : WASdkProperties.getInstance()
                .getComponentsByModule("CORE").keySet()) {
            WAICore waCore = (WAICore) WAComponentFactory.createComponent(key, "CORE");
            if (waCore != null) {
                waCore.initialize(activity);
                boolean isOfficialPackage = WASdkProperties.getInstance().isOfficialPackage();
                boolean couldIntegration = "GHGL".equals(key) || "GHGP".equals(key);
                if (!isOfficialPackage && couldIntegration) {
                    WACPHelper.tipsDebug("接入错误：非官网包无需接入 " + key + " 模块");
                }
            }
        }
    }

    /**
     * 上报 Install Campaign
     *
     * @param context 上下文
     */
    private static void reportInstallCampaign(final Context context) {
        // Only the "WINGA" CORE component reports the install campaign.
        WAICore waCore = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (waCore != null) {
            waCore.reportInstallCampaign(context);
        }
    }

    /**
     * SDK 销毁，同步方法
     */
    public static void destroy(Context activity) {
        // Runs synchronously over every registered CORE component. No check is made that
        // initialize ever ran.
        for (String key : WASdkProperties.getInstance()
                .getComponentsByModule("CORE").keySet()) {
            WAICore waCore = (WAICore) WAComponentFactory.createComponent(key, "CORE");
            if (waCore != null) {
                waCore.destroy(activity);
            }
        }
    }

    /**
     * 退出游戏
     *
     * @param activity 当前Activity
     * @param platform 平台标识符
     */
    public static void exitGame(Activity activity, String platform, final WACallback<WAResult> callback) {
        // The platform string selects which CORE component handles the exit. With no matching
        // component, the caller still receives success code 200, so the exit flow continues.
        WAICore waCore = (WAICore) WAComponentFactory.createComponent(platform, "CORE");
        if (waCore == null) {
            if (callback != null) {
                callback.onSuccess(200, "exit success", null);
            }
            return;
        }
        waCore.exitGame(activity, callback);
    }

    public static void clearClientId(Context context) {
        WASdkProperties.getInstance().clearClientId(context);
    }

}
