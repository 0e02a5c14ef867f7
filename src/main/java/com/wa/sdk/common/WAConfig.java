/*
 * Holds constants shared across the SDK: names of preference stores, keys for values kept in them,
 * keys for login extras and properties, and server path fragments. Every field is a static final
 * int or String set from a literal, so Java treats each as a constant expression and inlines it
 * into the classes that read it. Changing a value therefore takes effect only after those classes
 * are recompiled.
 */
package com.wa.sdk.common;

public final class WAConfig {
    public static final int PREVENT_MULTIPLE_TAP_TIME = 1000;

    /**
     * 支付上报时间间隔
     */
    public static final int PAYMENT_REPORT_TIME = 15;

    // sp 键值
    public static final String SHARE_PRE_CONFIG = "wa_sdk_config";
    /**
     * The SHARE_PRE_ strings are kept apart from the SP_KEY_ entries. A stored value is found only
     * when the same store name and key are used for both the write and the read.
     */
    public static final String SHARE_PRE_UMP_TEST_CONFIG = "wa_sdk_ump_test_config";
    public static final String SHARE_PRE_LOGIN_CONFIG = "wa_sdk_login_config";
    /**
     * Key strings use two prefixes, wa_sdk_ and sp_key_, so searching stored data by one prefix
     * misses part of the set. Changing any literal leaves values already saved under the old
     * string unread.
     */
    public static final String SP_KEY_KEY_LEVELS = "sp_key_key_levels";
    public static final String SP_KEY_ENABLE_EXTEND = "wa_sdk_enable_extend";
    public static final String SP_KEY_ENABLE_PATCH = "wa_sdk_enable_patch";
    public static final String SP_KEY_PATCH_ID = "wa_sdk_patch_id";
    public static final String SP_KEY_PATCH_VERSION = "wa_sdk_patch_version";
    public static final String SP_KEY_CLIENT_ID = "wa_sdk_client_id";
    public static final String SP_KEY_FB_SECRET_KEY = "wa_sdk_fb_secret_key";
    public static final String SP_KEY_ENABLE_UNBIND_ACCOUNT = "wa_sdk_enable_unbind_account";
    public static final String SP_KEY_ENABLE_BIND_ACCOUNT = "wa_sdk_enable_bind_account";
    public static final String SP_KEY_IS_RECHARGE_CENTER_PAY = "sp_key_is_recharge_center_pay";
    public static final String SP_KEY_USER_CENTER_STATUS = "wa_sdk_user_center_status";
    public static final String SP_KEY_OPEN_URL = "sp_key_open_url";
    public static final String SP_KEY_PAY_REORDER_DELAY = "wa_sdk_pay_order_delay";
    public static final String SP_KEY_RECHARGE_CENTER_ICON = "sp_key_recharge_center_icon";
    public static final String SP_KEY_PUBLISHER = "sp_key_publisher";

    public static final int PAY_REORDER_DELAY_DEFAULT = 3;
    public static final String SP_KEY_LOGIN_FLOW = "wa_sdk_login_flow";

    // 客服中心相关
    public static final String SP_KEY_CUSTOMER_SERVICE_SWITCH_V2 = "wa_sdk_customer_service_switch_v2"; // 客服中心入口开关
    /**
     * The V2 key and this one are distinct strings, so values written under one are not visible
     * under the other.
     */
    public static final String SP_KEY_CUSTOMER_SERVICE_SWITCH = "wa_sdk_customer_service_switch"; // 客服中心入口开关
    public static final String SP_KEY_CUSTOMER_SERVICE_ENTRANCE_ID = "wa_sdk_customer_service_entrance_id"; // 客服中心入口id
    public static final String SP_KEY_GAME_REVIEW_SWITCH = "wa_sdk_game_review_switch"; // 游戏评论按钮入口开关
    public static final String SP_KEY_GAME_REVIEW_KEFU_ENTRANCE_ID = "wa_sdk_game_review_kefu_entrance_id"; // 评论按钮对应的客服中心入口id
    public static final String SP_KEY_IS_OPEN_ACCOUNT_DELETE = "sp_key_is_open_account_delete";
    public static final String SP_KEY_IS_OPEN_EVENT_SEND = "sp_key_is_open_event_send";
    public static final String SP_KEY_GHW_EVENT_FIRST_ENTER = "sp_key_ghw_event_first_enter";
    public static final String SP_KEY_ANONYMOUS_AUTO_LOGIN_SWITCH = "sp_key_anonymous_auto_login_switch";
    public static final String SP_KEY_ANONYMOUS_LOGIN_BIND_ALERT_SWITCH = "sp_key_anonymous_login_bind_alert_switch";
    public static final String SP_KEY_LOGIN_EMAIL_FROZEN_TIME = "sp_key_login_email_frozen_time";
    public static final String SP_KEY_LOGIN_EMAIL_FAILURE_TIMES = "sp_key_login_email_failure_times";

