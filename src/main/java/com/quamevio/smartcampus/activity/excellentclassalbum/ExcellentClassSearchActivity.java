/*
 * Provides a search screen for class albums that switches one RecyclerView between two adapters: a
 * list of saved search keywords read from DBSearchManager, and paged album results fetched with
 * OkHttpUtils. The type field selects which list refreshSearchResult shows (0 for history, 1 for
 * results) and also turns pull-to-refresh off or on. A search starts either from the keyboard
 * action in the edit box or from a tapped history entry, and both store the keyword in searchKey.
 * requestData then sends that keyword with page_index and fills the results adapter. The close
 * icon returns the list to history without leaving the screen.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ExcellentClassAlbumListAdapter;
import com.quamevio.smartcampus.adapter.SearchHostroyExcellentAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.ExcellentClassAlbumBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.DBSearchManager;
import com.quamevio.smartcampus.utils.SizeUtils;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Implements SearchHostroyExcellentAdapter.OnItemClick so that taps and deletions in the history
 * list call back into onItemClick and onDelete below.
 */
public class ExcellentClassSearchActivity extends BaseRefreshActivity implements SearchHostroyExcellentAdapter.OnItemClick {
    /**
     * These six views are package-private so ExcellentClassSearchActivity_ViewBinding can assign
     * them and clear them in unbind; initView dereferences recyclerview and editSearch, so the
     * binding must have run first.
     */
    TextView txtSearch;
    LinearLayout layoutSearch;
    EditText editSearch;
    ImageView icClose;
    TextView txtCancel;
    RecyclerView recyclerview;

    DBSearchManager dbSearchManager;
    private Context mContext;
    private ExcellentClassAlbumListAdapter excellentClassAlbumAdapter;
    private SearchHostroyExcellentAdapter searchHostroyAdapter;
    /**
     * Keyword sent as the keyword parameter in requestData; it is set from the trimmed edit box
     * text or from a history tap, and reset to an empty string by the close icon.
     */
    String searchKey;
    /**
     * 0 shows search history with refresh disabled, and any other value shows album results;
     * requestData and onItemClick set it to 1.
     */
    int type = 0;

