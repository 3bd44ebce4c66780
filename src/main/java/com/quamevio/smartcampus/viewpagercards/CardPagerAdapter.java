/*
 * Supplies one inflated role card page per CardItem to a ViewPager. mData and mViews are kept the
 * same length, so each position maps to an item and, while its page is on screen, to that page's
 * CardView. instantiateItem inflates and binds a page and records its card, and destroyItem clears
 * that slot. The base elevation is taken from the first card created.
 */
package com.quamevio.smartcampus.viewpagercards;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.widget.colorcardview.CardView;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements com.quamevio.smartcampus.viewpagercards.CardAdapter {

    /**
     * Parallel to mData; a slot is null until its page is instantiated and again after it is
     * destroyed, so getCardViewAt can return null.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    private       float              mBaseElevation;
    private OnItemClick onItemClick;

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        // Adds a null placeholder so mViews stays index-aligned with mData.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    public CardItem getItemData(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_card_usertype, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Zero marks the elevation as not yet read; e.g. a card elevation of 2 gives a max
        // elevation of 16.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(CardItem item, View view) {
        ImageView icLogo =  view.findViewById(R.id.ic_logo);
        TextView txtName = view.findViewById(R.id.txt_name);
        icLogo.setImageResource(item.getmIcResource());
        // The icon shows as selected only when this card's role id equals the current role id at
        // bind time.
        icLogo.setSelected(AppManager.getCurrentUserRoleId().equals(item.getRoleId()));
        txtName.setText(item.getmNameResource());
    }

    public interface OnItemClick{
        void onItemClick(CardItem item);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