    /**
     * sp key: ump test device id
     */
    public static final String SP_KEY_UMP_TEST_DEVICE_ID = "wa_sdk_ump_test_device_id";
    /**
     * sp key: ump test reset
     */
    public static final String SP_KEY_UMP_TEST_RESET = "wa_sdk_ump_test_reset";
    /**
     * sp key: ump test debug
     */
    public static final String SP_KEY_UMP_TEST_DEBUG = "wa_sdk_ump_test_debug";
    /**
     * sp key: ump test eea
     */
    public static final String SP_KEY_UMP_TEST_EEA = "wa_sdk_ump_test_eea";

    // 悬浮按钮
    // 个人中心开关
    public static final String SP_KEY_FLOATING_PAGE_SWITCH = "sp_key_floating_page_switch";
    // 悬浮按钮免提醒
    public static final String SP_KEY_FLOATING_DO_NOT_REMIND = "sp_key_floating_do_not_remind";
    // 悬浮按钮页面加载url
    public static final String SP_KEY_FLOATING_PAGE_URL = "sp_key_floating_page_url";
    // 浮动按钮自动全屏打开
    public static final String SP_KEY_FLOATING_PAGE_AUTO_OPEN = "sp_key_floating_page_auto_open";
    // 浮动按钮持续全屏天数
    public static final String SP_KEY_FLOATING_PAGE_DAY = "sp_key_floating_page_day";
    //浮动按钮全窗口自动显示日期
    public static final String SP_KEY_FLOATING_BUTTON_FULL_SHOW_DATE ="sp_key_floating_button_full_show_date";
    // 浮动按钮重登录后刷新
    public static final String SP_KEY_FLOATING_PAGE_REFRESH_AUTO_OPEN = "sp_key_floating_page_refresh_auto_open";
    // 浮动按钮本地相同活动刷新
    public static final String SP_KEY_FLOATING_LOCAL_REFRESH_AUTO_OPEN = "sp_key_floating_local_refresh_auto_open";
    // 浮动按钮首次初始化
    public static final String SP_KEY_FLOATING_PAGE_FIRST_SHOW = "sp_key_floating_page_first_show";
    // 浮动按钮窗口自动显示日期
    public static final String SP_KEY_FLOATING_WINDOW_AUTO_SHOW_DATE ="sp_key_floating_window_auto_show_date";
    // 浮动按钮控制器
    public static final String SP_KEY_FLOATING_PAGE_CONTROL = "sp_key_floating_page_control";
    // 短链接相关
    public static final String SP_KEY_SHORT_URL_RANDOM_CODE = "sp_key_short_url_random_code";

    //账号删除相关
    public static final String SP_KEY_DELETE_ACCOUNT_PROTOCOL_URL = "sp_key_delete_account_protocol_url";
    //账号缓冲期天数
    public static final String SP_KEY_ACCOUNT_DELETE_BUFFER_DAYS = "sp_key_account_delete_buffer_days";
    //正在删除账号提醒
    public static final String SP_KEY_DELETING_ACCOUNT_REMIND = "sp_key_deleting_account_remind";