    @Override
    public int loadTopLayoutId() {
        return R.layout.page_search;
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mContext = this;
        dbSearchManager = new DBSearchManager(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        // The cast requires recyclerview's parent to be a FrameLayout, otherwise this line throws
        // ClassCastException; the margins are 16dp on the left and right only.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        layoutParams.setMargins(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.itc_white));
        excellentClassAlbumAdapter = new ExcellentClassAlbumListAdapter(this);
        // Tapping an album opens AlbumDetailActivity with its albumid and name as extras.
        excellentClassAlbumAdapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<ExcellentClassAlbumBean>() {
            @Override
            public void onItemClick(int position, ExcellentClassAlbumBean excellentClassAlbumBean) {
                Intent intent = new Intent(mContext, AlbumDetailActivity.class);
                intent.putExtra("albumid", excellentClassAlbumBean.getAlbumid());
                intent.putExtra("name", excellentClassAlbumBean.getName());
                startActivity(intent);
            }
        });

        searchHostroyAdapter = new SearchHostroyExcellentAdapter(this);
        searchHostroyAdapter.setOnItemClick(this);
        // Category 3 is the key for every read, add and delete of history on this screen, so all
        // of these calls must stay in step.
        searchHostroyAdapter.setDataList(dbSearchManager.getSearchAll(3));

        recyclerview.setAdapter(searchHostroyAdapter);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space reserved in the layout while
                // the box is empty.
                icClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or an Enter key, but for real key events only the
                // ACTION_DOWN half, so one Enter press is handled once; e.g. IME_ACTION_SEARCH
                // with a null event passes, while Enter with ACTION_UP fails the second clause and
                // returns false.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {

                    searchKey = editSearch.getText().toString().trim();
                    L.i(TAG, "searchKey:" + searchKey);

                    // Whitespace-only input trims to an empty string, shows the empty_search toast
                    // and returns false without saving or searching.
                    if (TextUtils.isEmpty(searchKey)) {
                        ShowToast.showToast(R.string.empty_search);
                        return false;
                    }

                    // The keyword is saved before the request so it appears the next time history
                    // is reloaded; clearing the history adapter and resetting page_index to 1
                    // makes the coming refresh start from the first page.
                    dbSearchManager.addSearch(3, searchKey);//保存搜索记录
                    searchHostroyAdapter.clear();//清空原有数据
                    page_index = 1;
                    refreshLayout.setEnableRefresh(true);
                    autoRefresh();
                    AppManager.hideSoft(ExcellentClassSearchActivity.this, v);//隐藏键盘

                    return true;
                }
                return false;
            }
        });

        // Starts in history mode, so the screen first shows the saved keywords with
        // pull-to-refresh disabled.
        type = 0;
        refreshSearchResult();

    }


    /**
     * 下拉刷新重写
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-applies the adapter for the current type before the base class handles the pull.
        refreshSearchResult();
        super.onRefresh(refreshlayout);
    }

    /**
     * @Describe 重新展示数据
     */
    private void refreshSearchResult() {
        // In history mode this also reloads the keywords from the database each time, so added and
        // deleted entries show up.
        if (type == 0) {//历史记录
            refreshLayout.setEnableRefresh(false);
            searchHostroyAdapter.setDataList(dbSearchManager.getSearchAll(3));
            recyclerview.setAdapter(searchHostroyAdapter);
        } else {
            refreshLayout.setEnableRefresh(true);
            recyclerview.setAdapter(excellentClassAlbumAdapter);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_search://搜索图标
                // isClose is true when the search box is already open; the tap then collapses it
                // back to the plain search label, otherwise it expands the box, focuses the edit
                // text and asks InputMethodManager to show the keyboard.
                boolean isClose = layoutSearch.getVisibility() == View.VISIBLE;

                txtSearch.setVisibility(isClose ? View.VISIBLE : View.GONE);
                layoutSearch.setVisibility(isClose ? View.GONE : View.VISIBLE);

                if (!isClose) {
                    // Focusable in touch mode must be set for requestFocus to succeed from a
                    // touch, and showSoftInput needs the view focused.
                    editSearch.setFocusable(true);
                    editSearch.setFocusableInTouchMode(true);
                    editSearch.requestFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editSearch, 0);
                }

                break;
            case R.id.ic_close:
                // Returns to the history list directly: refresh is disabled, the keywords are
                // reloaded, and loadingLayout.showContent clears any empty state left by the last
                // search before the box is emptied and collapsed.
                refreshLayout.setEnableRefresh(false);
                searchHostroyAdapter.setDataList(dbSearchManager.getSearchAll(3));
                recyclerview.setAdapter(searchHostroyAdapter);

                loadingLayout.showContent();
                editSearch.setText("");
                searchKey = "";
                layoutSearch.setVisibility(View.GONE);
                txtSearch.setVisibility(View.VISIBLE);
                AppManager.hideSoft(ExcellentClassSearchActivity.this, editSearch);
                break;
            case R.id.txt_cancel:
                // The keyboard is hidden before back() so it does not stay open over the previous
                // screen.
                AppManager.hideSoft(ExcellentClassSearchActivity.this, editSearch);
                back();
                break;

        }
    }

    @Override
    public void onItemClick(int position, String searchKey) {
        // A history tap searches that keyword directly, without going through the edit box and
        // without saving it again; type 1 switches to the results adapter before autoRefresh is
        // called.
        this.searchKey = searchKey;
        AppManager.hideSoft(ExcellentClassSearchActivity.this, editSearch);
        L.i(TAG, "onItemClick:" + this.searchKey);

        this.type = 1;
        refreshSearchResult();
        autoRefresh();
    }

    @Override
    public void onDelete(int position, String searchKey) {
        // Removes the keyword from category 3 in the database; this method does not change the
        // adapter's list.
        dbSearchManager.del(3, searchKey);
    }

    @Override
    public void requestData() {
        super.requestData();
        // Every request forces results mode, so the results adapter is attached and
        // pull-to-refresh enabled whatever started the load.
        this.type = 1;
        refreshSearchResult();

        // Only keyword and page_index vary between calls; the other parameters are fixed values.
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/album/albums_list")
                .addParams("authority", 1)
                .addParams("keyword", searchKey)
                .addParams("page_index", page_index)
                .addParams("study_section_id", 0)
                .addParams("grade_id", 0)
                .addParams("subject_id", 0)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<ExcellentClassAlbumBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String e) {
                        super.onAfter(id, errCode, e);
                        // Passes the error code and message to finishRefresh to end the refresh
                        // state.
                        finishRefresh(errCode, e);
                    }

                    @Override
                    public void onResponse(DataBeanList<ExcellentClassAlbumBean> response, int id) {
                        super.onResponse(response, id);
                        // A missing response, payload or inner list counts as no data: on a
                        // refresh the empty view is shown, and on a load-more the current list is
                        // left as it is.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh) {
                                showEmpty();
                            }

                            return;
                        }

                        // setHasMore receives the adapter's item count from before this page is
                        // applied.
                        setHasMore(excellentClassAlbumAdapter.getItemCount(), response.getData());
                        // A refresh replaces the list; any later page is appended to it.
                        if (isRefresh) {
                            excellentClassAlbumAdapter.setDataList(response.getData().getData());
                        } else {
                            excellentClassAlbumAdapter.addAll(response.getData().getData());
                        }

                        // The empty view is chosen from data_sum and only on a refresh; e.g. a
                        // refresh with data_sum 0 shows empty, while a later page always shows
                        // content.
                        if (isRefresh && response.getData().getData_sum() == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                        }
                    }
                });
    }
}
