/*
 * Pages one inflated user card per UserBean in a ViewPager, showing the avatar, name and
 * grade-class text. mData and mViews are kept the same length. instantiateItem inflates, binds and
 * records a page's CardView, and destroyItem clears that slot again. The first card created
 * supplies the base elevation, which also sets every card's maximum elevation.
 */
package com.quamevio.smartcampus.viewpagercards;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.quamevio.smartcampus.widget.colorcardview.CardView;

import java.util.ArrayList;
import java.util.List;

public class UserPagerAdapter extends PagerAdapter implements CardAdapter {
    private List<CardView> mViews;
    private List<UserBean> mData;
    private float mBaseElevation;
    private OnItemClick onItemClick;
    private Context mContext;
    public UserPagerAdapter (Context context) {
        mContext=context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Replaces both lists together so positions stay aligned; the beans are added one by one into
     * this adapter's own list.
     */
    public void setmData(List<UserBean> userBeanList) {
        mData.clear();
        mViews.clear();
        for (UserBean bean:userBeanList){
            addCardItem(bean);
        }
    }

    public void addCardItem(UserBean item) {
        // A null placeholder keeps mViews index-aligned with mData until the page is instantiated.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Null for positions whose page is not currently instantiated.
        return mViews.get(position);
    }

    public UserBean getItemData(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view is its own key, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_card_user, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Zero means not yet read, so a card whose elevation is zero causes the read to repeat; a
        // base of 4 gives a max of 32.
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
        // Clearing the slot keeps getCardViewAt from handing out a removed view.
        mViews.set(position, null);
    }

    private void bind(UserBean item, View view) {
        NiceImageView icLogo = view.findViewById(R.id.ic_logo);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtInfo = view.findViewById(R.id.txt_info);
        // The avatar is loaded by URL through GlideUtils into the image view.
        GlideUtils.loadUrlImage(mContext,item.getAvatar_path(),icLogo);
        txtName.setText(item.getName());
        txtInfo.setText(item.getYear_grade_class());
    }

    public interface OnItemClick {
        void onItemClick(UserBean userBean);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
