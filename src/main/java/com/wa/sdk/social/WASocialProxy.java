/*
 * Routes the game's social calls to a per-platform implementation of WAISocial. Each method asks
 * WAComponentFactory for the component registered under a channel id and the module key "SOC",
 * casts it to WAISocial and forwards its arguments. The six Facebook gift, request and graph
 * methods always use the channel "FACEBOOK". When no component comes back, most methods pass error
 * code 400 to a non-null callback and return, some also log under a fixed tag, and the rest only
 * log. Two methods instead walk every component listed under "SOC" in WASdkProperties. The class
 * has no fields, so no state carries over between calls.
 */
package com.wa.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.social.model.WAFBGameRequestResult;
import com.wa.sdk.social.model.WAFBGraphObjectResult;
import com.wa.sdk.social.model.WAFriendsResult;
import com.wa.sdk.social.model.WAGiftingResult;
import com.wa.sdk.social.model.WAGroupResult;
import com.wa.sdk.social.model.WAInviteResult;
import com.wa.sdk.social.model.WALoadAchievementResult;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.social.model.WARankResult;
import com.wa.sdk.social.model.WARequestSendResult;
import com.wa.sdk.social.model.WAShareContent;
import com.wa.sdk.social.model.WAShareResult;
import com.wa.sdk.social.model.WAUpdateAchievementResult;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Only static members, so callers use the class directly and each call does its own component
 * lookup.
 */
public class WASocialProxy {
    /**
     * Returns true exactly when the factory yields a non-null component for channelId under "SOC".
     * Callers can use it to choose a channel before calling the other methods, which would
     * otherwise report error 400 or just log.
     */
    public static boolean isAvailable(String channelId) {
        // The cast to WAISocial happens before the null test; a null result passes the cast and is
        // simply reported as false.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        return social != null;
    }

    /**
     * Picks a channel name from the components registered under "SOC", preferring any platform
     * other than "WINGA".
     */
    public static String getCurrChannel() {
        // Starts empty so that a module with no registered components returns "".
        String channel="";
        Map<String, WAComponent> componentsByModule = WASdkProperties.getInstance().getComponentsByModule("SOC");
        Collection<WAComponent> components = componentsByModule.values();
        for (WAComponent comp : components) {
            // Each pass overwrites channel, so if every component is "WINGA" the last one seen is
            // returned. For example, the platforms WINGA then FACEBOOK give FACEBOOK, WINGA alone
            // gives WINGA, and none gives "". Which non-WINGA platform wins when there are several
            // depends on the iteration order of the map's values.
            channel = comp.getPlaf();
            // Stops at the first platform that is not "WINGA", so later components are not
            // examined.
            if (!channel.equals("WINGA")) break;
        }
        return channel;
    }

    /**
     * Full share entry point; the shorter overload below forwards here with showUI set to false.
     */
    public static void share(Activity activity, String channelId, WAShareContent shareContent,
                             boolean showUI, String transactionId, WACallback<WAShareResult> callback) {
        // Looks up the "SOC" component for channelId; every channel-based method below starts with
        // this same lookup.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        // A missing component is the only failure handled here; every other error comes from the
        // implementation through the callback.
        if (social == null) {
            if (callback != null) {
                // Error 400 with two trailing nulls is the common not-found shape used by the
                // proxy; a null callback means the failure goes unreported.
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        // showUI and transactionId pass through unchanged; the implementation decides what they
        // mean.
        social.share(activity, shareContent, showUI, transactionId, callback);
    }

    /**
     * Convenience overload that fixes showUI to false, so it shares the not-found handling of the
     * full share method.
     */
    public static void share(Activity activity, String channelId, WAShareContent shareContent, String transactionId, WACallback<WAShareResult> callback) {
        share(activity, channelId, shareContent, false, transactionId, callback);
    }

    /**
     * 游戏邀请
     *
     * @param activity
     * @param channelId
     * @param title
     * @param content
     */
    public static void appInvite(Activity activity, String channelId, String title, String content, final WACallback<WAResult> callback) {
        // Same not-found handling as share: error 400 to a non-null callback, then return without
        // logging.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        // title and content go straight to the platform invite; no validation happens at this
        // level.
        social.appInvite(activity, title, content, callback);
    }

    /**
     * 查询可邀请好友列表
     * @param activity
     * @param channelId
     * @param cursor
     * @param callback
     */
    public static void queryInvitableFriends(Activity activity, String channelId, long cursor, final WACallback<WAFriendsResult> callback) {
        // Same lookup and error 400 path as the other channel-based methods.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        // cursor is a long passed as is; it lets the caller page through results, reusing whatever
        // value the implementation returned before.
        social.queryInvitableFriends(activity, cursor, callback);
    }

    /**
     * The long form of sendRequest carries a target, action type and recipient list in addition to
     * title, message and data.
     */
    public static void sendRequest(final Activity activity, final String channelId, final String title, final String message,
                                   String to, final String actionType, final List<String> recipientIds, WACallback<WARequestSendResult> callback, String data) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        // Argument order differs from the proxy signature: callback comes before data here as
        // well, matching the WAISocial method.
        social.sendRequest(activity, title, message, to, actionType, recipientIds, callback, data);
    }

    /**
     * Short form without a target, action type or recipients; it calls the separate WAISocial
     * overload that takes only title, message, callback and data.
     */
    public static void sendRequest(final Activity activity, final String channelId, final String title, final String message, WACallback<WARequestSendResult> callback, String data) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        // Forwards to the short WAISocial sendRequest overload, which receives no recipient list.
        social.sendRequest(activity, title, message, callback, data);
    }

