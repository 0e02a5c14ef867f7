package com.wa.sdk.user.model;

/**
 * Outcome of the in-game review: exactly one method is called.
 */
public interface WAGameReviewCallback {
    void onError(int code, String message);

    /** The player declined to review. */
    void onReject();

    /** The player chose to give feedback to customer service. */
    void onOpenAiHelp();

    /** The player submitted a review. */
    void onReviewComplete();
}
