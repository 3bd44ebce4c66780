/*
 * Runs one keyword search over both contacts and chat groups and shows a short preview of each.
 * refreshData stores a non-empty keyword and calls requestData, which sends two independent GET
 * requests that each ask for the first three results. refreshContactsDatas and refreshGroupDatas
 * fill the adapters, put a count on a "more" row and switch the empty text on or off. Tapping a
 * "more" row casts the activity to SearchContactGroupActivity and moves it to page 1 or page 2, so
 * the fragment must be hosted there.
 */
package com.quamevio.smartcampus.fragments.contact.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.SearchContactGroupActivity;
import com.quamevio.smartcampus.adapter.ChatGroupAdapter;
import com.quamevio.smartcampus.adapter.StickyAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.ChatGroupBean;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.BeanDataData;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

/**
 * 通讯录
 */
public class AllFragment extends BaseFragment {

    @BindView(R.id.txt_tab)
    TextView txtTab;
    @BindView(R.id.recyclerview_contact)
    RecyclerView recyclerviewContact;
    @BindView(R.id.txt_contact_more)
    TextView txtContactMore;
    @BindView(R.id.layout_contacts_more)
    LinearLayout layoutContactsMore;
    @BindView(R.id.txt_contact_empty)
    TextView txtContactEmpty;
    @BindView(R.id.txt_tab_group)
    TextView txtTabGroup;
    @BindView(R.id.recyclerview_group)
    RecyclerView recyclerviewGroup;
    @BindView(R.id.txt_group_more)
    TextView txtGroupMore;
    @BindView(R.id.layout_group_more)
    LinearLayout layoutGroupMore;
    @BindView(R.id.txt_group_empty)
    TextView txtGroupEmpty;
    /**
     * Holds the last keyword that refreshData accepted. It is null until then, and both requests
     * send it as the search term.
     */
    private String searchKey;
    StickyAdapter stickyAdapter;
    private ChatGroupAdapter chatGroupAdapter;
    /**
     * Read from the arguments in initView and passed to StickyAdapter. It is public so the host
     * can read or set it.
     */
    public boolean isAddContacts;


