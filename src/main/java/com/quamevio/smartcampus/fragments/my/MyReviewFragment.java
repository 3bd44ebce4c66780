/*
 * Shows a paged list of the current user's comments in a RecyclerView, with the endpoint chosen by
 * an int type stored in the fragment arguments. getInstance stores the type, and initView reads
 * it, sets the list's margins and divider, attaches a MyReviewAdapter and calls autoRefresh.
 * requestData builds a GET request from the type and the paging fields inherited from
 * BaseFragment, then either replaces or appends the adapter's rows. A delete that empties the
 * adapter shows the empty view, and a successful result for request code 6 reloads from page one.
 */
package com.quamevio.smartcampus.fragments.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.MyReviewAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.CommentBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

/**
 * 我的评价
 */
public class MyReviewFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MyReviewAdapter myReviewAdapter;
    int type;

    /**
     * Puts type into the arguments Bundle so the framework keeps it across fragment re-creation.
     * initView falls back to 0 when it is absent, and 0 takes the default branch of requestData.
     */
    public static MyReviewFragment getInstance(int type) {
        MyReviewFragment fragment = new MyReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        type = getArguments().getInt("type", 0);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires the RecyclerView's parent in the inflated layout to be a FrameLayout.
        // Any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        int marginTop = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
        int marginLeft = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
        // Left and right both get margin_10, top gets margin_8, and bottom stays 0.
        params.setMargins(marginLeft, marginTop, marginLeft, 0);
        recyclerview.setLayoutParams(params);
        recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext,
                mContext.getResources().getDimensionPixelSize(R.dimen.line)));

        myReviewAdapter = new MyReviewAdapter(getActivity(), type);
        // When a delete is reported, the list is not reloaded. Only an item count of zero switches
        // to the empty view.
        myReviewAdapter.setOnDelListener(new MyReviewAdapter.OnDelListener() {
            @Override
            public void onDelResult() {
                //需要更新
                if (myReviewAdapter.getItemCount() == 0) {
                    showEmpty();
                }
            }
        });
        recyclerview.setAdapter(myReviewAdapter);

        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 6 triggers a reload. page_index is reset to 1
        // first so that the reload starts from the first page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    //需要更新
                    page_index = 1;
                    requestData();
                    break;
            }
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        GetBuilder getBuilder;
        // Type picks the endpoint: 1 sends my_eva_comment and 2 sends my_group_comment, both with
        // data_type 1. Any other value, including the default 0, sends comment with data_type 2
        // and origin 0. For example, getInstance(2) lands on my_group_comment.
        switch (type) {
            case 1:
                //我的点评
                getBuilder = OkHttpUtils.get()
                        .setPath("/appapi/comment/my_eva_comment")
                        .addParams("data_type", 1);
                break;
            case 2:
                getBuilder = OkHttpUtils.get()
                        .setPath("/appapi/comment/my_group_comment")
                        .addParams("data_type", 1);
                break;
            default:
                getBuilder = OkHttpUtils.get()
                        .setPath("/appapi/comment/comment")
                        .addParams("data_type", 2)
                        .addParams("origin", 0);
                break;
        }
        // Every branch shares the user id as create_id and a page size of 10, with page_index
        // taken from the inherited paging state.
        getBuilder.addParams("create_id", AppManager.getUserId())
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<CommentBean>>() {
                    @Override
                    public void onResponse(DataBeanList<CommentBean> response, int id) {
                        super.onResponse(response, id);
                        // A missing body, data wrapper or list counts as no result. Only a refresh
                        // then shows the empty view; a load of a further page leaves the existing
                        // rows in place.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh) {
                                showEmpty();
                            }
                            return;
                        }
                        // Receives the adapter's item count from before this page is merged in,
                        // together with the page wrapper.
                        setHasMore(myReviewAdapter.getItemCount(), response.getData());
                        // The response arrives asynchronously, and by then unbind may have set
                        // recyclerview to null. In that case the adapter is not updated.
                        if (recyclerview != null && myReviewAdapter != null) {
                            // A refresh replaces all rows; otherwise the new page is appended
                            // after the existing ones.
                            if (isRefresh) {
                                myReviewAdapter.setDataList(response.getData().getData());
                            } else {
                                myReviewAdapter.addAll(response.getData().getData());
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Hands the request's error code and message to finishRefresh once the
                        // call has ended.
                        finishRefresh(errCode, errMsg);
                    }

                });
    }
}