    /**
     * Game invite to an explicit list of recipient ids; missing platforms report error 400 like
     * the rest.
     */
    public static void gameInvite(Activity activity, String channelId, String title, String message, List<String> recipientIds, WACallback<WAInviteResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.gameInvite(activity, title, message, recipientIds, callback);
    }

    /**
     * Both createInviteRecord overloads end in the same call, social.createInviteRecord(title,
     * recipientIds, callback), after the same lookup.
     */
    public static void createInviteRecord(Context context, String channelId, String title, Collection<String> recipientIds, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        // Only title, recipientIds and callback reach the implementation.
        social.createInviteRecord(title, recipientIds, callback);
    }

    /**
     * Overload for callers without a Context; its behaviour matches the overload above.
     */
    public static void createInviteRecord(String channelId, String title, Collection<String> recipientIds, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.createInviteRecord(title, recipientIds, callback);
    }

    /**
     * 查询邀请奖励记录
     * @param activity
     * @param channelId
     * @param callback
     */
    public static void inviteInstallReward(Activity activity, String channelId, WACallback<WAResult> callback) {
        // Looks up the channel's component and hands only the activity and callback to the
        // implementation.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.inviteInstallReward(activity, callback);
    }

    /**
     * 好友邀请奖励记录查询
     * @param activity
     * @param channelId
     * @param title
     * @param callback
     */
    public static void inviteEventReward(Activity activity, String channelId, String title, final WACallback<WAResult> callback) {
        // As with createInviteRecord, both inviteEventReward overloads reach
        // social.inviteEventReward(title, callback).
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.inviteEventReward(title, callback);
    }

    /**
     * Overload taking no Activity; the lookup, error path and delegated call match the overload
     * above.
     */
    public static void inviteEventReward(String channelId, String title, final WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.inviteEventReward(title, callback);
    }


    /**
     * 查询好友列表
     *
     * @param activity
     * @param channelId
     */
    public static void queryFriends(Activity activity, String channelId, final WACallback<WAFriendsResult> callback) {
        // Friend list query; a missing platform yields error 400 through a non-null callback.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.queryFriends(activity, callback);
    }

