/*
 * Lets the user switch among the roles listed in their role id string, shown as swipeable role
 * cards. initView turns the comma-separated role ids into CardItems, sizes and pads the pager from
 * the screen, and wires the buttons. Confirming passes the card at the current page to
 * onItemClick. That method either toasts that the role is already active or sends a PUT to the
 * server. Only on success does it store the new current role, toast it, post an EventSwitchRole
 * and close the dialog.
 */
package com.quamevio.smartcampus.viewpagercards;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.event.EventSwitchRole;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.widget.colorcardview.CardViewPage;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class UserTypeChange extends BaseDialog implements CardPagerAdapter.OnItemClick {
    private ImageView icClose;
    private TextView txtSure;
    private CardViewPage mViewPager;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    public UserTypeChange(Context context) {
        super(context);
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
        icClose = (ImageView) findViewById(R.id.ic_close);
        txtSure = (TextView) findViewById(R.id.txt_sure);
        mViewPager = (CardViewPage) findViewById(R.id.view_pager);
        int realHeight = AppManager.getRealHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
        // Half the screen height, truncated; e.g. 1920 gives 960.
        layoutParams.height = (int) (realHeight * 0.5);
        int realWidth = AppManager.getRealWidth();
        int paddingWidth = realWidth / 6;
        // A sixth of the width, with 80dp in pixels used whenever the sixth is under 80; e.g. 1080
        // gives 180, while 420 gives 70 and so falls back.
        paddingWidth = paddingWidth < 80 ? DensityUtil.dp2px(80) : paddingWidth;
        mViewPager.setPadding(paddingWidth, 0, paddingWidth, 0);
        mCardAdapter = new CardPagerAdapter();

        String user_role_id = AppManager.getUserRoleId();
        // Role ids arrive comma-separated; e.g. "5,3,9" yields a parent card and an admin card
        // carrying "3", while "9" matches nothing and is skipped.
        String[] splitRole = user_role_id.split(",");

        // Duplicate ids give duplicate cards; the three admin ids share one icon and label but
        // keep their own id for the switch request.
        for (String s : splitRole) {
            if (s.equals("5")) {
                //家长
                mCardAdapter.addCardItem(new CardItem(R.drawable.zhongxin_icon_jiazhang_defalut, R.string.parent, "5"));
            } else if (s.equals("6")) {
                //教师
                mCardAdapter.addCardItem(new CardItem(R.drawable.zhongxin_icon_jiaoshi_defalut, R.string.teacher, "6"));
            } else if (s.equals("3") || s.equals("1") || s.equals("2")) {
                //管理员
                mCardAdapter.addCardItem(new CardItem(R.drawable.zhongxin_icon_guanliyuan_defalut, R.string.admin, s));
            }
        }
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps three pages on each side alive so their CardViews stay set in the adapter.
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
                // With an empty adapter there is no card to pick, so nothing happens.
                if (mCardAdapter.getCount() == 0) {
                    return;
                }
                onItemClick(mCardAdapter.getItemData(mViewPager.getCurrentItem()));
            }
        });
    }

    /**
     * Implements CardPagerAdapter.OnItemClick; here it is invoked by the confirm button.
     */
    @Override
    public void onItemClick(final CardItem item) {
        String currentUserRoleId = AppManager.getCurrentUserRoleId();
        // Choosing the active role makes no request: the toast text formats the card's role name
        // into toast_user_nochange, and the dialog stays open.
        if (currentUserRoleId.equals(item.getRoleId())) {
            Resources resources = getContext().getResources();
            String selected_role_toast = resources.getString(R.string.toast_user_nochange);
            String format = String.format(selected_role_toast, resources.getString(item.getmNameResource()));
            ShowToast.showToast(format);
            return;
        }
        //切换用户身份需要切换当前登录状态
        OkHttpUtils
                .put()
                .setPath("/appapi/login/check_login_section")
                .addParams("check_role", item.getRoleId())
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {
                    // Runs after the request completes; anything other than SUCCESS leaves the
                    // current role unchanged and the dialog open.
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        if (errCode == ErrCode.SUCCESS) {
                            // The current role is updated only after the server accepts the
                            // switch, so local state follows the server.
                            AppManager.setCurrentUserRoleId(item.getRoleId());

                            String name = UserTypeChange.this.getContext().getResources().getString(item.getmNameResource());
                            ShowToast.showToast("当前身份切换为："+name);
                            EventSwitchRole eventSwitchRole = new EventSwitchRole();
                            eventSwitchRole.setRoleId(item.getRoleId());
                            eventSwitchRole.setRoleName(name);
                            // Subscribers receive both the new role id and its display name.
                            EventBus.getDefault().post(eventSwitchRole);
                            UserTypeChange.this.cancel();
                        }
                    }
                });
    }
}