    public static AllFragment getInstance(boolean isAddContacts) {
        Bundle args = new Bundle();
        args.putBoolean("isAddContacts", isAddContacts);
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.layout_contacts_more, R.id.layout_group_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_contacts_more:
                break;
            case R.id.layout_group_more:
                break;
        }
    }

    @Override
    public void initView(View rootview) {
        super.initView(rootview);
        // The flag is read here rather than in onCreate, so it holds its argument value only after
        // the view has been set up.
        if(getArguments()!=null){
            isAddContacts = getArguments().getBoolean("isAddContacts");
        }
        FragmentActivity context = getActivity();
        // Both sections start empty with their "more" rows hidden, so the fragment shows empty
        // text until the first results arrive.
        layoutContactsMore.setVisibility(View.GONE);
        txtContactEmpty.setVisibility(View.VISIBLE);
        layoutGroupMore.setVisibility(View.GONE);
        txtGroupEmpty.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(false);

        recyclerviewContact.addItemDecoration(new SimpleDividerDecoration(context));
        recyclerviewContact.setLayoutManager(new LinearLayoutManager(context));
        // Type code "0" is the same value that UserListFragment uses to fetch chat contacts.
        stickyAdapter = new StickyAdapter(context, "0", isAddContacts);
        recyclerviewContact.setAdapter(stickyAdapter);

        recyclerviewGroup.addItemDecoration(new SimpleDividerDecoration(context));
        recyclerviewGroup.setLayoutManager(new LinearLayoutManager(context));
        chatGroupAdapter = new ChatGroupAdapter(context);
        recyclerviewGroup.setAdapter(chatGroupAdapter);

        refreshLayout.setEnablePureScrollMode(false);
        // On first creation searchKey is still null and this call returns at once. It loads only
        // when the instance already holds a keyword, for example after its view is rebuilt.
        refreshData(searchKey);
    }

    /**
     * A null or empty keyword is ignored, and the last results stay on screen.
     */
    public void refreshData(String searchKey) {
        if(TextUtils.isEmpty(searchKey)){
            return;
        }
        this.searchKey = searchKey;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Asks for page 1 with size 3, which matches the three-row preview. The other fixed values
        // are sent unchanged.
        OkHttpUtils.get()
                .setPath("/appapi/user/check_chat_friend")
                .addParams("check_power", 1)
                .addParams("status", 1)
                .addParams("org_id", 1)
                .addParams("userid", AppManager.getUserId())
                .addParams("name", searchKey)
                .addParams("page", 1)
                .addParams("size", 3)
                .addParams("data_type", 2)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<UserBean>>() {
                    @Override
                    public void onResponse(DataBeanList<UserBean> response, int id) {
                        super.onResponse(response, id);
                        // The adapter is null if a response arrives before initView has run, and
                        // the result is dropped in that case.
                        if (null == stickyAdapter) {
                            return;
                        }
                        // Paging is turned off because only the preview page is ever requested.
                        setHasMore(false);
                        refreshContactsDatas(response.getData());
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Each of the two requests calls finishRefresh on its own, so it runs
                        // twice for every search.
                        finishRefresh(errCode, errMsg);
                    }
                });

        // The group search uses its own parameter names, keyword, page_index and page_size, and is
        // also limited to three rows.
        OkHttpUtils.get()
                .setPath("/appapi/message/chatGroup")
                .addParams("user_id", AppManager.getUserId())
                .addParams("keyword", searchKey)
                .addParams("page_index", 1)
                .addParams("page_size", 3)
                .addParams("data_type", 2)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<ChatGroupBean>>() {
                    @Override
                    public void onResponse(DataBeanList<ChatGroupBean> response, int id) {
                        super.onResponse(response, id);
                        if (null == chatGroupAdapter) {
                            return;
                        }
                        refreshGroupDatas(response.getData());
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        finishRefresh(errCode, errMsg);
                    }
                });
    }

    /**
     * data_sum drives the count label and the "more" row, while the rows shown come from getData.
     */
    public void refreshContactsDatas(BeanDataData<UserBean> data) {
        if (null == data) {
            return;
        }
        // unbind clears txtContactMore, so a response that arrives after the view is destroyed
        // stops here.
        if (null == txtContactMore) {
            return;
        }
        int dataSum = data.getData_sum();
        if (dataSum > 0) {
            stickyAdapter.setDataList(data.getData());
            String text = getResources().getString(R.string.contacts_more);
            // The label is capped at "10+". A total of 7 shows "7", and any total of 10 or more
            // shows "10+".
            txtContactMore.setText(String.format(text, dataSum < 10 ? dataSum + "" : "10+"));
            // This listener replaces the one set by the binding class, so a tap now moves the host
            // to page 1 and no longer reaches onViewClicked.
            layoutContactsMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchContactGroupActivity) getActivity()).setCurrentPager(1);
                }
            });
            // The "more" row appears only when the total is above the three rows fetched. With a
            // total of 3 it stays hidden, and with 4 it is shown.
            if (dataSum > 3) {
                layoutContactsMore.setVisibility(View.VISIBLE);
            } else {
                layoutContactsMore.setVisibility(View.GONE);
            }
            txtContactEmpty.setVisibility(View.GONE);
        } else {
            // With zero matches the old rows are cleared, so results for an earlier keyword do not
            // stay visible.
            stickyAdapter.clear();
            layoutContactsMore.setVisibility(View.GONE);
            txtContactEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same steps as refreshContactsDatas but for chat groups, and a tap moves the host
     * to page 2.
     */
    public void refreshGroupDatas(BeanDataData<ChatGroupBean> data) {
        if (null == data) {
            return;
        }
        // unbind clears txtContactMore together with the group views, so this check also stops
        // updates once the view is gone.
        if (null == txtContactMore) {
            return;
        }
        int dataSum = data.getData_sum();
        if (dataSum > 0) {
            chatGroupAdapter.setDataList(data.getData());
            String text = getResources().getString(R.string.group_more);
            txtGroupMore.setText(String.format(text, dataSum < 10 ? dataSum + "" : "10+"));
            layoutGroupMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchContactGroupActivity) getActivity()).setCurrentPager(2);
                }
            });
            if (dataSum > 3) {
                layoutGroupMore.setVisibility(View.VISIBLE);
            } else {
                layoutGroupMore.setVisibility(View.GONE);
            }
            txtGroupEmpty.setVisibility(View.GONE);
        } else {
            chatGroupAdapter.clear();
            layoutGroupMore.setVisibility(View.GONE);
            txtGroupEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the base class the layout that holds both the contact section and the group section.
     */
    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.fragment_fragment_all;
    }
}
