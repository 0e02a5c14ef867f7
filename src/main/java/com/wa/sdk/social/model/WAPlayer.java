/*
 * An immutable pair of player id and display name, also used inside WARankResult.Rank and
 * WAFriendsResult.
 */
package com.wa.sdk.social.model;

/**
 * The player signed in to the game service.
 */
public class WAPlayer {
    private final String id;
    private final String name;

    public WAPlayer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Prints as "id:p1, name:Hero"; null parts print as "null".
        return "id:" + id + ", name:" + name;
    }
}
