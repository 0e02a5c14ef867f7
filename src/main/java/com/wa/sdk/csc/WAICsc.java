/*
 * Customer-service module calls: set the SDK language, check for and open the help and game-review
 * help screens, and get the unread message count through a WACallback.
 */
package com.wa.sdk.csc;

import com.wa.sdk.common.model.WACallback;

/**
 * CSC (customer service) module.
 */
public interface WAICsc {
    void setSDKLanguage(String language);

    boolean isOpenAiHelp();

    void openAiHelpV2();

    boolean isOpenGameReviewAiHelp();

    void openGameReviewAiHelp();

    void getUnreadMessageCount(WACallback<Integer> callback);
}
