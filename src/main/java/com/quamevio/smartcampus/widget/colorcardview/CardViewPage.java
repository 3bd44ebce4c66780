/*
 * Plain ViewPager subclass whose two constructors pass straight through, so it can be used by this
 * name in code and layouts.
 */
package com.quamevio.smartcampus.widget.colorcardview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 显示角色卡片的ViewPager
 */
public class CardViewPage extends ViewPager {

    public CardViewPage(Context context) {
        super(context);
    }

    public CardViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
