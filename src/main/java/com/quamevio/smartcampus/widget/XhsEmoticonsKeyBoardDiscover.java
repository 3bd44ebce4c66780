/*
 * Moves the input bar down by offset pixels while the soft keyboard is open, and back to 0 when it
 * closes. Each shift happens after the base keyboard has handled the event.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.util.AttributeSet;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * 班级圈评论输入栏。放在主界面时底部还有导航栏，软键盘弹出后输入栏要下移导航栏的高度（offset）。
 */
public class XhsEmoticonsKeyBoardDiscover extends XhsEmoticonsKeyBoard {
    /**
     * In pixels; it stays 0 until setOffset is called, which means no shift.
     */
    private int offset;

    public XhsEmoticonsKeyBoardDiscover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        setTranslationY(offset);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        setTranslationY(0);
    }
}
