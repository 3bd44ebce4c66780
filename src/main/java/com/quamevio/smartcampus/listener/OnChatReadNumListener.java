package com.quamevio.smartcampus.listener;

/**
 * Carries one chat's id together with its isRed and allNum values.
 */
public interface OnChatReadNumListener {
    /**
     * chatReadNum
     * @param chatid
     * @param isRed
     * @param allNum
     */
    void onChatReadNum(String chatid,int isRed,int allNum);
}
