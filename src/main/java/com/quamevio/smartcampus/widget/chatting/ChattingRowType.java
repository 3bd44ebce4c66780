/*
 * Maps string row keys to the integer view types 1 to 8, giving one sent and one received type
 * each for text, image, voice and notice rows.
 */
package com.quamevio.smartcampus.widget.chatting;

public enum ChattingRowType {
    TEXT_ROW_TRANSMIT("0_T_txt", 1), TEXT_ROW_RECEIVED("0_R_txt", 2),
    IMG_ROW_TRANSMIT("0_T_img", 3), IMG_ROW_RECEIVED("0_R_img", 4),
    VOICE_ROW_TRANSMIT("0_T_voice", 5), VOICE_ROW_RECEIVED("0_R_voice", 6),
    NOTICE_ROW_TRANSMIT("0_T_notice", 7), NOTICE_ROW_RECEIVED("0_R_notice", 8),
    ;

    String  rowKey;
    Integer rowType;

    ChattingRowType(String rowKey, Integer rowType) {
        this.rowKey = rowKey;
        this.rowType = rowType;
    }

    public Integer getRowType() {
        return rowType;
    }

    public static ChattingRowType fromValue(String value) {
        for (ChattingRowType e : values()) {
            if (e.rowKey.equals(value)) {
                return e;
            }
        }
        // An unknown or null key falls through to null, so callers must handle that case.
        return null;
    }
}
