/*
 * Routes the SDK's user-account calls to pluggable user-module components. Each call asks
 * WAComponentFactory for a WAIUser under module "USR", keyed either by the channel the caller
 * passes or by the fixed "WINGA" key, and forwards the arguments to it. When no component loads,
 * the call reports an error through the callback, or only logs, and then returns. Logout and
 * entryLoginInit reach every USR component registered in WASdkProperties. The V2 entry points wrap
 * the caller's V2 callback in adapters that convert the V1 result models, then call the V1
 * methods; the only mutable shared state is the timestamp that throttles loginUI.
 */
package com.wa.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackWrapper;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WACPHelper;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WABindResultV2;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WALoginResultV2;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Map;

/**
 * 用户模块功能API代理类。
 * <p>该类提供用户登录、登录账户、角色数据、登出、账户绑定等功能接口。</p>
 */
@SuppressWarnings("unused")
public final class WAUserProxy {

    /**
     * Epoch milliseconds of the last loginUI call that isLimitLoginCall accepted, and it is
     * written only there. It starts at 0, so the first call always passes, because the current
     * time minus 0 is far above 1500.
     */
    private static long LastTimeLoginUI;

    /**
     * 获取当前渠道标示
     */
    public static String getCurrChannel () {
        // The map holds the USR components registered in WASdkProperties. When it is empty, the
        // method returns "" at once and never reads the manifest.
        Map<String, WAComponent> comps = WASdkProperties.getInstance().getComponentsByModule("USR");
        if (comps.isEmpty()) {
            return "";
        }
        // Returns the first key that is not "WINGA", "WECHAT" or "QQ", so the map's iteration
        // order decides which key wins when several qualify. For example, keys {WINGA, GOOGLE}
        // give "GOOGLE".
        for (String key : comps.keySet()) {
            if (!key.equals("WINGA") && !key.equals("WECHAT")
                    && !key.equals("QQ")) {
                return key;
            }
        }
        // Reached only when every registered key is one of the three excluded ones. The manifest
        // meta-data then names the channel, and a missing or empty value falls through to "".
        String metaDataCurrChannel = WAUtil.getMataDataFromManifest(WASdkProperties.getInstance().getApplicationContext(), "com.wa.sdk.CHANNEL_CONFIG_MARK");
        if (!StringUtil.isEmpty(metaDataCurrChannel)) {
            return metaDataCurrChannel;
        }
        return "";
    }

    public static void setLoginFlowType(int type) {
        // The type is stored on the shared WASdkProperties instance with no range check here.
        WASdkProperties.getInstance().setLoginFlowType(type);
    }

