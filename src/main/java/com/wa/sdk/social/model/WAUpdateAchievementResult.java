package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The state of an achievement after an update, as data.
 */
public class WAUpdateAchievementResult extends WAResult<WALoadAchievementResult.Achievement> {
    public WAUpdateAchievementResult(int code, String message, WALoadAchievementResult.Achievement achievement) {
        super(code, message);
        setData(achievement);
    }
}
