/*
 * Declares the social calls a platform SOC component provides: sharing, invites and requests,
 * friend queries, gifts, achievements, groups, ranks and intent entry points. Most calls report
 * through a WACallback typed with a class from social.model. Those classes are WAResult subclasses
 * that either carry their payload as data or add fields such as a request id or post id.
 */
package com.wa.sdk.social;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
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

/**
 * SOC module of a platform.
 */
public interface WAISocial {
    /**
     * The outcome arrives as a WAShareResult, which carries only a post id besides code and
     * message.
     */
    void share(Activity activity, WAShareContent shareContent, boolean showUI, String transactionId, WACallback<WAShareResult> callback);

    void appInvite(Activity activity, String title, String content, WACallback<WAResult> callback);

    void queryInvitableFriends(Activity activity, long cursor, WACallback<WAFriendsResult> callback);

    /**
     * This overload names recipients, a target and an action type. The shorter overload below
     * takes only title, message, callback and data, and both report a WARequestSendResult with
     * request id and recipients.
     */
    void sendRequest(Activity activity, String title, String message, String to, String actionType,
                     List<String> recipientIds, WACallback<WARequestSendResult> callback, String data);

    void sendRequest(Activity activity, String title, String message, WACallback<WARequestSendResult> callback, String data);

    /**
     * Reports a WAInviteResult, which is a WARequestSendResult with the same request id and
     * recipient list.
     */
    void gameInvite(Activity activity, String title, String message, List<String> recipientIds, WACallback<WAInviteResult> callback);

    void createInviteRecord(String title, Collection<String> recipientIds, WACallback<WAResult> callback);

    void inviteInstallReward(Activity activity, WACallback<WAResult> callback);

    void inviteEventReward(String title, WACallback<WAResult> callback);

    void queryFriends(Activity activity, WACallback<WAFriendsResult> callback);

    void queryFBGraphObjects(Activity activity, String objectId, WACallback<WAFBGraphObjectResult> callback);

    /**
     * Both gift calls report a WAGiftingResult (request id and recipients); fbAskForGift takes a
     * single recipientId as well as a list.
     */
    void fbSendGift(Activity activity, String message, String optionMessage, String giftId, List<String> recipients, WACallback<WAGiftingResult> callback);

    void fbAskForGift(Activity activity, String message, String giftId, String recipientId, List<String> recipients, WACallback<WAGiftingResult> callback);

    /**
     * Both gift queries deliver a WAFBGameRequestResult. Its Request entries carry the action
     * type, so received gifts and ask-for requests share one shape.
     */
    void fbQueryReceivedGifts(Activity activity, WACallback<WAFBGameRequestResult> callback);

    void fbQueryAskForGiftRequests(Activity activity, WACallback<WAFBGameRequestResult> callback);

    void fbDeleteRequest(Activity activity, String requestId, WACallback<WAResult> callback);

    /**
     * signInGame and getPlayerInfo report a WAPlayer, which holds only an id and a name.
     */
    void signInGame(Activity activity, WACallback<WAPlayer> callback);

    void getPlayerInfo(Activity activity, WACallback<WAPlayer> callback);

    void unlockAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback);

    /**
     * increaseAchievement takes an increment and setStepsAchievement takes a step count. Like
     * unlock and reveal, they report a WAUpdateAchievementResult whose data is an Achievement with
     * currentSteps, unlocked and revealed.
     */
    void increaseAchievement(Activity activity, String achievementId, int increment, WACallback<WAUpdateAchievementResult> callback);

    /**
     * Without a callback the caller gets no outcome; the overload below adds one.
     */
    void displayAchievement(Activity activity);

    void displayAchievement(Activity activity, WACallback<WAResult> callback);

    void isGameSignedIn(Activity activity, WACallback<WAResult> callback);

    void setStepsAchievement(Activity activity, String achievementId, int steps, WACallback<WAUpdateAchievementResult> callback);

    void revealAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback);

    void loadAchievements(Activity activity, boolean forceReload, WACallback<WALoadAchievementResult> callback);

    /**
     * All three group queries report a WAGroupResult, whose data is a list of group id strings.
     */
    void getGroupByGid(Activity activity, String[] groupIds, String filter, WACallback<WAGroupResult> callback);

    void getCurrentAppLinkedGroup(Activity activity, String type, WACallback<WAGroupResult> callback);

    void getCurrentUserGroup(Activity activity, String type, WACallback<WAGroupResult> callback);

    /**
     * The answer is a plain Boolean rather than a WAResult, so no code or message comes with it.
     */
    void isCurrentUserGroupMember(Activity activity, String groupId, String type, WACallback<Boolean> callback);

    void joinGroup(Activity activity, String groupId, String message, WACallback<WAResult> callback);

    /**
     * Takes no callback, so nothing is reported back; entryShareInit is the same.
     */
    void openGroupPage(Activity activity, String groupId, String type);

    void queryInitInfoIntent(Activity activity, WACallback<String> callback);

    void queryUserDetail(Activity activity, String field, WACallback<String> callback);

    void inviteFriendUI(Activity activity, String friendId, WACallback<WARequestSendResult> callback);

    /**
     * uploadScore and queryGlobalRankListUI report a bare Integer. The two rank queries instead
     * report WARankResult entries of rank, player and score.
     */
    void uploadScore(Activity activity, int score, String rankId, WACallback<Integer> callback);

    void queryRankFriend(Activity activity, int count, boolean showUI, WACallback<WARankResult> callback);

    void queryGlobalRankList(Activity activity, int count, boolean showUI, WACallback<WARankResult> callback);

    void queryGlobalRankListUI(Activity activity, int count, WACallback<Integer> callback);

    void entryShareInit(Activity activity, Intent intent);
}
