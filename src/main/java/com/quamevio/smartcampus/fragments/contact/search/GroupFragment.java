/*
 * Searches chat groups by keyword and lists the results page by page in a RecyclerView inside the
 * base fragment's refresh layout. refreshData stores a non-empty key, resets page_index to 1 and
 * calls requestData, which sends the key, the user id and the current page to the chatGroup
 * endpoint in pages of 10. The response callback either replaces the adapter's list (when
 * isRefresh is set) or appends to it. onAfter passes the error code and message to finishRefresh.
 * Results are dropped while the adapter is still null, so initView has to have run before a
 * response is useful.
 */
package com.quamevio.smartcampus.fragments.contact.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ChatGroupAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.ChatGroupBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

public class GroupFragment extends BaseFragment {

    /**
     * Assigned by GroupFragment_ViewBinding from R.id.recyclerview_group; it is null before
     * binding and after unbind.
     */
    RecyclerView recyclerviewGroup;
    private ChatGroupAdapter chatGroupAdapter;
    /**
     * Last non-empty key given to refreshData; requestData sends it again with every page it asks
     * for.
     */
    private String searchKey;

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.fragment_fragment_group;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerviewGroup.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerviewGroup.setLayoutManager(new LinearLayoutManager(mContext));
        chatGroupAdapter = new ChatGroupAdapter(mContext);
        recyclerviewGroup.setAdapter(chatGroupAdapter);
        refreshLayout.setEnablePureScrollMode(false);
        // Repeats a search for a key stored earlier; a null or empty key returns at once in
        // refreshData, so a fresh fragment sends nothing until refreshData gets a real key.
        refreshData(searchKey);

    }

    public void refreshData(String searchKey) {
        // Empty or null keys are ignored, so the previous key and the list already shown stay as
        // they are.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        this.searchKey = searchKey;
        // A new key always starts from the first page; e.g. after pages 1 to 3 of an old key,
        // page_index goes back to 1.
        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();

        // Query sends the current user id, the stored key, the current page and a page size of 10;
        // data_type is passed as written.
        OkHttpUtils.get()
                .setPath("/appapi/message/chatGroup")
                .addParams("user_id", AppManager.getUserId())
                .addParams("keyword", searchKey)
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .addParams("data_type", 2)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<ChatGroupBean>>() {
                    @Override
                    public void onResponse(DataBeanList<ChatGroupBean> response, int id) {
                        super.onResponse(response, id);
                        // A response that arrives before initView has built the adapter is
                        // discarded; onAfter below still ends the refresh.
                        if (chatGroupAdapter == null) {
                            return;
                        }
                        // Three levels must be present: the response, its page object and the item
                        // list inside it.
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // The item count is read before the new page is applied, then passed
                            // with the page to setHasMore.
                            setHasMore(chatGroupAdapter.getItemCount(), response.getData());
                            // On a refresh the list is replaced; otherwise items are appended,
                            // e.g. 10 shown plus a page of 10 gives 20.
                            if (isRefresh) {
                                chatGroupAdapter.setDataList(response.getData().getData());
                            } else {
                                chatGroupAdapter.addAll(response.getData().getData());
                            }
                        } else {
                            // A missing list shows the empty state only on a refresh; a failed
                            // later page leaves the items already shown.
                            if (isRefresh) {
                                showEmpty();
                            }
                        }

                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String e) {
                        super.onAfter(id, errCode, e);
                        finishRefresh(errCode, e);
                    }
                });
    }

}
