/*
 * Runs one search across three tabs (all, contacts and groups), each a fragment in a ViewPager. A
 * keyword submitted from the box is stored in searchKey and passed to the refreshData of all three
 * fragments. Later conversation events from EventBus re-run the stored keyword in the all and
 * group tabs only. The fragments are fetched by position and cast, so their order in baseFragments
 * must stay all, contact, group, and the list is kept pointing at the instances the fragment
 * manager actually shows.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.event.EventConversation;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.contact.search.AllFragment;
import com.quamevio.smartcampus.fragments.contact.search.ContactFragment;
import com.quamevio.smartcampus.fragments.contact.search.GroupFragment;
import com.net.okhttp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索通讯录
 */
public class SearchContactGroupActivity extends BaseBarActivity {

    /**
     * initView fixes the order as 0 all, 1 contact, 2 group; refreshData and the event handler
     * cast by these positions.
     */
    List<Fragment> baseFragments = new ArrayList<>();
    EditText editSearch;
    ImageView icClose;
    TextView txtCancel;
    /**
     * Must hold at least as many titles as there are fragments, because getPageTitle indexes it
     * directly.
     */
    String[] titleArr;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Stays empty until the first non-empty submit, which keeps eventUpdateConversation from
     * searching too early.
     */
    String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        // Binding needs the content view set first, because it looks the views up in the window.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_close:
                editSearch.setText("");
                break;
            case R.id.txt_cancel:
                back();
                break;
        }
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_contact_search;
    }

    public void initView() {
        //全部
        baseFragments.add(AllFragment.getInstance(false));

        //联系人
        baseFragments.add(ContactFragment.getInstance(false));

        //其他群
        baseFragments.add(new GroupFragment());

        //设置标题
        titleArr = getResources().getStringArray(R.array.tab_contacts);

        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tableLayout);
        SmartPagerAdapter mAdapter = new SmartPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages, a limit of 3 keeps every fragment alive, so refreshData also reaches
        // tabs that are off screen.
        mViewPager.setOffscreenPageLimit(3);//保留fragment的数量

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH||
                        (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = editSearch.getText().toString().trim();
                    // searchKey is only overwritten by a non-empty key, so an empty submit keeps
                    // event-driven refreshes of the shown results.
                    if(TextUtils.isEmpty(key)){
                        ShowToast.showToast(R.string.empty_search);
                        return true;
                    }
                    searchKey = key;
                    L.i(TAG, "searchKey:" + searchKey);
                    AppManager.hideSoft(SearchContactGroupActivity.this, v);
                    refreshData(searchKey);
                    return true;
                }
                return false;
            }
        });

    }

    private class SmartPagerAdapter extends FragmentPagerAdapter {
        public SmartPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return baseFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArr[position];
        }

        @Override
        public Fragment getItem(int position) {
            return baseFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the fragment manager returns its own saved instance instead of
            // calling getItem. Replacing the list entry makes later refreshData calls reach the
            // fragment that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            baseFragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Delivered on the main thread. Nothing happens before a search or for events without a group
     * name; otherwise only the all and group tabs search again, and the contacts tab keeps its
     * results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdateConversation(EventConversation conversation) {
        if(TextUtils.isEmpty(searchKey)||
            TextUtils.isEmpty(conversation.groupName)){
            return;
        }
        AllFragment allFragment = (AllFragment) baseFragments.get(0);
        allFragment.refreshData(searchKey);
        GroupFragment groupFragment = (GroupFragment) baseFragments.get(2);
        groupFragment.refreshData(searchKey);
    }

    /**
     * The parameter shadows the field, but the one call passes the field itself, so both hold the
     * same keyword.
     */
    private void refreshData(String searchKey){
        AllFragment allFragment = (AllFragment) baseFragments.get(0);
        allFragment.refreshData(searchKey);
        ContactFragment contactFragment = (ContactFragment) baseFragments.get(1);
        contactFragment.refreshData(searchKey);
        GroupFragment groupFragment = (GroupFragment) baseFragments.get(2);
        groupFragment.refreshData(searchKey);
    }

    /**
     * Lets other code jump to a tab by its index in baseFragments.
     */
    public void setCurrentPager(int current) {
        mViewPager.setCurrentItem(current);
    }
}
