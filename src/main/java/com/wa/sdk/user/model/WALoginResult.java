package com.wa.sdk.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.wa.sdk.common.model.WAResult;

/**
 * Result of a login: the WA account (user id, token) and the platform account it was reached
 * through (platform, platform user id, platform token), with code and message.
 */
public class WALoginResult extends WAResult implements Parcelable {
    private String userId;
    private String token;
    private String platformUserId;
    private String platformToken;
    private String platform;

    public WALoginResult() {
    }

    /**
     * @param userId WA user id
     * @param token WA token
     * @param platformUserId user id on the login platform
     * @param platformToken token of the login platform
     * @param platform login platform, e.g. GUEST or GHG_INTEGRATION
     */
    public WALoginResult(String userId, String token, String platformUserId, String platformToken, String platform) {
        this.userId = userId;
        this.token = token;
        this.platformUserId = platformUserId;
        this.platformToken = platformToken;
        this.platform = platform;
    }

    protected WALoginResult(Parcel in) {
        setCode(in.readInt());
        setMessage(in.readString());
        userId = in.readString();
        token = in.readString();
        platformUserId = in.readString();
        platformToken = in.readString();
        platform = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCode());
        dest.writeString(getMessage());
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(platformUserId);
        dest.writeString(platformToken);
        dest.writeString(platform);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WALoginResult> CREATOR = new Creator<WALoginResult>() {
        @Override
        public WALoginResult createFromParcel(Parcel in) {
            return new WALoginResult(in);
        }

        @Override
        public WALoginResult[] newArray(int size) {
            return new WALoginResult[size];
        }
    };

    @Override
    public String toString() {
        return "WALoginResult{code=" + getCode() + ", message='" + getMessage() + "', userId='" + userId
                + "', token='" + token + "', platform='" + platform + "', platformUserId='" + platformUserId
                + "', platformToken='" + platformToken + "'}";
    }
}
