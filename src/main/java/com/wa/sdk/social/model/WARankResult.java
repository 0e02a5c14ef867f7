/*
 * Wraps the rank entries as WAResult data. The list is stored as given, and this class never sorts
 * it or checks it.
 */
package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * A rank list, best score first, as data.
 */
public class WARankResult extends WAResult<List<WARankResult.Rank>> {
    public WARankResult(int code, String message, List<Rank> ranks) {
        super(code, message);
        setData(ranks);
    }

    /**
     * One entry: the rank number, the player and the score, all as given. Nothing ties rank to
     * score or to the entry's position in the list.
     */
    public static class Rank {
        private final int rank;
        private final WAPlayer player;
        private final int score;

        public Rank(int rank, WAPlayer player, int score) {
            this.rank = rank;
            this.player = player;
            this.score = score;
        }

        public int getRank() {
            return rank;
        }

        public WAPlayer getPlayer() {
            return player;
        }

        public int getScore() {
            return score;
        }
    }
}
