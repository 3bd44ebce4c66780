/*
 * After each request ends, closes any refresh or load-more in progress on the given
 * SmartRefreshLayout, reporting success only for ErrCode.SUCCESS.
 */
package com.net.sample_okhttp;

import com.net.beanbase.Bean;
import com.net.okhttp.utils.ErrCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 带刷新控件的ResourceCallback
 */
public class AppGenericeResourceCallback<T extends Bean> extends AppGenericsCallback<T>{
    private SmartRefreshLayout refreshLayout;

    public  AppGenericeResourceCallback(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAfter(int id, ErrCode errCode, String msg_err) {
        // Parent handling runs before the layout is updated.
        super.onAfter(id, errCode, msg_err);

        boolean bSuccess = false;
        if (errCode == ErrCode.SUCCESS) {
            bSuccess = true;
        }

        // The two checks are independent, so a layout that is both refreshing and loading has both
        // finished.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(bSuccess);
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(bSuccess);
        }
    }
}
