/*
 * Adds no behaviour to the emoticon keyboard; it only passes through the two-argument constructor
 * used when inflating from layout XML.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.util.AttributeSet;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * 讨论详情底部的评论输入栏（表情键盘）
 */
public class XhsDiscussView extends XhsEmoticonsKeyBoard {

    public XhsDiscussView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
