/*
 * Loads one discover post, chosen by the "groupId" intent extra, from the server and shows it
 * through a ViewHolderDiscover that is tied to a bottom emoticon keyboard. initView checks the id,
 * prepares the keyboard, builds the holder and calls requestData. The holder's result listener
 * calls requestData again after a privacy change and calls back after a deletion. The shared video
 * player manager is resumed, paused and released as the activity resumes, pauses and is destroyed.
 */
package com.quamevio.smartcampus.activity.discover;

import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.DiscoverBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.PopMyDynamic;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.viewholder.ViewHolderDiscover;
import com.quamevio.smartcampus.widget.XhsEmoticonsKeyBoardDiscover;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import sj.keyboard.SimpleCommonUtils;

public class DiscoverItemActivity extends BaseRefreshActivity {

    /**
     * Filled from the layout by DiscoverItemActivity_ViewBinding; it has to be bound before
     * initEmoticonsKeyBoardBar runs and before the holder is built, because both use it.
     */
    XhsEmoticonsKeyBoardDiscover emojiKeyBoardDiscoverReview;

    /**
     * Server id of the post to show. 0 means there is no post, and the screen closes.
     */
    private int groupId;
    ViewHolderDiscover viewHolderDiscover;

    @Override
    public int loadRootView() {
        return R.layout.activity_discover_item;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        StatusBarUtil.immersive(this);
        viewHolderBar.txtTitle.setText(R.string.discover);
        // The default of 0 makes a missing extra and an explicit 0 take the same path: a toast,
        // then the screen closes.
        groupId = getIntent().getIntExtra("groupId", 0);
        if (groupId == 0) {
            ShowToast.showToast(R.string.empty_discover);
            // finish does not end this method, so the return is what stops the keyboard setup, the
            // holder and the request from running for an empty id.
            finish();
            return;
        }
        initEmoticonsKeyBoardBar();
        // The holder gets the bound keyboard and the current user id, so this screen must finish
        // binding before it reaches this point.
        viewHolderDiscover = new ViewHolderDiscover(this, findViewById(R.id.layoutDiscove), emojiKeyBoardDiscoverReview, AppManager.getUserId());
        viewHolderDiscover.setHasBar(true);
        viewHolderDiscover.setDetail(true);
        // A privacy change reloads the whole post from the server instead of patching the view. A
        // deletion leaves the screen, because nothing is left to show.
        viewHolderDiscover.setOnDiscoverResultListener(new PopMyDynamic.OnDiscoverResultListener() {
            @Override
            public void onPrivateResult(int position, int id, boolean isPrivate) {
                requestData();
            }

            @Override
            public void onDeleteResult(int position, int id) {
                back();
            }
        });

        refreshLayout.setEnablePureScrollMode(false);
        requestData();
    }

    /**
     * 初始化底部表情键盘编辑bar
     */
    private void initEmoticonsKeyBoardBar() {
        emojiKeyBoardDiscoverReview.emojiLayout.setVisibility(View.VISIBLE);
        emojiKeyBoardDiscoverReview.setHasImmersive(true);
        SimpleCommonUtils.initEmoticonsEditText(emojiKeyBoardDiscoverReview.getEtChat());
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        L.d(TAG + "", "播放器：DiscoverGradeFragment:onResume：");
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        if (emojiKeyBoardDiscoverReview != null)
            emojiKeyBoardDiscoverReview.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause only pauses playback, while destroy releases every player that the manager
        // holds.
        GSYVideoManager.releaseAllVideos();  // 释放所有
    }

    @Override
    public void requestData() {
        super.requestData();
        // The index is reset to 1 on each load, although this request sends no page parameter.
        page_index = 1;
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/org/class_group_info")
                .addParams("userid", AppManager.getUserId())
                .addParams("class_group_id", groupId)
                .build().execute(new AppGenericsCallback<DataBean<DiscoverBean>>(false, true) {

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                // Passing the outcome to finishRefresh ends the refresh state after each request,
                // whatever the result.
                finishRefresh(errCode, errMsg);
            }

            @Override
            public void onResponse(DataBean<DiscoverBean> bean, int id) {
                super.onResponse(bean, id);
                if (bean != null && bean.getData() != null) {
                    // A post object with id 0 counts as empty. The error view is given a minimum
                    // height of the screen height minus 250dp, and its retry button is hidden. For
                    // example, on a 1920 px screen at density 3, 250dp is 750 px, which leaves
                    // 1170 px.
                    if (bean.getData().getId() == 0) {
                        ShowToast.showToast(R.string.empty_discover);
                        if (loadingLayout != null) {
                            loadingLayout.setMinimumHeight(AppManager.getRealHeight() - DensityUtil.dp2px(250));
                            TextView txtRetry = loadingLayout.getErrorView().findViewById(R.id.retry_button);
                            txtRetry.setVisibility(View.GONE);
                            loadingLayout.showError(getResources().getString(R.string.empty_discover));
                        }
                    } else {
                        // The single post is shown at position 0. The keyboard hookup in initXhs
                        // runs after the data is set.
                        viewHolderDiscover.refreshData(0, bean.getData());
                        viewHolderDiscover.initXhs();
                    }
                }
            }
        });
    }

}
