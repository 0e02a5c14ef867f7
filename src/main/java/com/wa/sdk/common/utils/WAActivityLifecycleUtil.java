/*
 * Keeps an ordered list of live activities for the application. init seeds the list with the entry
 * activity and registers this singleton for lifecycle callbacks. After that, each creation appends
 * to the list and each destruction removes from it. The query methods only read the list: the last
 * element is the top activity, the entry activity is found by its toString text, and the non-SDK
 * queries filter newest-first on the toString text.
 */
package com.wa.sdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class WAActivityLifecycleUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * Ordered by creation time, so the last element is the newest activity that has not yet been
     * destroyed.
     */
    private final ArrayList<Activity> mActivityList = new ArrayList<>();
    /**
     * Stores initActivity.toString(). The default form of that string includes the class name and
     * an identity hash, so it matches one instance rather than every activity of that class. It
     * stays empty until init runs, so getInitActivity returns null before then.
     */
    private String mInitActivityClassName = "";

    private WAActivityLifecycleUtil() {
    }

    private static volatile WAActivityLifecycleUtil instance;

    public static WAActivityLifecycleUtil getInstance() {
        if (instance == null) {
            synchronized (WAActivityLifecycleUtil.class) {
                if (instance == null) {
                    instance = new WAActivityLifecycleUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The entry activity is added by hand because its creation happened before these callbacks
     * were registered. Clearing first means a repeated init restarts tracking from the new entry
     * activity. Unregistering before registering keeps repeated init calls from registering this
     * object twice, which would add each new activity twice. initActivity must not be null.
     */
    public void init(Activity initActivity) {
        mInitActivityClassName = initActivity.toString();
        mActivityList.clear();
        mActivityList.add(initActivity);
        Log.v("WA_INTERFACE_4.9.0", "Activity Init：" + initActivity + " , current size:" + mActivityList.size());
        initActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
        initActivity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
        LogUtil.v("WA_INTERFACE_4.9.0","Activity 创建：" + activity + " , current size:" + mActivityList.size());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
        LogUtil.v("WA_INTERFACE_4.9.0","Activity 销毁：" + activity + " , current size:" + mActivityList.size());
    }

    /**
     * Returns null when no activity is tracked.
     */
    public Activity getTopActivity() {
        int size = mActivityList.size();
        return size == 0 ? null : mActivityList.get(size - 1);
    }

    /**
     * Linear search. Returns null before init, or once the entry activity has been destroyed and
     * removed from the list.
     */
    public Activity getInitActivity() {
        for (int i = 0; i < mActivityList.size(); i++) {
            Activity activity = mActivityList.get(i);
            if (!TextUtils.isEmpty(mInitActivityClassName) && mInitActivityClassName.equals(activity.toString())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Walks from newest to oldest and returns the first activity whose toString, which begins with
     * the class name, lacks "com.wa.sdk" or contains "com.wa.sdk.demo". Example: for a list of a
     * game activity followed by a com.wa.sdk.ui login activity, the login activity is skipped and
     * the game activity is returned. Returns null if every tracked activity belongs to the SDK.
     */
    public Activity getTopNotSdkActivity() {
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            String activityClassName = activity.toString();
            if (activityClassName.contains("com.wa.sdk.demo") || !activityClassName.contains("com.wa.sdk")) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Uses the same filter as getTopNotSdkActivity and also runs newest first. Builds a fresh list
     * on each call, which is empty rather than null when nothing matches.
     */
    public ArrayList<Activity> getNotSdkActivities() {
        ArrayList<Activity> activities = new ArrayList<>();
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            String activityClassName = activity.toString();
            if (activityClassName.contains("com.wa.sdk.demo") || !activityClassName.contains("com.wa.sdk")) {
                activities.add(activity);
            }
        }
        return activities;
    }
}
