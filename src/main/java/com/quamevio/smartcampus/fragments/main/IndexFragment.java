/*
 * Shows the app's home screen: a title bar, a banner, a scrolling notice line, a five-column grid
 * of app shortcuts, and two two-column lists of hot videos and featured teachers. A
 * pull-to-refresh, or the autoRefresh started in initView, runs requestData. requestData sends
 * separate GET requests for the title, banners, notices, shortcuts, videos and teachers, and each
 * callback fills its own view only when the response and that view are non-null. EventBus events
 * for a role switch, a notice or an app model re-request just the matching section, so the
 * fragment stays registered from initView until onDestroyView.
 */
package com.quamevio.smartcampus.fragments.main;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.notice.NoticeDetailActivity;
import com.quamevio.smartcampus.activity.notice.NoticeListActivity;
import com.quamevio.smartcampus.adapter.AppModelAdapter;
import com.quamevio.smartcampus.adapter.IndexHotAdapter;
import com.quamevio.smartcampus.adapter.IndexHotTeacherAdapter;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.AppModelBean;
import com.quamevio.smartcampus.bean.data.BannerBean;
import com.quamevio.smartcampus.bean.data.NoticeBean;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventSwitchRole;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.module.IndexHotVideo;
import com.quamevio.smartcampus.pop.PopIndexAdd;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.TextSwitchView;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the notice switcher's item click callback so that a tapped notice opens its detail
 * screen.
 */
public class IndexFragment extends BaseFragment implements TextSwitchView.OnTextSwitchItemClickListener {

    /**
     * These view fields are filled by IndexFragment_ViewBinding and set to null by its unbind, so
     * network callbacks that arrive later check them for null before use.
     */
    TextView txtTitle;
    ImageView imgAdd;
    Banner uiBanner;
    TextSwitchView txtSwitchview;
    RecyclerView uiMenu;

    private PopIndexAdd popIndexAdd;
    /**
     * Read only in initView, so setHideTop must be called before the view is created to have any
     * effect.
     */
    private boolean isHideTop;
    AppModelAdapter appModelAdapter;
    ViewHolder holderHot;//热门视频
    ViewHolder holderHotTeacher;//教师

    public void setHideTop(boolean hideTop) {
        isHideTop = hideTop;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar_index;
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.fragment_index;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registration here is paired with the unregister in onDestroyView; EventBus throws if the
        // same subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        if (isHideTop) {
            layoutTop.setVisibility(View.GONE);
        }
        txtSwitchview.setOnTextSwitchItemClickListener(this);
        //APP标签
        appModelAdapter = new AppModelAdapter(mContext, true);
        uiMenu.setLayoutManager(new GridLayoutManager(mContext, 5));
        uiMenu.setAdapter(appModelAdapter);
        // The hot-video holder keeps the title from its layout, while the teacher holder below
        // overrides its title text.
        holderHot = new ViewHolder(view.findViewById(R.id.layout_hot), new IndexHotAdapter(getContext()));

        holderHotTeacher = new ViewHolder(view.findViewById(R.id.layout_hot_teacher), new IndexHotTeacherAdapter(getContext()));
        holderHotTeacher.txtTitle.setText(R.string.hot_teacher);


