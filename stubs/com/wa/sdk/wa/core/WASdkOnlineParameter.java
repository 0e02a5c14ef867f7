package com.wa.sdk.wa.core;

import org.json.JSONObject;

/**
 * Stand-in for the online parameters of the WINGA core module (the settings its server hands the
 * client). Here they come from the settings file src/main/assets/wa_sdk_online_parameter.json, which
 * WACoreComponent.loadParameterAsync reads and hands to {@link #setParameters(JSONObject)}.
 */
public final class WASdkOnlineParameter {
    private static final WASdkOnlineParameter INSTANCE = new WASdkOnlineParameter();

    private volatile ClientParameter mClientParameter = new ClientParameter(new JSONObject());

    private WASdkOnlineParameter() {
    }

    public static WASdkOnlineParameter getInstance() {
        return INSTANCE;
    }

    /**
     * @return the client parameters, never null; empty values before the parameters are loaded
     */
    public ClientParameter getClientParameter() {
        return mClientParameter;
    }

    /**
     * Replaces all values with those of the given settings; a missing key gives "" or false.
     */
    public void setParameters(JSONObject parameters) {
        mClientParameter = new ClientParameter(parameters == null ? new JSONObject() : parameters);
    }

    /**
     * The values the client reads, fixed when the parameters are set.
     */
    public static final class ClientParameter {
        private final String privacyUrl;
        private final String privacyUpdateTime;
        private final String openUrl;
        private final String platformLoginUrl;
        private final String userCenterNoticeUrl;
        private final boolean customerServiceOpen;
        private final boolean gameReviewOpen;
        private final boolean userCenterOpen;
        private final boolean deleteAccountOpen;

        private ClientParameter(JSONObject json) {
            privacyUrl = json.optString("privacyUrl", "");
            privacyUpdateTime = json.optString("privacyUpdateTime", "");
            openUrl = json.optString("openUrl", "");
            platformLoginUrl = json.optString("platformLoginUrl", "");
            userCenterNoticeUrl = json.optString("userCenterNoticeUrl", "");
            customerServiceOpen = json.optBoolean("customerServiceSwitch", false);
            gameReviewOpen = json.optBoolean("gameReviewSwitch", false);
            userCenterOpen = json.optBoolean("userCenterOpen", false);
            deleteAccountOpen = json.optBoolean("deleteAccountOpen", false);
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getPrivacyUpdateTime() {
            return privacyUpdateTime;
        }

        /** The page that WACoreProxy.showOpenUrl opens. */
        public String getOpenUrl() {
            return openUrl;
        }

        /** The web login page of the GHGL platforms, "" when none. */
        public String getPlatformLoginUrl() {
            return platformLoginUrl;
        }

        /** The user center notice page, "" when none. */
        public String getUserCenterNoticeUrl() {
            return userCenterNoticeUrl;
        }

        /** Customer service (CSC) switch. */
        public boolean isCustomerServiceOpen() {
            return customerServiceOpen;
        }

        /** Game review customer service (CSC) switch. */
        public boolean isGameReviewOpen() {
            return gameReviewOpen;
        }

        public boolean isUserCenterOpen() {
            return userCenterOpen;
        }

        public boolean isDeleteAccountOpen() {
            return deleteAccountOpen;
        }
    }
}
