/*
 * Wraps the achievements as WAResult data. The nested Achievement also serves as the single data
 * value of WAUpdateAchievementResult, so loads and updates share one shape.
 */
package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * The player's achievements, as data.
 */
public class WALoadAchievementResult extends WAResult<List<WALoadAchievementResult.Achievement>> {
    public WALoadAchievementResult(int code, String message, List<Achievement> achievements) {
        super(code, message);
        setData(achievements);
    }

    /**
     * An immutable snapshot of one achievement: id, current step count and the unlocked and
     * revealed flags, all kept exactly as passed to the constructor.
     */
    public static class Achievement {
        private final String id;
        private final int currentSteps;
        private final boolean unlocked;
        private final boolean revealed;

        public Achievement(String id, int currentSteps, boolean unlocked, boolean revealed) {
            this.id = id;
            this.currentSteps = currentSteps;
            this.unlocked = unlocked;
            this.revealed = revealed;
        }

        public String getId() {
            return id;
        }

        public int getCurrentSteps() {
            return currentSteps;
        }

        public boolean isUnlocked() {
            return unlocked;
        }

        public boolean isRevealed() {
            return revealed;
        }
    }
}
