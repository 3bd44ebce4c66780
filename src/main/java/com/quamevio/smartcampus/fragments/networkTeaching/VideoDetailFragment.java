/*
 * Lists the videos of a network-teaching item in a RecyclerView, fed from the fragment arguments
 * rather than a network request. initView parses the "NetworkTeachingDetailBean" and
 * "NetworkTeachingBean" JSON strings and gives both to the adapter. The adapter gets data only
 * when both strings are present and non-empty. View bindings are created in onCreateView and
 * released in onDestroyView.
 */
package com.quamevio.smartcampus.fragments.networkTeaching;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.quamevio.smartcampus.adapter.NetworkVideoListAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.NetworkTeachingBean;
import com.quamevio.smartcampus.bean.data.NetworkTeachingDetailBean;
import com.quamevio.smartcampus.bean.data.VideoBeanDetail;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

public class VideoDetailFragment extends BaseFragment {
    public VideoBeanDetail videoDetail;
    private NetworkTeachingDetailBean networkTeachingDetailBean=null;
    private String networkTeachingDetailBeanJson = null;
    private NetworkTeachingBean bean=null;
    private String networkTeachingBeanJson = null;
    Unbinder unbinder;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    NetworkVideoListAdapter adapter=null;

    @Override
    public int loadContainerId() {
        return R.layout.fragment_video_detail;
    }


    @Override
    public void initView(View view) {
        adapter=new NetworkVideoListAdapter( mContext);
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        rvItem.addItemDecoration(new SimpleDividerDecoration(mContext));
        rvItem.setAdapter(adapter);
        // The adapter is attached to the list before the base initView runs.
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            networkTeachingDetailBeanJson = bundle.getString("NetworkTeachingDetailBean");
            networkTeachingBeanJson = bundle.getString("NetworkTeachingBean");
            // The detail bean is parsed even when the list JSON is missing, but then the adapter
            // stays empty.
            if (networkTeachingDetailBeanJson !=null &&!networkTeachingDetailBeanJson.equals("")){
                networkTeachingDetailBean = JSONObject.parseObject(networkTeachingDetailBeanJson, NetworkTeachingDetailBean.class);
                if (networkTeachingBeanJson !=null &&!networkTeachingBeanJson.equals("")){
                    bean = JSONObject.parseObject(networkTeachingBeanJson, NetworkTeachingBean.class);
                    adapter.setData(networkTeachingDetailBean,bean);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the bound view fields once the base teardown
        // has run.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
