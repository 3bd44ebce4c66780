/*
 * Adds nothing to the support-library CardView. Its three constructors pass straight through, so
 * it behaves exactly like the base class under this name.
 */
package com.quamevio.smartcampus.widget.colorcardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 角色切换卡片，阴影随ShadowTransformer的缩放而变化
 */
public class CardView extends android.support.v7.widget.CardView {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
