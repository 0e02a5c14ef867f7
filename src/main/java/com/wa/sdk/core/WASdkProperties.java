/*
 * Holds the process's SDK state in one singleton. The component table loads lazily: initialize or
 * initComponents first sets the application context, then loadComponents parses the asset once
 * into maps of module to plaf to component, so lookups made before any context is set find
 * nothing. The player and session fields are plain values that callers set and read back
 * unchanged.
 */
package com.wa.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide SDK state: the application context, the player values that WACoreProxy sets, and
 * the component table, read once from the app's asset file wa_sdk_components.json.
 */
public final class WASdkProperties {
    private static final String COMPONENTS_FILE = "wa_sdk_components.json";
    private static final WASdkProperties INSTANCE = new WASdkProperties();

    /**
     * Null until initialize or initComponents sets it, and while null the table stays unloaded.
     */
    private Context mApplicationContext;
    /** module, then plaf, in the order of the table */
    private Map<String, Map<String, WAComponent>> mComponents;
    /**
     * Comes from the table's officialPackage flag; false when the flag is absent or the table
     * fails to parse.
     */
    private boolean mOfficialPackage;

    private boolean mDebugMode;
    private boolean mFirstEnterGame;
    private String mClientId;
    private String mUserId;
    private String mGameUserId;
    private String mGameUserNickname;
    private String mUserFlag;
    private String mServerId;
    private int mLevel;
    private int mLoginFlowType;

    private WASdkProperties() {
    }

    public static WASdkProperties getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier context, but the table is still read only once.
     */
    public synchronized void initialize(Context context) {
        mApplicationContext = context.getApplicationContext();
        loadComponents();
    }

    /** Reads the table with this activity when the SDK is not initialized yet. */
    public synchronized void initComponents(Activity activity) {
        if (mApplicationContext == null) {
            mApplicationContext = activity.getApplicationContext();
        }
        loadComponents();
    }

    private void loadComponents() {
        // A non-null mComponents means the read already happened, even a failed one, so a bad file
        // is not retried; without a context the asset can't be read, so loading waits for a later
        // call.
        if (mComponents != null || mApplicationContext == null) {
            return;
        }
        Map<String, Map<String, WAComponent>> components = new LinkedHashMap<>();
        String content = WAUtil.loadDataFromAsset(mApplicationContext, COMPONENTS_FILE);
        try {
            // Any parse error, such as a missing components array or entry key, lands in the catch
            // below, and entries read before it stay in the table.
            JSONObject table = new JSONObject(content);
            mOfficialPackage = table.optBoolean("officialPackage", false);
            JSONArray entries = table.getJSONArray("components");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                WAComponent component = new WAComponent(entry.getString("plaf"),
                        entry.getString("module"), entry.getString("class"), entry.optString("sdk"));
                Map<String, WAComponent> byPlaf = components.get(component.getModule());
                if (byPlaf == null) {
                    byPlaf = new LinkedHashMap<>();
                    components.put(component.getModule(), byPlaf);
                }
                // A later entry with the same module and plaf replaces the earlier one but keeps
                // the earlier one's place in the order.
                byPlaf.put(component.getPlaf(), component);
            }
        } catch (Exception e) {
            LogUtil.e("WA_INTERFACE_4.9.0", "load " + COMPONENTS_FILE + " failed: " + e);
        }
        // Assigned even after a failure, so from here on the table may be empty or partial but
        // never null.
        mComponents = components;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /** plaf to component for one module; empty when none is configured. */
    public synchronized Map<String, WAComponent> getComponentsByModule(String module) {
        // A lookup can itself trigger the first read.
        loadComponents();
        Map<String, WAComponent> byPlaf = mComponents == null ? null : mComponents.get(module);
        // The unmodifiable view keeps callers from changing the shared table, and an absent module
        // gives an empty map, so getComponent returns null instead of throwing.
        return byPlaf == null ? Collections.<String, WAComponent>emptyMap() : Collections.unmodifiableMap(byPlaf);
    }

    public WAComponent getComponent(String plaf, String module) {
        return getComponentsByModule(module).get(plaf);
    }

    public boolean isComponentSupported(String plaf, String module) {
        return getComponent(plaf, module) != null;
    }

    /** A channel whose user module serves several platforms, and so needs the platform in the extra. */
    public boolean isMultiPlatformModule(String channel) {
        WAComponent component = getComponent(channel, "USR");
        // For example, sdk GHGL marks the channel as multi-platform, while an empty sdk does not.
        return component != null && !component.getSdk().isEmpty();
    }

    public boolean isGhglPlatform(String platform) {
        WAComponent component = getComponent(platform, "USR");
        // Needs an exact match: an sdk of any other text, or no USR entry, gives false.
        return component != null && "GHGL".equals(component.getSdk());
    }

    public synchronized boolean isOfficialPackage() {
        loadComponents();
        return mOfficialPackage;
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public void setFirstEnterGame(boolean firstEnterGame) {
        mFirstEnterGame = firstEnterGame;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    /** Forgets the client id, the kept one too, so that the core makes a new one. */
    public void clearClientId(Context context) {
        mClientId = null;
        // apply saves the removal in the background; the in-memory value is already null at this
        // point.
        context.getSharedPreferences(WAConfig.SHARE_PRE_CONFIG, Context.MODE_PRIVATE).edit()
                .remove(WAConfig.SP_KEY_CLIENT_ID).apply();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getGameUserId() {
        return mGameUserId;
    }

    public void setGameUserId(String gameUserId) {
        mGameUserId = gameUserId;
    }

    public String getGameUserNickname() {
        return mGameUserNickname;
    }

    public void setGameUserNickname(String gameUserNickname) {
        mGameUserNickname = gameUserNickname;
    }

    public String getUserFlag() {
        return mUserFlag;
    }

    public void setUserFlag(String userFlag) {
        mUserFlag = userFlag;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setLoginFlowType(int loginFlowType) {
        mLoginFlowType = loginFlowType;
    }
}
