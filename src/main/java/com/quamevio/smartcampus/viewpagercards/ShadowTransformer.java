/*
 * Animates a card ViewPager in two ways. As a PageTransformer it scales each page by its distance
 * from the centre. As a page-change listener it shifts elevation from the card scrolling away to
 * the card coming in, through the CardAdapter. The constructor only registers the listener; the
 * transformer has to be set on the pager separately.
 */
package com.quamevio.smartcampus.viewpagercards;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quamevio.smartcampus.widget.colorcardview.CardView;

/**
 * 卡片翻页效果：居中的卡片放大、阴影加深，两侧的卡片缩小、阴影变浅
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float SCALE = 0.1f;
    private final CardAdapter mAdapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives scale 1.1, 0.5 gives 1.05, and 1 or beyond gives 1.
        float scale = 1 + SCALE * (1 - Math.min(1, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 as the next page slides in, so the current card loses
        // elevation while the next one gains it.
        setElevation(position, 1 - positionOffset);
        if (position + 1 < mAdapter.getCount()) {
            setElevation(position + 1, positionOffset);
        }
    }

    private void setElevation(int position, float fraction) {
        CardView card = mAdapter.getCardViewAt(position);
        if (card != null) {
            float base = mAdapter.getBaseElevation();
            // Fraction 0 gives the base elevation and 1 gives base times MAX_ELEVATION_FACTOR;
            // e.g. base 8 with factor 3 at fraction 0.5 gives 8 + 8*2*0.5 = 16.
            card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * fraction);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
