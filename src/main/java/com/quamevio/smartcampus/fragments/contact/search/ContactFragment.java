/*
 * Shows the full contact search results for one keyword, loaded page by page. refreshData stores a
 * non-empty keyword, resets to the first page and calls requestData, which asks for ten contacts
 * per page. Each response either replaces the adapter's rows or is appended to them, depending on
 * the base class's isRefresh flag. Paging state is updated from the current row count and the
 * returned page.
 */
package com.quamevio.smartcampus.fragments.contact.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.StickyAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

/**
 * 通讯录
 */
public class ContactFragment extends BaseFragment {

    @BindView(R.id.recyclerview_contact)
    RecyclerView recyclerView;
    private String searchKey;
    StickyAdapter stickyAdapter;
    /**
     * Read from the arguments in initView and passed to StickyAdapter together with type code "0".
     */
    public boolean isAddContacts;

    public static ContactFragment getInstance(boolean isAddContacts) {
        Bundle args = new Bundle();
        args.putBoolean("isAddContacts", isAddContacts);
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootview) {
        super.initView(rootview);
        if(getArguments()!=null){
            isAddContacts = getArguments().getBoolean("isAddContacts");
        }
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        stickyAdapter = new StickyAdapter(mContext, "0", isAddContacts);
        recyclerView.setAdapter(stickyAdapter);

        refreshLayout.setEnablePureScrollMode(false);
        // Loads only if a keyword was set before the view was built. On first creation searchKey
        // is null and no request is sent.
        refreshData(searchKey);
    }


    public void refreshData(String searchKey) {
        if(TextUtils.isEmpty(searchKey)){
            return;
        }
        this.searchKey = searchKey;
        // Resetting to page 1 makes a new keyword start from the top instead of continuing the old
        // keyword's paging.
        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // page_index comes from the base class. Size 10 here differs from the three-row preview
        // that AllFragment requests.
        OkHttpUtils.get()
                .setPath("/appapi/user/check_chat_friend")
                .addParams("check_power", 1)
                .addParams("status", 1)
                .addParams("org_id", 1)
                .addParams("userid", AppManager.getUserId())
                .addParams("name", searchKey)
                .addParams("page", page_index)
                .addParams("size", 10)
                .addParams("data_type", 2)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<UserBean>>() {
                    @Override
                    public void onResponse(DataBeanList<UserBean> response, int id) {
                        super.onResponse(response, id);
                        if (null == stickyAdapter) {
                            return;
                        }
                        // If the response, its wrapper or its row list is missing, the empty state
                        // is shown and the adapter's rows are left untouched.
                        if(null == response || null == response.getData() || null == response.getData().getData()){
                            showEmpty();
                            return;
                        }
                        // The row count is read before this page is added, and it is passed
                        // together with the page itself.
                        setHasMore(stickyAdapter.getItemCount(), response.getData());
                        // When isRefresh is set the rows are replaced, and otherwise a later page
                        // is appended to them.
                        if (isRefresh) {
                            stickyAdapter.setDataList(response.getData().getData());
                        } else {
                            stickyAdapter.addAll(response.getData().getData());
                        }
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        finishRefresh(errCode, errMsg);
                    }
                });
    }

    /**
     * Gives the base class this fragment's layout through loadContainerId.
     */
    @Override
    public int loadContainerId() {
        return R.layout.fragment_fragment_contact;
    }
}
