/*
 * Base fragment for paged pull-to-refresh lists shown inside a loading layout with empty and error
 * states. onCreateView inflates either a subclass layout or a base frame with a top slot and
 * container. It then binds the views and registers itself for refresh, load-more, empty and error
 * callbacks. Subclasses load data in requestData and report back through finishRefresh and
 * setHasMore, which drive page_index. The last error code is kept so a returning connection can
 * re-run a load that failed on the network. Requests tagged with TAG are cancelled when the view
 * is destroyed.
 */
package com.quamevio.smartcampus.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.net.beanbase.BeanDataData;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BaseFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, LoadingLayout.OnEmptyInflateListener, LoadingLayout.OnErrorInflateListener {
    public Context mContext;
    /**
     * Unique per instance, and also the request tag cancelled in onDestroyView.
     */
    public String TAG;
    public boolean isViewDestory;
    public boolean isRefresh = true;
    /**
     * Starts at 1, is reset on refresh, and rises in setHasMore when more pages remain.
     */
    public int page_index = 1;
    public SmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;
    Unbinder unbinder;
    private ErrCode errCode;
    protected FrameLayout layoutTop;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
        isViewDestory = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        final int id = loadContainerId();
        // Either branch must contain views with the refreshLayout and loadingLayout ids, because
        // binding requires them and they are used right after.
        if (0 != id) {
            view = inflater.inflate(id, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_base, container, false);
            layoutTop = (FrameLayout) view.findViewById(R.id.layout_top);
            FrameLayout layoutContain = (FrameLayout) view.findViewById(R.id.layout_contain);
            int topId = loadTopLayoutId();
            // A zero id keeps the base layout's own top content.
            if (0 != topId) {
                layoutTop.removeAllViews();
                inflater.inflate(topId, layoutTop, true);
            }
            inflater.inflate(loadContainerRefreshLayout(), layoutContain, true);
        }
        // Binding must come before the listener calls below, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        loadingLayout.setOnEmptyInflateListener(this);
        loadingLayout.setOnErrorInflateListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        isViewDestory = true;
        super.onDestroyView();
        unbinder.unbind();
        // Cancels pending requests tagged with this fragment's TAG.
        OkHttpUtils.getInstance().cancelTag(TAG);
    }

    public int loadContainerId() {
        return 0;
    }



    public void initView(View view) {

    }

    @LayoutRes
    public int loadContainerRefreshLayout() {
        return 0;
    }
    public void autoRefresh() {
        if (null == refreshLayout) {
            return;
        }
        // Pure scroll mode is switched off first so the automatic refresh can show.
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.autoRefresh();
    }

    public void requestData() {

    }

    public void onNetInfo(boolean isConnect, int networkType, String networkName) {
        L.i("" + TAG, "networkName:" + networkName + ":networkType:" + networkType + ":isConnected:" + isConnect);
        if (!isConnect) {
            return;
        }
        // Only a failure recorded as NET_ERR triggers a reload on reconnect.
        if (null != errCode && errCode == ErrCode.NET_ERR) {
            autoRefresh();
        }
    }

    public void finishRefresh(ErrCode errCode, String hintMessage) {
        this.errCode = errCode;
        // Any page_index above 1 counts as load-more, which decides between finishing a refresh
        // and finishing a load-more.
        isRefresh = page_index > 1 ? false : true;
        if (null == refreshLayout) {
            return;
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        showContent();
        finishLoadingShow(errCode, hintMessage);
    }

    /**
     * size is the count already shown. When page_max exceeds page_index, the loaded total is the
     * new items plus size, or the new items alone on refresh. For example, 10 shown plus 10 new
     * against data_sum 25 gives 20, so more remain. With a null bean or data, or on the last page,
     * hasMore stays false.
     */
    public void setHasMore(int size, BeanDataData bean) {
        boolean hasMore = false;
        if (null != bean && null != bean.getData()) {
            // An empty first page shows the empty view and returns before any load-more state
            // changes.
            if (isRefresh && bean.getData_sum() == 0) {
                showEmpty();
                return;
            }
            if (bean.getPage_max() > bean.getPage_index()) {
                size = bean.getData().size() + (isRefresh ? 0 : size);
                hasMore = size >= bean.getData_sum() ? false : true;
            }
        }
        setHasMore(hasMore);
    }

    public void setHasMore(boolean hasMore) {
        if (null != refreshLayout) {
            // Load-more is only ever enabled here; the end of the list is marked with the
            // no-more-data flag instead.
            if (hasMore) {
                refreshLayout.setEnableLoadMore(hasMore);
            }
            refreshLayout.setNoMoreData(!hasMore);
        }
        if (hasMore) {
            page_index++;
        }
    }

    public void showContent() {
        if (null != loadingLayout) {
            loadingLayout.showContent();
        }
    }

    public void showEmpty() {
        if (null != loadingLayout) {
            loadingLayout.showEmpty();
        }
    }

    private void finishLoadingShow(ErrCode errCode, String hintMessage) {
        if (null == loadingLayout) {
            return;
        }
        // On success, the content already shown by finishRefresh is left in place.
        if (ErrCode.SUCCESS == errCode) {
            return;
        }
        String hint = "";
        // Any other code keeps an empty hint but still shows the error view with its code.
        switch (errCode) {
            case NET_ERR:
                hint = getResources().getString(R.string.err_net);
                loadingLayout.setRetryText(getResources().getString(R.string.err_net_towifi));
                break;
            case NET_err_data:
                hint = hintMessage;
                loadingLayout.setRetryText(getResources().getString(R.string.err_refresh));
                break;
        }
        loadingLayout.setErrorText(hint);
        loadingLayout.showError(errCode.getCode());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        page_index=1;
        requestData();
    }

    @Override
    public void onEmptyInflate(View view) {

    }

    @Override
    public void onEmptyClick(View v) {
        autoRefresh();
    }

    @Override
    public void onErrorInflate(View view, int errorCode) {
        L.i(TAG, "onErrorInflate:" + view.getId() + ":code:" + errorCode);
    }

    @Override
    public void onErrorClick(View v, int errorCode) {
        L.i(TAG, "onErrorClick:" + v.getId() + ":code:" + errorCode);
        // A network error opens the Wi‑Fi settings, using the error code as the request code. Any
        // other error retries the load.
        if (errorCode == ErrCode.NET_ERR.getCode()) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getActivity().startActivityForResult(intent, ErrCode.NET_ERR.getCode());
        } else {
            requestData();
        }
    }

    public void setEmtryPicture(final int id) {
        if (null == loadingLayout) {
            return;
        }
        loadingLayout.setEmptyImage(id);
    }

    @LayoutRes
    public int loadTopLayoutId() {
        return 0;
    }
}
