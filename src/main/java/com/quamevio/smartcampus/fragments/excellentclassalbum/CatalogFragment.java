/*
 * Shows the chapter list of an album. It waits for an EventBus string message that carries album
 * details, then requests that album's chapters from the server and hands them to the list adapter.
 * EventBus registration is made in onCreateView and removed in onDestroy, while the view bindings
 * are released earlier, in onDestroyView.
 */
package com.quamevio.smartcampus.fragments.excellentclassalbum;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.AlbumCatalogAdapter;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.AlbumCatalogDetailBean;
import com.quamevio.smartcampus.bean.data.AlbumDetailBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑目录
 */

public class CatalogFragment extends Fragment {
    @BindView(R.id.rv_album_capter)
    RecyclerView rvAlbumCapter;
    Unbinder unbinder;
    public Context mContext;

    private View view;
    int userId = 0;
    AlbumDetailBean detailBean = null;
    AlbumCatalogAdapter adapter = null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album_capter, container, false);
        // onCreateView can run again for the same fragment while the registration from its first
        // run is still active until onDestroy. Registering twice would make EventBus throw, hence
        // the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userId = AppManager.getUserId();
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new AlbumCatalogAdapter(getContext());
        // Stable ids must be turned on before setAdapter, since RecyclerView rejects the change
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        rvAlbumCapter.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAlbumCapter.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(String message) {
        if (message == null) {
            return;
        }
        // The message is JSON text with a type and a data field. Only the album_detail_data type
        // is handled, and its data field is parsed again as AlbumDetailBean.
        EventBusBean eventBusBean = JSONObject.parseObject(message, EventBusBean.class);

        if ("album_detail_data".equals(eventBusBean.getType())) {
            detailBean = JSONObject.parseObject(eventBusBean.getData(), AlbumDetailBean.class);
            getExcellentInfo(detailBean);
        }
    }

    private void getExcellentInfo(AlbumDetailBean bean) {
        // Asks for the chapters of the album id taken from the details, and replaces the adapter's
        // data with the list in the response.
        OkHttpUtils.get().setPath("/appapi/album/getalbums_l")
                .addParams("albumid", bean.getData().getAlbumid())
                .build().execute(new AppGenericsCallback<AlbumCatalogDetailBean>() {
            @Override
            public void onResponse(AlbumCatalogDetailBean response, int id) {
                super.onResponse(response, id);
                List<AlbumCatalogDetailBean.DataBean> data = response.getData();
                adapter.setData(data);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
