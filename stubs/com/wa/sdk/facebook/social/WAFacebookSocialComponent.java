/*
 * Stand-in for the vendor's Facebook social module (component FACEBOOK SOC). No network: it answers
 * every call from its inputs and the state it keeps in memory for the life of the component: the
 * signed-in player (signInGame asks with a plain AlertDialog; nothing signs out), achievements by
 * id, the game requests made (requests, invites, gifts, gift asks) under generated ids, invite
 * records by title, joined groups, best scores, the intent handed to entryShareInit; friends and
 * app-linked groups start empty and nothing here fills them. Screens it has none of are logged.
 * Error codes: 400 for missing or wrong input, 401 when the call needs a signed-in player and
 * there is none, 404 for an id or value the stand-in does not know.
 */
package com.wa.sdk.facebook.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.social.WAISocial;
import com.wa.sdk.social.model.WAFBGameRequestResult;
import com.wa.sdk.social.model.WAFBGraphObjectResult;
import com.wa.sdk.social.model.WAFriendsResult;
import com.wa.sdk.social.model.WAGiftingResult;
import com.wa.sdk.social.model.WAGroupResult;
import com.wa.sdk.social.model.WAInviteResult;
import com.wa.sdk.social.model.WALoadAchievementResult.Achievement;
import com.wa.sdk.social.model.WALoadAchievementResult;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.social.model.WARankResult;
import com.wa.sdk.social.model.WARequestSendResult;
import com.wa.sdk.social.model.WAShareContent;
import com.wa.sdk.social.model.WAShareResult;
import com.wa.sdk.social.model.WAUpdateAchievementResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class WAFacebookSocialComponent implements WAISocial {
    private static final String TAG = "WA_INTERFACE_4.9.0";

    private WAPlayer mPlayer;
    private int mNextId = 1;
    private final Map<String, Achievement> mAchievements = new LinkedHashMap<>();
    private final Map<String, WAFBGameRequestResult.Request> mRequests = new LinkedHashMap<>();
    private final Map<String, Set<String>> mInviteRecords = new LinkedHashMap<>();
    private final List<WAPlayer> mFriends = new ArrayList<>();
    private final Set<String> mJoinedGroups = new LinkedHashSet<>();
    private final Set<String> mAppLinkedGroups = new LinkedHashSet<>();
    private final Map<String, WARankResult.Rank> mBestScores = new LinkedHashMap<>();
    private Intent mInitIntent;

    /** With showUI a dialog lets the player post or cancel; without it the post is made at once. */
    @Override
    public void share(Activity activity, final WAShareContent shareContent, boolean showUI, String transactionId,
                      final WACallback<WAShareResult> callback) {
        final String text = shareContent == null ? "" : join(shareContent.getContentUrl(), shareContent.getText());
        if (text.isEmpty()) {
            fail(callback, 400, "Share failed: no content to share");
            return;
        }
        Runnable post = () -> {
            String postId = newId("post");
            ok(callback, "Shared " + text + " as post " + postId, new WAShareResult(200, "Share success", postId));
        };
        if (showUI) {
            ask(activity, "Share", text, "Post", post, callback);
        } else {
            post.run();
        }
    }

    @Override
    public void appInvite(Activity activity, String title, String content, WACallback<WAResult> callback) {
        WAFBGameRequestResult.Request request = record(callback, "appinvite", content, null, title, recipients(null, null));
        if (request != null) {
            ok(callback, "App invite " + request.getId() + " sent", result(request.getId()));
        }
    }

    @Override
    public void sendRequest(Activity activity, String title, String message, String to, String actionType,
                            List<String> recipientIds, WACallback<WARequestSendResult> callback, String data) {
        List<String> recipients = recipients(recipientIds, to);
        WAFBGameRequestResult.Request request = record(callback, actionType, message, null, data, recipients);
        if (request != null) {
            ok(callback, "Request " + request.getId() + " sent to " + recipients,
                    new WARequestSendResult(200, "Request sent", request.getId(), recipients));
        }
    }

    /** No recipients given: the request is recorded open, for anyone the player would pick. */
    @Override
    public void sendRequest(Activity activity, String title, String message, WACallback<WARequestSendResult> callback, String data) {
        sendRequest(activity, title, message, null, null, null, callback, data);
    }

    @Override
    public void gameInvite(Activity activity, String title, String message, List<String> recipientIds, WACallback<WAInviteResult> callback) {
        List<String> recipients = recipients(recipientIds, null);
        WAFBGameRequestResult.Request request = record(callback, "invite", message, null, title, recipients);
        if (request != null) {
            ok(callback, "Game invite " + request.getId() + " sent to " + recipients,
                    new WAInviteResult(200, "Invite sent", request.getId(), recipients));
        }
    }

    @Override
    public void inviteFriendUI(Activity activity, String friendId, WACallback<WARequestSendResult> callback) {
        if (StringUtil.isEmpty(friendId)) {
            fail(callback, 400, "Invite friend failed: no friend id");
        } else {
            sendRequest(activity, "Invite", "Invite", friendId, "invite", null, callback, null);
        }
    }

    @Override
    public void fbSendGift(Activity activity, String message, String optionMessage, String giftId, List<String> recipients,
                           WACallback<WAGiftingResult> callback) {
        gift(callback, "send", message, giftId, optionMessage, recipients(recipients, null));
    }

    @Override
    public void fbAskForGift(Activity activity, String message, String giftId, String recipientId, List<String> recipients,
                             WACallback<WAGiftingResult> callback) {
        gift(callback, "askfor", message, giftId, null, recipients(recipients, recipientId));
    }

    /** The stand-in only has the requests this player made, so the "received" gifts are the ones sent. */
    @Override
    public void fbQueryReceivedGifts(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        ok(callback, "Received gifts", new WAFBGameRequestResult(200, "Success", requestsOfType("send")));
    }

    @Override
    public void fbQueryAskForGiftRequests(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        ok(callback, "Ask for gift requests", new WAFBGameRequestResult(200, "Success", requestsOfType("askfor")));
    }

    @Override
    public void fbDeleteRequest(Activity activity, String requestId, WACallback<WAResult> callback) {
        if (requestId == null || mRequests.remove(requestId) == null) {
            fail(callback, 404, "Delete request failed: unknown request id " + requestId);
        } else {
            ok(callback, "Request " + requestId + " deleted", new WAResult(200, "Request deleted"));
        }
    }

    /** Known objects: the requests made (by request id) and the signed-in player (by player id). */
    @Override
    public void queryFBGraphObjects(Activity activity, String objectId, WACallback<WAFBGraphObjectResult> callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        WAFBGameRequestResult.Request request = objectId == null ? null : mRequests.get(objectId);
        if (request != null) {
            fields.put("id", request.getId());
            fields.put("action_type", request.getActionType());
            fields.put("message", request.getMessage());
            fields.put("object_id", request.getObjectId());
            fields.put("data", request.getData());
        } else if (mPlayer != null && mPlayer.getId().equals(objectId)) {
            fields.put("id", mPlayer.getId());
            fields.put("name", mPlayer.getName());
        } else {
            fail(callback, 404, "Query graph object failed: unknown object " + objectId);
            return;
        }
        ok(callback, "Graph object " + fields, new WAFBGraphObjectResult(200, "Success", fields));
    }

    @Override
    public void createInviteRecord(String title, Collection<String> recipientIds, WACallback<WAResult> callback) {
        if (StringUtil.isEmpty(title) || recipientIds == null || recipientIds.isEmpty()) {
            fail(callback, 400, "Create invite record failed: title and recipients needed");
            return;
        }
        Set<String> invited = mInviteRecords.computeIfAbsent(title, t -> new LinkedHashSet<>());
        invited.addAll(recipientIds);
        ok(callback, "Invite record " + title + ": " + invited, new WAResult(200, "Invite record created"));
    }

    /** Data: the number of players invited under all titles. */
    @Override
    public void inviteInstallReward(Activity activity, WACallback<WAResult> callback) {
        Set<String> invited = mInviteRecords.values().stream().flatMap(Set::stream).collect(Collectors.toSet());
        ok(callback, "Invited players " + invited, result(invited.size()));
    }

    /** Data: the number of players invited under this title. */
    @Override
    public void inviteEventReward(String title, WACallback<WAResult> callback) {
        Set<String> invited = title == null ? null : mInviteRecords.get(title);
        if (invited == null) {
            fail(callback, 404, "Invite event reward failed: no invite record titled " + title);
        } else {
            ok(callback, "Invited under " + title + ": " + invited, result(invited.size()));
        }
    }

    @Override
    public void queryFriends(Activity activity, WACallback<WAFriendsResult> callback) {
        if (signedIn(callback, "Query friends")) {
            ok(callback, "Friends " + mFriends.size(), new WAFriendsResult(200, "Success", new ArrayList<>(mFriends)));
        }
    }

    /** The friends from index cursor on. */
    @Override
    public void queryInvitableFriends(Activity activity, long cursor, WACallback<WAFriendsResult> callback) {
        if (signedIn(callback, "Query invitable friends")) {
            int from = (int) Math.max(0, Math.min(cursor, mFriends.size()));
            ok(callback, "Invitable friends from " + from,
                    new WAFriendsResult(200, "Success", new ArrayList<>(mFriends.subList(from, mFriends.size()))));
        }
    }

    /** Asks with a dialog; the player is the SDK's logged-in user, or one this component makes up. */
    @Override
    public void signInGame(Activity activity, final WACallback<WAPlayer> callback) {
        if (mPlayer != null) {
            ok(callback, "Already signed in: " + mPlayer, mPlayer);
            return;
        }
        WASdkProperties properties = WASdkProperties.getInstance();
        String id = "fb_" + (StringUtil.isEmpty(properties.getUserId())
                ? UUID.randomUUID().toString().replace("-", "").substring(0, 12) : properties.getUserId());
        String name = StringUtil.isEmpty(properties.getGameUserNickname()) ? id : properties.getGameUserNickname();
        final WAPlayer player = new WAPlayer(id, name);
        ask(activity, "Sign in to game service", "Sign in as " + name + "?", "Sign in", () -> {
            mPlayer = player;
            ok(callback, "Signed in: " + player, player);
        }, callback);
    }

    @Override
    public void getPlayerInfo(Activity activity, WACallback<WAPlayer> callback) {
        if (signedIn(callback, "Get player info")) {
            ok(callback, "Player " + mPlayer, mPlayer);
        }
    }

    @Override
    public void isGameSignedIn(Activity activity, WACallback<WAResult> callback) {
        if (signedIn(callback, "Is game signed in")) {
            ok(callback, "Signed in: " + mPlayer, new WAResult(200, "Signed in"));
        }
    }

    /** Fields "id" and "name" of the signed-in player. */
    @Override
    public void queryUserDetail(Activity activity, String field, WACallback<String> callback) {
        if (!signedIn(callback, "Query user detail")) {
            return;
        }
        String value = "id".equals(field) ? mPlayer.getId() : "name".equals(field) ? mPlayer.getName() : null;
        if (value == null) {
            fail(callback, 404, "Query user detail failed: unknown field " + field);
        } else {
            ok(callback, "User detail " + field + ": " + value, value);
        }
    }

    /** Keeps the intent; queryInitInfoIntent answers its data. */
    @Override
    public void entryShareInit(Activity activity, Intent intent) {
        LogUtil.d(TAG, "Entry share init: " + intent);
        if (intent != null) {
            mInitIntent = intent;
        }
    }

    @Override
    public void queryInitInfoIntent(Activity activity, WACallback<String> callback) {
        String data = mInitIntent == null ? null : mInitIntent.getDataString();
        if (StringUtil.isEmpty(data)) {
            fail(callback, 404, "Query init info intent failed: no entry intent with data");
        } else {
            ok(callback, "Init info " + data, data);
        }
    }

    @Override
    public void unlockAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        achieve(callback, "Unlock achievement", achievementId, 0, 0, true, true);
    }

    /** The stand-in does not know an achievement's total steps, so steps never unlock it. */
    @Override
    public void increaseAchievement(Activity activity, String achievementId, int increment, WACallback<WAUpdateAchievementResult> callback) {
        if (increment <= 0) {
            fail(callback, 400, "Increase achievement failed: increment " + increment);
        } else {
            achieve(callback, "Increase achievement", achievementId, increment, 0, false, false);
        }
    }

    /** Steps only go up: a lower value leaves the steps as they are. */
    @Override
    public void setStepsAchievement(Activity activity, String achievementId, int steps, WACallback<WAUpdateAchievementResult> callback) {
        if (steps < 0) {
            fail(callback, 400, "Set achievement steps failed: steps " + steps);
        } else {
            achieve(callback, "Set achievement steps", achievementId, 0, steps, false, false);
        }
    }

    @Override
    public void revealAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        achieve(callback, "Reveal achievement", achievementId, 0, 0, false, true);
    }

    @Override
    public void loadAchievements(Activity activity, boolean forceReload, WACallback<WALoadAchievementResult> callback) {
        if (signedIn(callback, "Load achievements")) {
            ok(callback, "Achievements " + mAchievements.keySet(),
                    new WALoadAchievementResult(200, "Success", new ArrayList<>(mAchievements.values())));
        }
    }

    /** No screen: the achievements are written to the log. */
    @Override
    public void displayAchievement(Activity activity) {
        displayAchievement(activity, null);
    }

    @Override
    public void displayAchievement(Activity activity, WACallback<WAResult> callback) {
        if (signedIn(callback, "Display achievement")) {
            ok(callback, "Achievements of " + mPlayer.getName() + ": " + mAchievements.keySet(), new WAResult(200, "Achievements displayed"));
        }
    }

    /** Answers the asked ids that the stand-in knows (joined or linked to the app). */
    @Override
    public void getGroupByGid(Activity activity, String[] groupIds, String filter, WACallback<WAGroupResult> callback) {
        if (groupIds == null || groupIds.length == 0) {
            fail(callback, 400, "Get group by id failed: no group ids");
            return;
        }
        List<String> known = new ArrayList<>();
        for (String id : groupIds) {
            if (mJoinedGroups.contains(id) || mAppLinkedGroups.contains(id)) {
                known.add(id);
            }
        }
        ok(callback, "Groups " + known + " (filter " + filter + ")", new WAGroupResult(200, "Success", known));
    }

    @Override
    public void getCurrentAppLinkedGroup(Activity activity, String type, WACallback<WAGroupResult> callback) {
        ok(callback, "App linked groups " + mAppLinkedGroups, new WAGroupResult(200, "Success", new ArrayList<>(mAppLinkedGroups)));
    }

    @Override
    public void getCurrentUserGroup(Activity activity, String type, WACallback<WAGroupResult> callback) {
        if (signedIn(callback, "Get current user group")) {
            ok(callback, "Joined groups " + mJoinedGroups, new WAGroupResult(200, "Success", new ArrayList<>(mJoinedGroups)));
        }
    }

    @Override
    public void isCurrentUserGroupMember(Activity activity, String groupId, String type, WACallback<Boolean> callback) {
        if (StringUtil.isEmpty(groupId)) {
            fail(callback, 400, "Is group member failed: no group id");
        } else if (signedIn(callback, "Is group member")) {
            ok(callback, "Member of " + groupId + ": " + mJoinedGroups.contains(groupId), mJoinedGroups.contains(groupId));
        }
    }

    @Override
    public void joinGroup(Activity activity, String groupId, String message, WACallback<WAResult> callback) {
        if (StringUtil.isEmpty(groupId)) {
            fail(callback, 400, "Join group failed: no group id");
        } else if (signedIn(callback, "Join group")) {
            mJoinedGroups.add(groupId);
            ok(callback, "Joined group " + groupId, new WAResult(200, "Joined group"));
        }
    }

    /** No page to open: logs the group and whether the player is a member. */
    @Override
    public void openGroupPage(Activity activity, String groupId, String type) {
        LogUtil.d(TAG, "Open group page " + groupId + " (" + type + "), member: " + mJoinedGroups.contains(groupId));
    }

    /** Keeps the player's best score (whatever rankId) and answers the player's place. */
    @Override
    public void uploadScore(Activity activity, int score, String rankId, WACallback<Integer> callback) {
        if (!signedIn(callback, "Upload score")) {
            return;
        }
        WARankResult.Rank best = mBestScores.get(mPlayer.getId());
        if (best == null || score > best.getScore()) {
            best = new WARankResult.Rank(0, mPlayer, score);
            mBestScores.put(mPlayer.getId(), best);
        }
        int place = 1;
        for (WARankResult.Rank rank : mBestScores.values()) {
            place += rank.getScore() > best.getScore() ? 1 : 0;
        }
        ok(callback, "Score " + score + " uploaded to " + rankId + ", place " + place, place);
    }

    @Override
    public void queryRankFriend(Activity activity, int count, boolean showUI, WACallback<WARankResult> callback) {
        if (signedIn(callback, "Query friend rank")) {
            Set<String> ids = new LinkedHashSet<>();
            ids.add(mPlayer.getId());
            for (WAPlayer friend : mFriends) {
                ids.add(friend.getId());
            }
            List<WARankResult.Rank> ranks = ranks(callback, "Query friend rank", ids, count);
            if (ranks != null) {
                ok(callback, "Friend rank of " + ranks.size(), new WARankResult(200, "Success", ranks));
            }
        }
    }

    @Override
    public void queryGlobalRankList(Activity activity, int count, boolean showUI, WACallback<WARankResult> callback) {
        List<WARankResult.Rank> ranks = ranks(callback, "Query global rank", null, count);
        if (ranks != null) {
            ok(callback, "Global rank of " + ranks.size(), new WARankResult(200, "Success", ranks));
        }
    }

    /** No screen: logs the list and answers how many entries it holds. */
    @Override
    public void queryGlobalRankListUI(Activity activity, int count, WACallback<Integer> callback) {
        List<WARankResult.Rank> ranks = ranks(callback, "Query global rank UI", null, count);
        if (ranks != null) {
            ok(callback, "Global rank shown: " + ranks.size() + " entries", ranks.size());
        }
    }

    private static <T> WAResult<T> result(T data) {
        WAResult<T> result = new WAResult<>(200, "Success");
        result.setData(data);
        return result;
    }

    private static String join(String first, String second) {
        return ((first == null ? "" : first) + " " + (second == null ? "" : second)).trim();
    }

    private String newId(String prefix) {
        return prefix + "_" + (mNextId++);
    }

    private static List<String> recipients(List<String> ids, String one) {
        List<String> recipients = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        if (!StringUtil.isEmpty(one) && !recipients.contains(one)) {
            recipients.add(one);
        }
        return recipients;
    }

    /** Records a game request; null (and error 400 to the callback) when there is no message. */
    private WAFBGameRequestResult.Request record(WACallback<?> callback, String actionType, String message, String objectId,
                                                 String data, List<String> recipients) {
        if (StringUtil.isEmpty(message)) {
            fail(callback, 400, "Request failed: no message");
            return null;
        }
        WAFBGameRequestResult.Request request = new WAFBGameRequestResult.Request(newId("request"), actionType, message, objectId, data,
                Collections.unmodifiableList(recipients));
        mRequests.put(request.getId(), request);
        return request;
    }

    private void gift(WACallback<WAGiftingResult> callback, String actionType, String message, String giftId, String data,
                      List<String> recipients) {
        if (StringUtil.isEmpty(giftId)) {
            fail(callback, 400, "Gift request failed: no gift id");
            return;
        }
        WAFBGameRequestResult.Request request = record(callback, actionType, message, giftId, data, recipients);
        if (request != null) {
            ok(callback, "Gift request " + request.getId() + " (" + actionType + " " + giftId + ") to " + recipients,
                    new WAGiftingResult(200, "Gift request sent", request.getId(), request.getRecipients()));
        }
    }

    private List<WAFBGameRequestResult.Request> requestsOfType(String actionType) {
        return mRequests.values().stream().filter(r -> actionType.equals(r.getActionType())).collect(Collectors.toList());
    }

    /**
     * Updates the kept achievement (new when unknown): adds steps, raises them to at least minSteps,
     * unlocks and reveals it if asked (unlocking reveals too). Needs an id and a signed-in player.
     */
    private void achieve(WACallback<WAUpdateAchievementResult> callback, String what, String achievementId,
                         int addSteps, int minSteps, boolean unlock, boolean reveal) {
        if (StringUtil.isEmpty(achievementId)) {
            fail(callback, 400, what + " failed: no achievement id");
        } else if (signedIn(callback, what)) {
            Achievement old = mAchievements.get(achievementId);
            int steps = old == null ? 0 : old.getCurrentSteps();
            Achievement now = new Achievement(achievementId, Math.max(steps + addSteps, minSteps),
                    unlock || (old != null && old.isUnlocked()), unlock || reveal || (old != null && old.isRevealed()));
            mAchievements.put(achievementId, now);
            ok(callback, what + " " + achievementId + ": steps " + now.getCurrentSteps() + ", unlocked " + now.isUnlocked(),
                    new WAUpdateAchievementResult(200, "Success", now));
        }
    }

    /** Best scores of the given players (all when null), best first, at most count; null with error 400 when count < 1. */
    private List<WARankResult.Rank> ranks(WACallback<?> callback, String what, Set<String> playerIds, int count) {
        if (count <= 0) {
            fail(callback, 400, what + " failed: count " + count);
            return null;
        }
        List<WARankResult.Rank> sorted = mBestScores.values().stream()
                .filter(rank -> playerIds == null || playerIds.contains(rank.getPlayer().getId()))
                .sorted((a, b) -> Integer.compare(b.getScore(), a.getScore())).collect(Collectors.toList());
        List<WARankResult.Rank> ranks = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < count; i++) {
            ranks.add(new WARankResult.Rank(i + 1, sorted.get(i).getPlayer(), sorted.get(i).getScore()));
        }
        return ranks;
    }

    private boolean signedIn(WACallback<?> callback, String what) {
        if (mPlayer == null) {
            fail(callback, 401, what + " failed: not signed in to the game service");
            return false;
        }
        return true;
    }

    /** Plain dialog: the positive button runs onOk, the other button or back cancels the callback. */
    private static void ask(Activity activity, String title, String message, String okText, final Runnable onOk,
                            final WACallback<?> callback) {
        if (activity == null || activity.isFinishing()) {
            fail(callback, 400, title + " failed: no activity to show the dialog");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, (dialog, which) -> onOk.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancel(callback, title))
                .setOnCancelListener(dialog -> cancel(callback, title))
                .show();
    }

    private static void cancel(WACallback<?> callback, String what) {
        LogUtil.d(TAG, what + " cancelled");
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static <T> void ok(WACallback<T> callback, String message, T result) {
        LogUtil.d(TAG, message);
        if (callback != null) {
            callback.onSuccess(200, message, result);
        }
    }

    private static void fail(WACallback<?> callback, int code, String message) {
        LogUtil.w(TAG, message);
        if (callback != null) {
            callback.onError(code, message, null, null);
        }
    }
}