        // Only pull-to-refresh is enabled; autoRefresh begins the first load without any user
        // action.
        refreshLayout.setEnableLoadMore(false);
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is created only after a tap on the add button, so it may still be null here.
        if (popIndexAdd != null) {
            popIndexAdd.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onItemClickListener(NoticeBean noticeBean) {
        Intent intent = new Intent(mContext, NoticeDetailActivity.class);
        intent.putExtra("id", noticeBean.getId());
        startActivity(intent);
    }

    //身份切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUserChange(EventSwitchRole event) {
        // A role switch reloads only the app shortcuts, because requestIndexFunction sends the
        // current role id as select_roleid.
        L.d("首页", "身份切换:" + event.getRoleName() + "---");
        requestIndexFunction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNoticeBean(NoticeBean event) {
        // Any posted NoticeBean, whatever its content, triggers a fresh fetch of the notice list;
        // the event object is not inserted.
        requestNotice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAppModel(AppModelBean event) {
        // The event object itself is ignored, and the shortcut grid is reloaded from the server.
        requestIndexFunction();
    }

    public void onViewClicked(View view) {
        // Clicks on the title view also arrive here but match no case, so nothing happens for
        // them.
        switch (view.getId()) {
            case R.id.img_add:
                // The popup needs a live activity window, so a missing or finishing activity skips
                // it.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A new popup is created on each tap, and the field keeps the latest one so that
                // onDestroyView can dismiss it.
                popIndexAdd = new PopIndexAdd(getActivity());
                popIndexAdd.show(imgAdd);
                break;
            case R.id.txt_notice_more:
                startActivity(new Intent(mContext, NoticeListActivity.class));
                break;
        }
    }

    //退出
    private void quit() {
        OkHttpUtils
                .delete()
                .tag(TAG)
                .setPath("/api/login/login")
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                    }
                });
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // The cast assumes the host activity extends BaseActivity. A null activity only skips the
        // login check, and data is still requested.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).checkUserLogin();
        }
        requestData();
    }

    //请求数据
    @Override
    public void requestData() {
        super.requestData();
        requestName();//标题
        // The banner request sends module 1 and the stored access token under the app's
        // authorization key name.
        OkHttpUtils.get()
                .setPath("/appapi/carousel/banners")
                .addParams("module", 1)
                .addParams(AppManager.getAuthorizationKey(), AppManager.getAccessToken())
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<ListBean<BannerBean>>() {

                    @Override
                    public void onResponse(ListBean<BannerBean> response, int id) {
                        super.onResponse(response, id);
                        if (uiBanner == null || response == null || response.getData() == null) {
                            return;
                        }
                        // For example, three banners make the banner visible with three images,
                        // while zero banners hide it.
                        if (response.getData().size() > 0) {
                            uiBanner.setVisibility(View.VISIBLE);
                            uiBanner.setImageResources(response.getData());
                        } else {
                            uiBanner.setVisibility(View.GONE);
                        }
                    }
                });
        // Notices and shortcuts use the same methods the EventBus handlers call, so a refresh and
        // an event fetch them the same way.
        requestNotice();//校园公告
        requestIndexFunction();
        //热门视频
        OkHttpUtils.get()
                .setPath("/appapi/video/get_home_position_video")
                .addParams("is_famous", 1)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<DataBean<JSONObject>>() {

                    @Override
                    public void onResponse(DataBean<JSONObject> response, int id) {
                        super.onResponse(response, id);
                        // A null response, null data or a destroyed layout shows the empty state
                        // instead of updating the list.
                        if (response == null || response.getData() == null || refreshLayout == null) {
                            showEmpty();
                            return;
                        }
                        setHasMore(false);
                        // IndexHotVideo turns the raw JSON object into the item list that is given
                        // to the hot-video adapter.
                        IndexHotVideo indexHotVideo = new IndexHotVideo(response.getData());
                        holderHot.listBaseAdapter.setDataList(indexHotVideo.getDataList());
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // This passes the result code and message to finishRefresh to end the
                        // refresh state.
                        finishRefresh(errCode, msg);
                    }
                });
        //名师风采
        OkHttpUtils.get()
                .setPath("/api/user/index_master")
                .addParams("is_famous", 1)
                .addParams("status", 1)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<ListBean<UserBean>>() {
                    @Override
                    public void onResponse(ListBean<UserBean> response, int id) {
                        super.onResponse(response, id);
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        L.i("", "" + response.getData().size());
                        // The teacher list replaces the adapter's data; an empty list still
                        // replaces it, while a null one keeps the old data.
                        holderHotTeacher.listBaseAdapter.setDataList(response.getData());
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // This stops the refresh indicator when the request returns, not as soon
                        // as it starts.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Fetches the display name for the title bar. The title changes only when the returned JSON
     * holds a "name" key; otherwise it keeps its current text.
     */
    private void requestName() {
        OkHttpUtils.get()
                .setPath("/api/setting/browser_set")
                .build()
                .execute(new AppGenericsCallback<DataBean<JSONObject>>() {

                    @Override
                    public void onResponse(DataBean<JSONObject> response, int id) {
                        super.onResponse(response, id);
                        if (response == null || txtTitle == null) {
                            return;
                        }
                        if (response.getData() != null && response.getData().containsKey("name")) {
                            txtTitle.setText(response.getData().getString("name"));
                        }
                    }
                });
    }

    private void requestNotice() {
        OkHttpUtils.get()
                .setPath("/appapi/news/news_list")
                .addParams("page_size", 5)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<NoticeBean>>() {

                    @Override
                    public void onResponse(DataBeanList<NoticeBean> response, int id) {
                        super.onResponse(response, id);
                        // All three levels of the nested response and the switcher must be
                        // present; a null at any of them leaves the current notices shown.
                        if (response == null || response.getData() == null || response.getData().getData() == null || txtSwitchview == null) {
                            return;
                        }
                        L.i("公告", "" + response.getData().getData().size());
                        if (txtSwitchview != null) {
                            txtSwitchview.setDataList(response.getData().getData());
                        }
                    }
                });
    }

    /**
     * Loads the shortcut grid for the current role, asking for the first page with a page size of
     * 4.
     */
    private void requestIndexFunction() {
        OkHttpUtils.get()
                .setPath("/appapi/app/myapp_list")
                .addParams("app_type_id", 0)
                .addParams("terminal_type", 2)
                .addParams("select_roleid", AppManager.getCurrentUserRoleId())
                .addParams("page_index", 1)
                .addParams("page_size", 4)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<ListBean<AppModelBean>>() {

                    @Override
                    public void onResponse(ListBean<AppModelBean> response, int id) {
                        super.onResponse(response, id);
                        // A null, missing or empty list, or a destroyed grid, empties the adapter
                        // so that shortcuts from a previous role do not remain.
                        if (response == null || response.getData() == null || response.getData().size() == 0 || uiMenu == null) {
                            appModelAdapter.clear();
                            return;
                        }
                        appModelAdapter.setDataList(response.getData());
                    }
                });
    }

    /**
     * Binds a shared section layout (a title plus a list) through ButterKnife, which loads
     * IndexFragment$ViewHolder_ViewBinding for this inner class, then sets up a two-column grid.
     */
    class ViewHolder {
        RecyclerView recyclerview;
        TextView txtTitle;
        ListBaseAdapter listBaseAdapter;

        ViewHolder(View view, ListBaseAdapter listBaseAdapter) {
            // Binding must come first because recyclerview is null until ButterKnife fills it.
            ButterKnife.bind(this, view);
            this.listBaseAdapter = listBaseAdapter;
            //两列网格
            recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // Items are separated by a divider as wide as the margin dimension, drawn in the white
            // color resource.
            recyclerview.addItemDecoration(new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin),
                    ContextCompat.getColor(getContext(), R.color.itc_white)));
            recyclerview.setAdapter(listBaseAdapter);
        }
    }

}
