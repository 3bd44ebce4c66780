/*
 * Shows a full-width dialog where the user pages through user cards and confirms one. The caller
 * sets the user list and a selection listener. initView copies the list into a UserPagerAdapter,
 * sizes the pager from the screen, and wires the close and confirm buttons. Confirming hands the
 * UserBean at the pager's current page to the listener and dismisses the dialog.
 */
package com.quamevio.smartcampus.viewpagercards;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.widget.colorcardview.CardViewPage;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class UserChangeDialog extends BaseDialog {
    private ImageView icClose;
    private TextView txtSure;
    private CardViewPage mViewPager;
    private UserPagerAdapter mUserPagerAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private List<UserBean> userBeanList = new ArrayList<>();
    private UserPagerAdapter.OnItemClick onItemClick;

    public void setOnItemClick(UserPagerAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public UserChangeDialog(Context context) {
        super(context);
    }

    /**
     * Copies into the dialog's own list rather than keeping the caller's, so later changes to the
     * argument are not seen.
     */
    public void setUserBeanList(List<UserBean> userBeanList) {
        this.userBeanList.clear();
        this.userBeanList.addAll(userBeanList);
    }
    public int getCount() {
        // Counts the dialog's own copy of the users, not the adapter's.
        return userBeanList != null ? userBeanList.size() : 0;
    }

    @Override
    public void initWindowAttributes(Window window, WindowManager.LayoutParams attributes) {
        super.initWindowAttributes(window, attributes);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.layout_usertype_change);
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        setOutCancel(false);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        icClose = (ImageView) findViewById(R.id.ic_close);
        txtSure = (TextView) findViewById(R.id.txt_sure);
        mViewPager = (CardViewPage) findViewById(R.id.view_pager);
        int realHeight = AppManager.getRealHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
        // The pager takes half the screen height, truncated; e.g. 1920 gives 960.
        layoutParams.height = (int) (realHeight * 0.5);
        int realWidth = AppManager.getRealWidth();
        int paddingWidth = realWidth / 6;
        // Side padding is a sixth of the width, e.g. 1080 gives 180. Anything under 80 is replaced
        // by 80dp converted to pixels, e.g. 420 gives 70, so dp2px(80) is used.
        paddingWidth = paddingWidth < 80 ? DensityUtil.dp2px(80) : paddingWidth;
        mViewPager.setPadding(paddingWidth, 0, paddingWidth, 0);
        txtTitle.setText(R.string.select_archives);
        mUserPagerAdapter = new UserPagerAdapter(getContext());
        // setmData copies the beans, so users set after this point do not reach the adapter.
        mUserPagerAdapter.setmData(userBeanList);
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mUserPagerAdapter);
        mViewPager.setAdapter(mUserPagerAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to three pages on each side alive, so their CardViews stay registered in the
        // adapter.
        mViewPager.setOffscreenPageLimit(3);
        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing and the dialog stays open.
                if (onItemClick!=null){
                    onItemClick.onItemClick(mUserPagerAdapter.getItemData(mViewPager.getCurrentItem()));
                    dismiss();
                }

            }
        });
    }
}