    /**
     * 登录。
     *
     * <p>用户登录入口，开发者可以根据回调结果判断是否登录成功。</p>
     *
     * @param activity activity对象
     * @param channel 登录渠道
     * @param callback 登录结果回调,{@link WACallback}
     * @param roleData 附加数据，YSDK 渠道或多平台模块会先经过渠道包装
     *
     * @see WALoginResult
     */
    @Deprecated
    public static void login(final Activity activity, String channel, final WACallback<WALoginResult> callback, String roleData) {
        // The component is looked up by the caller's channel. If none loads, the caller gets
        // onError with code -102 and a message naming the channel; with a null callback the call
        // ends silently.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent(channel, "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(-102,
                        "Login api not supported for " + channel + " platform : load api failed", null, null);
            }
            return;
        }
        // Only channels whose key starts with "YSDK", or that WASdkProperties reports as
        // multi-platform modules, get roleData rewritten through WAUtil.extraWrapper. Every other
        // channel receives roleData unchanged, including null.
        roleData = channel.startsWith("YSDK") || WASdkProperties.getInstance().isMultiPlatformModule(channel)
                 ? WAUtil.extraWrapper(channel, roleData) : roleData;
        user.login(activity, false, callback, roleData);
    }

    /**
     * 登录，结果以 {@link WALoginResultV2} 返回。
     *
     * @param activity activity对象
     * @param channel 登录渠道
     * @param callback 登录结果回调,{@link WACallback}
     * @param roleData 附加数据，YSDK 渠道或多平台模块会先经过渠道包装
     *
     * @see WALoginResultV2
     */
    public static void loginV2(final Activity activity, String channel, final WACallback<WALoginResultV2> callback, String roleData) {
        // The V2 adapter is built before login runs, so every outcome of login, including the -102
        // error for a missing component, reaches the caller as WALoginResultV2.
        login(activity, channel, getLoginResultCallbackToV2(callback), roleData);
    }

    /**
     * 打开登录窗口（WA 账号登录窗口）。
     *
     * <p>该接口仅适用 WA 账号体系，1.5 秒内的重复调用会被忽略。</p>
     * @deprecated 已废弃，请使用 {@link #loginUIV2(Activity, boolean, WACallback)}
     */
    @Deprecated
    public static void loginUI(final Activity activity, boolean enableCache, final WACallback<WALoginResult> callback) {
        // The throttle is checked before the component lookup. A rejected call therefore invokes
        // no callback at all. An accepted call records its timestamp even if the lookup below then
        // fails.
        if (isLimitLoginCall()) {
            return;
        }
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(-102,
                        "Login api not supported ui login : load api failed", null, null);
            }
            return;
        }
        // A false enableCache only produces a debug tip, and the login still proceeds with caching
        // off.
        if (!enableCache) {
            WACPHelper.tipsDebug("loginUI 方法 enableCache 当前为: " + enableCache + " , 建议设为 true");
        }
        user.loginUI(activity, enableCache, callback);
    }

    /**
     * 打开登录窗口（WA 账号登录窗口）。
     *
     * <p>该接口仅适用 WA 账号体系。</p>
     *
     * @param activity activity对象
     * @param enableCache 是否启用缓存，建议为 <code>true</code>
     * @param callback 登录结果回调,{@link WACallback}
     */
    public static void loginUIV2(final Activity activity, boolean enableCache, final WACallback<WALoginResultV2> callback) {
        // This goes through loginUI, so it shares the same 1.5 second throttle and timestamp as
        // the deprecated method.
        loginUI(activity, enableCache, getLoginResultCallbackToV2(callback));
    }

    /**
     * 清除上次的登录方式以及登录账户数据。
     */
    public static void clearLoginCache(){
        // With no WINGA component, there is nothing to clear and the call returns without logging.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            return;
        }
        user.clearLoginCache();
    }

    /**
     * 登出。
     *
     * <p>对所有已配置的用户模块组件执行登出。</p>
     */
    public static void logout() {
        LogUtil.i("WA_INTERFACE_4.9.0", "退出登录");
        // Every registered USR component is rebuilt through the factory from its own platform and
        // module keys. A component that fails to load is skipped, so the others still log out.
        Map<String, WAComponent> comps = WASdkProperties.getInstance().getComponentsByModule("USR");
        for (WAComponent component : comps.values()) {
            WAIUser user = (WAIUser) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (user != null) {
                user.logout();
            }
        }
    }

    /**
     * 登出（带 Activity）。
     *
     * <p>对所有已配置的用户模块组件执行登出。</p>
     *
     * @param activity 上下文对象
     */
    public static void logout(Activity activity) {
        // The debug tip is issued on every call before the same fan-out over all USR components.
        // Each component here receives the Activity variant of logout.
        WACPHelper.tipsDebug("logout 调用错误，国外建议使用无参方法 WAUserProxy.logout()");
        LogUtil.i("WA_INTERFACE_4.9.0", "退出登录-CN");
        Map<String, WAComponent> comps = WASdkProperties.getInstance().getComponentsByModule("USR");
        for (WAComponent component : comps.values()) {
            WAIUser user = (WAIUser) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (user != null) {
                user.logout(activity);
            }
        }
    }

    /**
     * 账户绑定。
     *
     * <p>将账号绑定到 WA 账号上</p>
     *
     * @param activity activity对象
     * @param name 帐号名称/手机号/邮箱
     * @param password 密码
     * @param callback 绑定结果回调
     */
    public static void bindingAccount(Activity activity, String name, String password, WABindCallback callback) {
        // When the component is missing, the callback is never invoked; an error is logged only if
        // a callback was supplied.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA account manager not supported");
            }
            return;
        }
        user.bindingAccount(activity, name, password, callback);
    }

    /**
     * 查询已绑定的账户。
     * @param callback 结果回调
     */
    public static void queryBoundAccount(WACallback<WAAccountResult> callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA account manager not supported");
            }
            return;
        }
        // The component's query is always called with true as its first argument.
        user.queryBoundAccount(true, callback);
    }

    /**
     * 解绑账户，从当前 WA 平台账号进行解绑
     * @param name 帐号名称
     * @param password 密码
     * @param callback 结果回调
     */
    public static void unBindAccount(String name, String password, WACallback<WAResult> callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA account manager not supported");
            }
            return;
        }
        user.unBindAccount(name, password, callback);
    }

    /**
     * 切换账户。
     * @param activity activity 对象
     * @param module 登录模块
     * @param callback 登录回调
     */
    public static void switchAccount(Activity activity, String module, WACallback<WALoginResult> callback) {
        // The constant comes first in the comparison, so a null module does not throw here and
        // takes the login branch instead. Only the "QIHU360" module gets the component's own
        // switchAccount; every other module switches by logging in again.
        if ("QIHU360".equals(module)) {
            WAIUser user = (WAIUser) WAComponentFactory.createComponent(module, "USR");
            if (user == null) {
                LogUtil.e("WA_INTERFACE_4.9.0", "Login platform QIHU360 not supported!");
                if (null != callback) {
                    callback.onError(-102,
                            "Login platform QIHU360 not supported!", null, null);
                }
                return;
            }
            user.switchAccount(activity, callback);
        } else {
            // The re-login passes null roleData. For YSDK or multi-platform channels that null
            // still goes through the wrapper in login.
            login(activity, module, new WACallback<WALoginResult>() {
                @Override
                public void onSuccess(int code, String msg, WALoginResult data) {
                    LogUtil.d("WA_INTERFACE_4.9.0", "switch account success: " + data);
                    // The floating button is hidden on the WINGA component whatever module was
                    // used for the login, and this happens before the caller's onSuccess runs.
                    WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
                    if (user != null) {
                        user.hideFloatingButton();
                    }
                    if (callback != null) {
                        callback.onSuccess(code, msg, data);
                    }
                }

                @Override
                public void onError(int code, String msg, WALoginResult obj, Throwable ex) {
                    if (callback != null) {
                        callback.onError(code, msg, obj, ex);
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        // A cancelled login is reported as onError with code -203 and a null
                        // result. A caller of this branch therefore never receives onCancel.
                        callback.onError(-203, "Login failed!", null, null);
                    }
                }
            }, null);
        }
    }

    /**
     * 创建新账号.
     * @param callback 新账号回调
     */
    public static void createNewAccount(WACallback<WALoginResult> callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA account manager not supported");
            }
            return;
        }
        // Only onSuccess is overridden. Other events take WACallbackWrapper's own handling of the
        // wrapped callback.
        user.createNewAccount(new WACallbackWrapper<WALoginResult>(callback) {
            @Override
            public void onSuccess(int code, String msg, WALoginResult data) {
                LogUtil.d("WA_INTERFACE_4.9.0", "create account success: " + data);
                WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
                if (user != null) {
                    user.hideFloatingButton();
                }
                // The floating button is already hidden by the time the caller's onSuccess runs
                // through the wrapper.
                super.onSuccess(code, msg, data);
            }
        });
    }

    /**
     * 打开账号管理入口。
     * @deprecated 已废弃，请使用 {@link #openAccountManagerV2(Activity, WAAccountCallbackV2)}
     * <p>各事件状态可以参考：{@link WAAccountCallback}。</p>
     *
     * @param activity activity对象
     * @param callback 各个事件状态回调
     *
     * @see #getAccountInfo(Activity, String, WACallback)
     * @see #isBoundPlatformAccount()
     */
    @Deprecated
    public static void openAccountManager(Activity activity, WAAccountCallback callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA account manager not supported");
            }
            return;
        }
        user.openAccountManager(activity, callback);
    }

    /**
     * 打开账号管理入口，结果以 V2 模型回调。
     *
     * @param activity activity对象
     * @param callback 各个事件状态回调
     *
     * @see #getAccountInfo(Activity, String, WACallback)
     * @see #isBoundPlatformAccount()
     */
    public static void openAccountManagerV2(Activity activity, final WAAccountCallbackV2 callback) {
        // Login and bind results are wrapped into their V2 models, and real-name results pass
        // through unchanged. A null callback makes all three events no-ops rather than errors.
        openAccountManager(activity, new WAAccountCallback() {
            @Override
            public void onLoginAccountChanged(WALoginResult loginResult) {
                if (null != callback) {
                    callback.onLoginAccountChanged(new WALoginResultV2(loginResult));
                }
            }

            @Override
            public void onBoundAccountChanged(boolean isSuccess, WABindResult result) {
                if (null != callback) {
                    callback.onBoundAccountChanged(isSuccess, new WABindResultV2(result));
                }
            }

            @Override
            public void onRealNameAuthChanged(WAResult<WACertificationInfo> result) {
                if (null != callback) {
                    callback.onRealNameAuthChanged(result);
                }
            }
        });
    }

    /**
     * 获取账户绑定状态（仅 WA 账号体系）。
     * @return 账号是否已绑定 WA 账号，WA 用户模块不可用时返回 false
     */
    public static boolean isBoundPlatformAccount() {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            // A missing WA component reads as "not bound" rather than as an error.
            return false;
        }
        return user.isBoundPlatformAccount();
    }

    /**
     * 获取当前平台登录的账号信息。
     *
     * @param activity 对象
     * @param channel 渠道
     * @param callback 接口调用回调
     *
     * @see #isBoundPlatformAccount
     */
    public static void getAccountInfo(Activity activity, String channel, final WACallback<WAUser> callback) {
        // The caller's channel picks the component. A missing one yields onError with code 400 and
        // is logged whether or not a callback exists.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent(channel, "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + channel + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Get account info failed: Platform \"" + channel + "\" not found");
            return;
        }
        user.getAccountInfo(activity, callback);
    }

    /**
     * 根据返回值判断玩家实名认证状态
     * @param activity activity 对象
     * @param channel 渠道
     * @param callback 请求回调
     */
    public static void queryLoginUserAuthenticateState(Activity activity, String channel, WACallback<Integer> callback) {
        // Same lookup and failure pattern as getAccountInfo: code 400 to the callback if present,
        // plus an error log.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent(channel, "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + channel + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Query loginUser authenticate state failed: Platform \"" + channel + "\" not found");
            return;
        }
        user.queryLoginUserAuthenticateState(activity, callback);
    }

    /**
     * 设置悬浮窗账号切换监听
     * @param activity activity 对象
     * @param channel 渠道
     * @param callback 回调监听
     */
    public static void setSuspendWindowChangeAccountListener(Activity activity, String channel, WACallback<WALoginResult> callback) {
        // The listener is registered on the component for this channel only, and the failure
        // pattern matches getAccountInfo.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent(channel, "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + channel + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Set suspend window change account listener failed: Platform \"" + channel + "\" not found");
            return;
        }
        user.setSuspendWindowChangeAccountListener(activity, callback);
    }

    /**
     * Observer for session validation.
     * @param channel 渠道平台
     * @param callback 回调监听
     */
    public static void setSessionInvalidListener(String channel, WACallback<WAResult> callback) {
        // No Activity is needed. A missing component yields code 400 to the callback and an error
        // log.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent(channel, "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + channel + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Set session invalid listener failed: Platform \"" + channel + "\" not found");
            return;
        }
        user.setSessionInvalidListener(callback);
    }

    /**
     * 上报角色数据给登录渠道。
     *
     * @param channel 渠道
     * @param activity activity对象
     * @param params 上报给渠道的参数，可选
     */
    public static void submitRoleData(String channel, Activity activity, Map<String, Object> params) {
        // No callback exists, so a missing component is visible only through the error log.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent(channel, "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Submit role data failed: Platform \"" + channel + "\" not found");
            return;
        }
        user.submitRoleData(activity, params);
    }

    /**
     * 平台化入口：必须接入
     */
    public static void entryLoginInit(Context context, Intent savedInstanceState) {
        // Like logout, this runs over every registered USR component and skips any that fail to
        // load. The Intent is handed to each component unchanged.
        Map<String, WAComponent> comps = WASdkProperties.getInstance().getComponentsByModule("USR");
        for (WAComponent component : comps.values()) {
            WAIUser user = (WAIUser) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (user != null) {
                user.entryLoginInit(context, savedInstanceState);
            }
        }
    }

    /**
     * 判断 WA 账号用户中心是否可以开启
     */
    public static boolean isOpenUserCenter() {
        // A missing WA component reads as "user center closed".
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (null == user) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA isOpenUserCenter not supported");
            return false;
        }
        return user.isOpenUserCenter();
    }

    /**
     * 获取用户中心公告数据
     * @param activity activity 对象
     * @param callback 公告内容回调
     */
    public static void getUserCenterNotice(Activity activity, WACallback<WAShortUrlResult> callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                // The failure code 400 matches the channel-based methods, though the component key
                // here is fixed.
                callback.onError(400, "Platform \"WAConstants.CHANNEL_WA\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA get user center Notice not supported");
            return;
        }
        user.getUserCenterNoticeData(activity, callback);
    }

    /**
     * 接入方打开用户中心公告展示
     * @param activity activity 对象
     * @param callback 打开状态回调
     */
    public static void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
        // Same failure pattern as getUserCenterNotice, with its own log text.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(400, "Platform \"WAConstants.CHANNEL_WA\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA show user center ui not supported");
            return;
        }
        user.showUserCenterNoticeUI(activity, callback);
    }

    /**
     * 请求玩家的实名认证信息
     * @param activity activity 对象
     * @param channel 渠道
     * @param callback 请求回调
     */
    public static void queryUserCertificationInfo(Activity activity, String channel, WACallback<WACertificationInfo> callback) {
        // Same lookup and failure pattern as queryLoginUserAuthenticateState, and it shares the
        // same log message text.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent(channel, "USR");
        if (user == null) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + channel + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Query loginUser authenticate state failed: Platform \"" + channel + "\" not found");
            return;
        }
        user.queryUserCertificationInfo(activity, callback);
    }

    /**
     * 打开 WA 用户账号中心，当前仅在 WA 用户模块缺失时输出错误日志
     */
    public static void openAccountCenter(Activity activity, WAAccountCallback callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA AccountCenter not supported");
            return;
        }
    }

    /**
     * 打开 WA 实名认证窗口，当前仅在 WA 用户模块缺失时输出错误日志
     */
    public static void openRealNameAuthManager(Activity activity, final WACallback<WACertificationInfo> callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA RealNameAuth not supported");
            return;
        }
    }

    /**
     * 是否可以打开 WA 实名认证窗口.
     * @return 始终为 false
     */
    public static boolean canOpenRealNameAuth(Activity activity) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA RealNameAuth not supported");
        }
        return false;
    }

    /**
     * 打开 WA 账号切换窗口，当前仅在 WA 用户模块缺失时输出错误日志
     */
    public static void openAccountSwitchManager(Activity activity, final WACallback<WALoginResult> callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA AccountSwitch not supported");
            return;
        }
    }

    /**
     * 判断账号切换功能是否可用
     * @return 始终为 false
     */
    public static boolean canOpenAccountSwitch() {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA canOpenAccountSwitch not supported");
        }
        return false;
    }

    /**
     * 判断账号管理功能是否可用.
     * @return 始终为 false
     */
    public static boolean canOpenAccountManager() {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA canOpenAccountManager not supported");
        }
        return false;
    }

    /**
     * Google 评论功能
     */
    public static void openReview(Activity activity, final WACallback<Boolean> callback) {
        // The component here is a core-module one under the "GOOGLE" key, not a user component. On
        // failure the error carries true as its data value.
        WAICore googleCore = (WAICore) WAComponentFactory.createComponent("GOOGLE", "CORE");
        if (googleCore == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA openReview not supported");
            callback.onError(400, "WA openReview not supported", true, null);
            return;
        }
        googleCore.openReview(activity, callback);
    }

    /**
     * 打开隐私协议弹窗，先初始化组件，当前仅在 WA 用户模块缺失时输出错误日志
     */
    public static void openPrivacyAgreementWindow(Activity activity, final WACallback<Boolean> callback) {
        // Components are initialized with this Activity on every call, before the WINGA lookup
        // runs.
        WASdkProperties.getInstance().initComponents(activity);
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy--WA openPrivacyAgreementWindow not supported");
        }
    }

    /**
     * 游戏内评论
     */
    public static void openGameReview(Activity activity, WAGameReviewCallback cb) {
        // A missing component only logs; the review callback is never told.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA openReview not supported");
            return;
        }
        user.openGameReview(activity, cb);
    }

    /**
     * 判断注销功能是否可以开启
     * @return 注销功能开启 返回值true/false
     */
    public static boolean isOpenDeleteAccount() {
        // A missing WA component reads as "account deletion unavailable".
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA isOpenDeleteAccount not supported");
            return false;
        }
        return user.isOpenDeleteAccount();
    }

    /**
     * 获取注销UI的相关内容
     */
    public static void requestDeleteAccountUI(Activity activity, final WACallback<WAResult> callback) {
        // On a missing component the callback is not invoked, so a caller waiting on it gets no
        // event.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA requestDeleteAccountUI not supported");
            return;
        }
        user.requestDeleteAccountUI(activity, callback);
    }

    /**
     * 请求删除账号接口
     */
    public static void requestDeleteAccount(final WACallback<WADeleteResult> callback) {
        // Same silent-return pattern: failure is visible only in the log.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA requestDeleteAccount not supported");
            return;
        }
        user.requestDeleteAccount(callback);
    }

    /**
     * 请求撤销删除账号接口
     * @param reason 撤销注销原因
     * @param callback 请求回调
     */
    public static void cancelRequestDeleteAccount(String reason, final WACallback<WAResult> callback) {
        // The reason is passed to the component unchanged, and a missing component only logs.
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA cancelRequestDeleteAccount not supported");
            return;
        }
        user.cancelRequestDeleteAccount(reason, callback);
    }

    /**
     * 显示 WA 账号用户中心
     */
    public static void showCustomerCenter(final Activity activity, final WAAccountCallbackV2 listener, final WACallback<WAResult> callback) {
        // The helper logs the missing-module case with this method's name, so only the null check
        // remains here. The component receives null as its last argument.
        WAIUser user = waUser("showCustomerCenter");
        if (user != null) {
            user.showCustomerCenter(activity, listener, callback, null);
        }
    }

    /**
     * 是否支持 识别
     */
    public static boolean canCheckIdentity() {
        // A missing WA component reads as "identity check unsupported".
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA canCheckIdentity not supported");
            return false;
        }
        return user.canCheckIdentity();
    }

    /**
     * 实名认证检查，当前仅在 WA 用户模块缺失时输出错误日志
     */
    public static void identityCheck(String userId, String idCard, final WACallback<WAResult> callback) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "WAUserProxy-- WA identityCheck not supported");
            return;
        }
    }

    /**
     * Returns the WINGA user component or null, logging the caller's method name on null, so every
     * caller must check for null itself. For example, method "showCustomerCenter" logs "Not
     * Support USER module in CHANNEL_WA, Call by method:showCustomerCenter".
     */
    private static WAIUser waUser(String method) {
        WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Not Support USER module in " +
                    "CHANNEL_WA" + ", Call by method:" + method);
        }
        return user;
    }

    /**
     * Adapter shared by loginV2 and loginUIV2. Each event is forwarded only when the V2 callback
     * is non-null, and otherwise dropped.
     */
    private static WACallback<WALoginResult> getLoginResultCallbackToV2(final WACallback<WALoginResultV2> callback) {
        return new WACallback<WALoginResult>() {
            @Override
            public void onSuccess(int code, String msg, WALoginResult data) {
                if (callback != null) {
                    callback.onSuccess(code, msg, new WALoginResultV2(data));
                }
            }

            @Override
            public void onError(int code, String msg, WALoginResult obj, Throwable ex) {
                if (callback != null) {
                    // The error payload is always wrapped in a new WALoginResultV2, even when the
                    // V1 result is null.
                    callback.onError(code, msg, new WALoginResultV2(obj), ex);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
    }

    // Rejects login UI calls made within 1.5 seconds of the last accepted call
    private static boolean isLimitLoginCall() {
        long time = System.currentTimeMillis();
        // The difference is measured from the last accepted call, not the last attempt. For
        // example, with last = 10000, a call at 11200 gives 1200 < 1500 and is rejected with last
        // unchanged; a call at 11600 gives 1600, is accepted, and sets last to 11600. If the clock
        // moves backwards, the difference is negative, so calls stay rejected until the time
        // passes last + 1500.
        boolean limit = (time - LastTimeLoginUI) < 1500;
        if (limit) {
            LogUtil.d("WA_INTERFACE_4.9.0", "limit call login ui, please wait 1.5 second." +
                    "\n current:" + time + ", last:" + LastTimeLoginUI + ", duration:" + (time - LastTimeLoginUI));
        } else {
            // Only accepted calls move the timestamp. Rapid repeated taps therefore cannot keep
            // extending the window; one call gets through every 1.5 seconds.
            LastTimeLoginUI = time;
        }
        return limit;
    }

}
