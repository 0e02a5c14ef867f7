/*
 * Forwards customer-service calls to the component the factory returns for the key pair
 * "CSC"/"CSC". These calls set the language, check whether AIHelp or game-review AIHelp is
 * enabled, open those screens and fetch the unread message count. Each static method looks the
 * component up again on every call, so nothing is held between calls. When the lookup yields null,
 * the method logs an error and returns without effect: the checks give false, and the unread count
 * reports an error through its callback.
 */
package com.wa.sdk.csc;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

public class WACscProxy {
    /**
     * 设置 SDK 语言
     *
     * @param language 语言 如：en
     */
    public static void setSDKLanguage(String language) {

        // The cast assumes the factory hands back a WAICsc for this key; any other non-null object
        // would throw ClassCastException here.
        WAICsc csc = (WAICsc) WAComponentFactory.createComponent(
                "CSC",
                "CSC"
        );
        if (csc == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "aihelp module not fount!");
            return;
        }
        csc.setSDKLanguage(language);
    }
    /**
     * @return 是否开启AIHelp 功能
     */
    public static boolean isOpenAiHelp(){
        WAICsc csc = (WAICsc) WAComponentFactory.createComponent(
                "CSC",
                "CSC"
        );
        if (csc == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "aihelp module not fount!");
            // A missing module gives the same false as a disabled feature, so callers cannot tell
            // the two apart.
            return false;
        }
        return csc.isOpenAiHelp();
    }

    /**
     * 打开AI Help 界面
     */
    public static void openAiHelpV2(){
        WAICsc csc = (WAICsc) WAComponentFactory.createComponent(
                "CSC",
                "CSC"
        );
        if (csc == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "aihelp module not fount!");
            return;
        }
        csc.openAiHelpV2();
    }

    /**
     * @return 是否开启游戏评论家AIHelp 功能
     */
    public static boolean isOpenGameReviewAiHelp(){
        WAICsc csc = (WAICsc) WAComponentFactory.createComponent(
                "CSC",
                "CSC"
        );
        if (csc == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "aihelp module not fount!");
            return false;
        }
        return csc.isOpenGameReviewAiHelp();
    }

    /**
     * 打开游戏评论家的AI Help 界面
     */
    public static void openGameReviewAiHelp(){
        WAICsc csc = (WAICsc) WAComponentFactory.createComponent(
                "CSC",
                "CSC"
        );
        if (csc == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "aihelp module not fount!");
            return;
        }
        csc.openGameReviewAiHelp();
    }

    /**
     * 获取未读消息数量
     */
    public static void getUnreadMessageCount(WACallback<Integer> callback){
        WAICsc csc = (WAICsc) WAComponentFactory.createComponent(
                "CSC",
                "CSC"
        );
        if (csc == null) {
            LogUtil.e("WA_INTERFACE_4.9.0", "aihelp module not fount!");
            if (callback != null) {
                // Only this method reports the missing module to its caller: code 400, the same
                // text as the log, 0 as the data argument and no throwable.
                callback.onError(400, "aihelp module not fount!", 0, null);
            }
            return;
        }
        csc.getUnreadMessageCount(callback);
    }
}