    /**
     * 向Facebook服务器GraphObject请求相关数据
     *
     * @param activity
     * @param objectId     GraphObject对象ID
     */
    public static void queryFBGraphObjects(Activity activity, String objectId, final WACallback<WAFBGraphObjectResult> callback) {
        // Unlike the methods above, the channel is fixed to "FACEBOOK", so this works only when a
        // Facebook "SOC" component is registered.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (social == null) {
            if (callback != null) {
                // The message names FACEBOOK directly because there is no channelId variable in
                // these Facebook-only methods.
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.queryFBGraphObjects(activity, objectId, callback);
    }

    /**
     * 游戏赠送
     *
     * @param activity
     */
    public static void fbSendGift(Activity activity, String message, String optionMessage, String giftId, List<String> recipients, final WACallback<WAGiftingResult> callback) {
        // Gift sending is tied to the FACEBOOK component; message, optionMessage, giftId and
        // recipients are forwarded unchanged.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbSendGift(activity, message, optionMessage, giftId, recipients, callback);
    }


    /**
     * Asks recipients for a gift through the FACEBOOK component; recipientId and the recipients
     * list are both passed through as given.
     */
    public static void fbAskForGift(Activity activity, String message, String giftId, String recipientId, List<String> recipients, final WACallback<WAGiftingResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbAskForGift(activity, message, giftId, recipientId, recipients, callback);
    }


    /**
     * Reads received gift requests from the FACEBOOK component; the result type is
     * WAFBGameRequestResult.
     */
    public static void fbQueryReceivedGifts(Activity activity, final WACallback<WAFBGameRequestResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbQueryReceivedGifts(activity, callback);
    }

    /**
     * Reads gift-request messages from the FACEBOOK component, reporting through the same
     * WAFBGameRequestResult callback type.
     */
    public static void fbQueryAskForGiftRequests(Activity activity, final WACallback<WAFBGameRequestResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbQueryAskForGiftRequests(activity, callback);
    }

    /**
     * Deletes one request by id through the FACEBOOK component; the result arrives as a plain
     * WAResult.
     */
    public static void fbDeleteRequest(Activity activity, String requestId, final WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbDeleteRequest(activity, requestId, callback);
    }

    /**
     * 游戏服务登入
     */
    public static void signInGame(Activity activity, String channelId, final WACallback<WAPlayer> callback) {
        // From here on the methods also log the failure with LogUtil.e under a fixed tag, besides
        // the callback error.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            // Logging runs even when callback is null, so a failed lookup is still recorded.
            LogUtil.e("WA_INTERFACE_4.9.0", "Sign in game service failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.signInGame(activity, callback);
    }

    /**
     * 获取玩家信息
     *
     * @param activity
     */
    public static void getPlayerInfo(Activity activity, String channelId, final WACallback<WAPlayer> callback) {
        // Fetches player data from the channel's component; the not-found path reports error 400
        // and logs.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Sign in game service failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.getPlayerInfo(activity, callback);
    }

    /**
     * 解锁成就
     */
    public static void unlockAchievement(Activity activity, String channelId, final String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        // Unlocks one achievement by id; on a missing platform both the callback error and the log
        // entry are produced.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Unlock achievement failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.unlockAchievement(activity, achievementId, callback);
    }

    /**
     * 成就累加(单次成就累加)
     *
     * @param activity
     * @param achvtId  成就Id
     */
    public static void increaseAchievement(Activity activity, String channelId, final String achvtId, int increment, WACallback<WAUpdateAchievementResult> callback) {
        // increment goes to the implementation unchanged; no range check is done at this
        // level.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        // Not-found handling here matches unlockAchievement: error 400 to the callback, then a log
        // entry.
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Increase achievement failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.increaseAchievement(activity, achvtId, increment, callback);
    }

    /**
     * 显示成就界面
     *
     * @param activity
     */
    public static void displayAchievement(Activity activity, String channelId) {
        // No callback exists in this overload, so a missing platform is only logged.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Display achievement failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.displayAchievement(activity);
    }

    /**
     * 显示成就界面
     *
     * @param activity
     */
    public static void displayAchievement(Activity activity, String channelId, WACallback<WAResult> callback) {
        // Although a callback is supplied, the not-found path only logs and returns; the callback
        // is called only by the implementation.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Display achievement failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.displayAchievement(activity, callback);
    }

    /**
     * 查看是否已登入游戏服务
     */
    public static void isGameSignedIn(Activity activity, String channelId, WACallback<WAResult> callback) {
        // Here the log entry comes before the callback error, the reverse of the order used in the
        // achievement methods.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Display achievement failed: Platform \"" + channelId + "\" not found");
            if (callback != null) {
                callback.onError(400, "Display achievement failed: Platform \"" + channelId + "\" not found", null, null);
            }
            return;
        }
        social.isGameSignedIn(activity, callback);
    }

    /**
     * 设置累积型成就进度
     * <p>
     * 当前步骤数
     */
    public static void setStepsAchievement(Activity activity, String channelId, final String achvtId, int steps, final WACallback<WAUpdateAchievementResult> callback) {
        // steps is passed through as is, with no check here for negative or decreasing values.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        // Same pattern as increaseAchievement: callback error 400, then log, then return.
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Set achievement steps failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.setStepsAchievement(activity, achvtId, steps, callback);
    }

    /**
     * Reveals a hidden achievement by id; missing platforms are reported through both the callback
     * and the log.
     */
    public static void revealAchievement(Activity activity, String channelId, final String achvtId, WACallback<WAUpdateAchievementResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Reveal achievement failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.revealAchievement(activity, achvtId, callback);
    }

    /**
     * 获取成就列表
     */
    public static void loadAchievements(Activity activity, String channelId, boolean forceReload, WACallback<WALoadAchievementResult> callback) {
        // forceReload is passed to the implementation unchanged.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Load achievements failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.loadAchievements(activity, forceReload, callback);
    }

    /**
     * 根据groupId获取群组详细信息信息
     */
    public static void getGroupByGid(Activity activity, String channelId,final String[] groupIds,String filter, final WACallback<WAGroupResult> callback){
        // groupIds is an array handed to the implementation as is; filter is a plain string whose
        // meaning the implementation decides.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Get group by id failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.getGroupByGid(activity, groupIds, filter, callback);
    }

    /**
     * Reports error 400 and logs when the channel has no "SOC" component.
     */
    public static void getCurrentAppLinkedGroup(Activity activity, String channelId,String type, WACallback<WAGroupResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Get Current app linked group failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.getCurrentAppLinkedGroup(activity, type, callback);
    }

    /**
     * Same two-step failure reporting as getCurrentAppLinkedGroup.
     */
    public static void getCurrentUserGroup(Activity activity, String channelId,String type, WACallback<WAGroupResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Get current user group failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.getCurrentUserGroup(activity, type, callback);
    }

    /**
     * Result comes through a WACallback<Boolean>; the not-found case still uses onError with code
     * 400.
     */
    public static void isCurrentUserGroupMember(Activity activity, String channelId, String groupId, String type, WACallback<Boolean> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Get current user if member of group failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.isCurrentUserGroupMember(activity, groupId, type, callback);
    }

    /**
     * Forwards groupId and message to the implementation after the usual lookup, error 400 and
     * log.
     */
    public static void joinGroup(Activity activity, String channelId, String groupId, String message, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + channelId + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.9.0", "Join group failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.joinGroup(activity, groupId, message, callback);
    }

    /**
     * No callback, so a missing platform is only logged.
     */
    public static void openGroupPage(Activity activity, String channelId, String groupId, String type) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Open group page failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.openGroupPage(activity, groupId, type);
    }

