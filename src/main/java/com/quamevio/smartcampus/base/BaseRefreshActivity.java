/*
 * Wraps a paged list screen in a loading layout and a pull-to-refresh layout. onCreate places
 * activity_base or a subclass root into the parent's container, wires both layouts to this class
 * and calls initView last. A pull-down, a tap on the empty view and a reconnect after a network
 * error all start a refresh, which resets page_index to 1 before requestData. Load-more keeps the
 * page that setHasMore advanced. Subclasses report each request through finishRefresh and
 * setHasMore, which end the matching animation and show content, the empty view or the error view.
 */
package com.quamevio.smartcampus.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.net.beanbase.BeanDataData;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BaseRefreshActivity extends BaseTopBottomLayoutActivity implements OnRefreshListener, OnLoadMoreListener, LoadingLayout.OnEmptyInflateListener, LoadingLayout.OnErrorInflateListener {

    private ErrCode errCode;
    public LoadingLayout loadingLayout;
    public SmartRefreshLayout refreshLayout;
    public int page_index = 1;
    public boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int loadRef = loadRootView();
        View rootView;
        if (loadRef == 0) {
            this.setContentView(R.layout.activity_base);
            loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
            int container_loadRef = loadContainerRefreshLayout();
            if (container_loadRef != 0) {
                inflater.inflate(container_loadRef, null);
                loadingLayout.setContentView(container_loadRef);
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty();
            }
            rootView = loadingLayout.getContentView();
        } else {
            // A custom root replaces the container's children and must itself contain
            // loadingLayout and refreshLayout, since both are used right after the lookups.
            rootView = inflater.inflate(loadRef, null);
            this.setContentView(rootView);
            loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

            loadingLayout.showContent();
        }
        loadingLayout.setOnEmptyInflateListener(this);
        loadingLayout.setOnErrorInflateListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Binding waits until every layout is in place, and initView comes last so subclasses get
        // a fully wired screen.
        ButterKnife.bind(this);
        initView(rootView);
    }

    public void setRefreshPrimaryColors(int... ids) {
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setPrimaryColorsId(ids);
    }

    public void autoRefresh() {
        // Pure scroll mode is switched off first, because that mode does not refresh; the refresh
        // then reaches onRefresh.
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onNetInfo(boolean isConnected, int netType, String typeName) {
        super.onNetInfo(isConnected, netType, typeName);
        // Retries only when the last finishRefresh reported NET_ERR, so reconnecting after a
        // success or another error does nothing.
        if (isConnected) {
            if (errCode != null && errCode == ErrCode.NET_ERR) {
                autoRefresh();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Keeps page_index, which setHasMore advanced after the previous page, so requestData asks
        // for the next page.
        isRefresh = false;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        page_index = 1;
        requestData();
    }

    public void finishRefresh(ErrCode errCode, String err) {
        this.errCode = errCode;
        // The mode is derived from page_index: page_index 1 ends the refresh animation, while 3
        // ends the load-more animation.
        isRefresh = page_index <= 1;
        if (refreshLayout == null) return;
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else refreshLayout.finishLoadMore();
        // A success swaps back to content, also after a failed load-more that was retried.
        if (errCode == ErrCode.SUCCESS) showContent();
        finishLoadingShow(errCode, err);
    }

    /**
     * num is the item count held before this page. With data_sum 25, page_index 2 of page_max 3,
     * num 10 and 10 new items, count is 20 < 25, so more is true. An empty refresh shows the empty
     * view and returns before load-more or page_index change.
     */
    public void setHasMore(int num, BeanDataData data) {
        boolean more = false;
        if (data != null && data.getData() != null) {
            if (isRefresh && data.getData_sum() == 0) {
                showEmpty();
                return;
            }
            if (data.getPage_max() > data.getPage_index()) {
                int count = isRefresh ? data.getData().size() : num + data.getData().size();
                if (count < data.getData_sum()) {
                    more = true;
                }
            }
        }
        setHasMore(more);
    }


    public void setHasMore(boolean isMore) {

        if (refreshLayout != null) {
            if (isMore) {
                refreshLayout.setEnableLoadMore(true);
            }
            refreshLayout.setNoMoreData(!isMore);
        }
        // Load-more is only ever switched on, never off; advancing only when more exists lets the
        // next onLoadMore request the following page.
        if (isMore) page_index++;
    }


    public void showContent() {
        if (loadingLayout != null) loadingLayout.showContent();
    }

    public void showEmpty() {
        if (loadingLayout != null) loadingLayout.showEmpty();
    }

    private void finishLoadingShow(ErrCode errCode, String err) {
        if (loadingLayout == null) return;
        if (errCode == ErrCode.SUCCESS) return;
        String info = err;
        // NET_ERR gets fixed texts and a Wi-Fi retry label, NET_err_data keeps the caller's err
        // with a refresh label, and any other code shows an empty message.
        switch (errCode) {
            case NET_ERR:
                info = getResources().getString(R.string.err_net);
                loadingLayout.setRetryText(getResources().getString(R.string.err_net_towifi));
                break;
            case NET_err_data:
                loadingLayout.setRetryText(getResources().getString(R.string.err_refresh));
                break;
            default:
                info = "";
                break;
        }
        loadingLayout.setErrorText(info);
        loadingLayout.showError(errCode.getCode());

    }

    public int loadContainerRefreshLayout() {// layout shown inside the loading layout; 0 shows the empty view
        return 0;
    }

    @Override
    public void onEmptyInflate(View view) {
    }


    @Override
    public void onEmptyClick(View view) {
        // Goes through onRefresh, so the retry restarts at page 1.
        autoRefresh();
    }

    public void setEmtryPicture(int pictureId) {
        if (loadingLayout == null) return;
        loadingLayout.setEmptyImage(pictureId);
    }


    @Override
    public void onErrorInflate(View view, int code) {
        L.i(TAG, "onErrorInflate:" + view.getId() + ":code:" + code);

    }

    @Override
    public void onErrorClick(View view, int code) {
        L.i(TAG, "onErrorClick:" + view.getId() + ":code:" + code);
        // A network error sends the user to Wi-Fi settings; onActivityResult only delegates to
        // super, so the reload comes from onNetInfo once connected. Other errors repeat
        // requestData with the current page_index.
        if (code == ErrCode.NET_ERR.getCode()) {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), ErrCode.NET_ERR.getCode());
        } else {
            requestData();
        }
    }

    public void initView(View rootView) {
    }

    /**
     * A nonzero layout must contain R.id.loadingLayout and R.id.refreshLayout.
     */
    public int loadRootView() {// custom root layout; 0 uses activity_base
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }





}