    // 手机国家区号
    public static final String SP_KEY_MOBILE_COUNTRY = "wa_sdk_mobile_country";
    //平台账号信息
    public static final String SP_KEY_LOGIN_PLATFORM = "wa_sdk_login_platform";
    /**
     * Platform user id, refresh token and token each have their own key, so clearing one entry
     * leaves the others in place.
     */
    public static final String SP_KEY_LOGIN_PLATFORM_USER_ID = "wa_sdk_login_platform_user_id";
    public static final String SP_KEY_LOGIN_PLATFORM_REFRESH_TOKEN = "wa_sdk_login_platform_refresh_token";
    public static final String SP_KEY_LOGIN_PLATFORM_TOKEN = "wa_sdk_login_platform_token";

    /**
     * The WA login entries parallel the platform ones above but use different strings, so the two
     * sets never overwrite each other.
     */
    public static final String SP_KEY_LOGIN_WA_TOKEN = "wa_sdk_login_wa_token";
    public static final String SP_KEY_LOGIN_WA_USER_ID = "wa_sdk_login_wa_sdk_user_id";
    public static final String SP_KEY_LOGIN_WA_USER_NAME = "wa_sdk_login_wa_sdk_user_name";
    //平台入口相关
    public static final String SP_KEY_PLATFORM_GAME_ID = "sp_key_platform_game_id";
    public static final String SP_KEY_PLATFORM_CLIENT_KEY = "sp_key_platform_client_key";
    public static final String SP_KEY_PLATFORM_PACKAGE_TYPE = "sp_key_platform_package_type";
    public static final String SP_KEY_PLATFORM_LOGIN_URL = "sp_key_platform_login_url";

    //真实姓名认证相关
    public static final String SP_KEY_LOGIN_REAL_NAME_AUTH_SWITCH = "sp_key_login_real_name_auth_switch";
    public static final String SP_KEY_PAYMENT_REAL_NAME_AUTH_SWITCH = "sp_key_payment_real_name_auth_switch";

    public static final String SP_KEY_REAL_NAME_FAILURE_CONTROL = "sp_key_real_name_failure_control";

    public static final String SP_KEY_CONSENT_NOTICE_ID = "sp_key_consent_notice_id";

    // 广告视频缓存
    public static final String SP_KEY_AD_VIDEO_CACHE_COUNT = "wa_sdk_ad_video_cache_count";
    /**
     * Count and expiry time are separate keys, and no value type is fixed here. Every reader of a
     * key has to use the type its writer used.
     */
    public static final String SP_KEY_AD_VIDEO_CACHE_EXPIRED_TIME = "wa_sdk_ad_video_cache_expired_time";

    /**
     * The fbsdk: prefix and colon are part of the literal and must be kept exactly as written.
     */
    public static final String FB_OPEN_GRAPH_CREATE_OBJECT_KEY = "fbsdk:create_object";

    /**
     * Login extra keys are short camelCase words, unlike the prefixed sp keys above.
     */
    public static final String LOGIN_EXTRA_KEY_PLATFORM = "platform"; // 平台标识
    public static final String LOGIN_EXTRA_KEY_REAL_EXTRA_INFO = "realExtInfo";

    public static final String LOGIN_EXTRA_KEY_SWITCH_LOGIN = "switchLogin"; // 是否切换平台登录

    /**
     * These strings are only property names used for lookup; they hold no key material themselves.
     */
    public static final String PROPERTY_HW_GAME_PUBLIC_KEY = "hwGamePublicKey";
    public static final String PROPERTY_HW_PAY_PUBLIC_KEY = "hwPayRsaPublic";

    /**
     * The constants hold only the property names; the URLs are whatever values are found under
     * them.
     */
    public static final String PROPERTY_CN_PRIVACY_URL = "cn_privacy_url";
    public static final String PROPERTY_CN_CHILD_PRIVACY_URL = "cn_child_privacy_url";
    public static final String PROPERTY_CN_USER_POLICY_URL = "cn_user_policy_url";

    /**
     * These paths start with a slash and carry no host, so a base address has to be added before
     * they form a full URL.
     */
    public static final String URL_YSDK_QUERY_PAY = "/v1/pay/ysdk_query_pay.do";
    public static final String URL_CREATE_ORDER = "/v3/pay/create_order.do";

    /**
     * The private constructor prevents instantiation, and since every member is static the class
     * serves only as a namespace.
     */
    private WAConfig() {

    }
}