    /**
     * From here through queryGlobalRankListUI, the methods take a callback but only log on a
     * missing platform; the callback is not invoked in that case.
     */
    public static void queryInitInfoIntent(Activity activity, String channelId, WACallback<String> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Query Init Info Intent failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.queryInitInfoIntent(activity, callback);
    }

    /**
     * field is passed to the implementation as is; a missing platform is only logged.
     */
    public static void queryUserDetail(Activity activity, String channelId, String field, WACallback<String> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Query User Detail failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.queryUserDetail(activity, field, callback);
    }

    /**
     * Opens the platform's invite UI for one friend id; the not-found path logs and returns
     * without calling back.
     */
    public static void inviteFriendUI(Activity activity, String channelId, String friendId, WACallback<WARequestSendResult> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Invite Friend UI failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.inviteFriendUI(activity, friendId, callback);
    }

    /**
     * score is an int forwarded unchanged together with rankId.
     */
    public static void uploadScore(Activity activity, String channelId, int score, String rankId, WACallback<Integer> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Upload Score failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.uploadScore(activity, score, rankId, callback);
    }

    /**
     * count and showUI both go straight to the implementation; nothing here checks whether count
     * is zero or negative.
     */
    public static void queryRankFriend(Activity activity, String channelId, int count, boolean showUI, WACallback<WARankResult> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Query Rank Friend failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.queryRankFriend(activity, count, showUI, callback);
    }

    /**
     * Same pass-through of count and showUI as queryRankFriend, for the global list.
     */
    public static void queryGlobalRankList(Activity activity, String channelId, int count, boolean showUI, WACallback<WARankResult> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Query Global Rank List failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.queryGlobalRankList(activity, count, showUI, callback);
    }

    /**
     * UI variant with an Integer callback; a missing platform is only logged.
     */
    public static void queryGlobalRankListUI(Activity activity, String channelId, int count, WACallback<Integer> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(channelId, "SOC");
        if (social == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "Query Global Rank List UI failed: Platform \"" + channelId + "\" not found");
            return;
        }
        social.queryGlobalRankListUI(activity, count, callback);
    }

    /**
     * Unlike the other methods, this one reaches every component registered under "SOC" rather
     * than one channel, so each social platform gets to handle the incoming intent.
     */
    public static void entryShareInit(Activity activity, Intent intent){
        Map<String, WAComponent> componentsByModule = WASdkProperties.getInstance().getComponentsByModule("SOC");
        Collection<WAComponent> components = componentsByModule.values();
        for(WAComponent comp: components){
            // Each component is looked up again by its own platform and module, so the factory
            // result, not the registry entry itself, is what receives the call.
            WAISocial social = (WAISocial) WAComponentFactory.createComponent(comp.getPlaf(), comp.getModule());
            // Components for which the factory returns null are skipped silently; the loop goes on
            // to the next one.
            if(social != null){
                social.entryShareInit(activity, intent);
            }
        }
    }
}
