/*
 * Shows a search screen whose stored keyword history and result list share one RecyclerView, with
 * the search kind read from the launching intent. Submitting a keyword from the keyboard stores it
 * in DBSearchManager under that kind, clears the history, resets paging and starts a refresh.
 * onRefresh then puts the matching result adapter in place, and requestData sends a paged keyword
 * query whose reply replaces or extends that adapter's list. The close icon switches back to the
 * history view, and tapping a history row searches that keyword again.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.content.Context;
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
import com.quamevio.smartcampus.adapter.ResourceSubjectAdapter;
import com.quamevio.smartcampus.adapter.SearchHostroyAdapter;
import com.quamevio.smartcampus.adapter.VideoAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.SubjectBean;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.DBSearchManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseRefreshActivity implements SearchHostroyAdapter.OnItemClick {
    /**
     * These six view fields are assigned and later cleared by SearchActivity_ViewBinding, so they
     * are null before binding and after unbind.
     */
    TextView txtSearch;
    LinearLayout layoutSearch;
    EditText editSearch;
    ImageView icClose;
    TextView txtCancel;
    RecyclerView recyclerview;
    public static final String KEY_TYPE = "type";

    /**
     * Stores search history per type; it is created in initView, and all history reads and writes
     * go through it.
     */
    DBSearchManager dbSearchManager;
    /**
     * The keyword sent by requestData, set either from the trimmed edit text or from a clicked
     * history row.
     */
    String searchKey;
    private VideoAdapter videoAdapter;
    private SearchHostroyAdapter searchHostroyAdapter;
    private ResourceSubjectAdapter resourceSubjectAdapter;
    /**
     * Selects the search kind: 1 searches videos and 2 searches subject resources. Any other value
     * only lists history, and requestData sends nothing for it.
     */
    int type = 0;


    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_search;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (getIntent() != null) {
            // With no extra, the type stays 0, so the screen only shows history.
            type = getIntent().getIntExtra(KEY_TYPE, 0);
        }
        dbSearchManager = new DBSearchManager(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        int margin = getResources().getDimensionPixelSize(R.dimen.margin);
        // The cast assumes the RecyclerView's parent is a FrameLayout; only the side margins are
        // changed, and top and bottom stay 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.itc_white));

        videoAdapter = new VideoAdapter(this, true);
        resourceSubjectAdapter = new ResourceSubjectAdapter(this);
        searchHostroyAdapter = new SearchHostroyAdapter(this);
        searchHostroyAdapter.setOnItemClick(this);
        // History is the first list shown, loaded for the current type.
        searchHostroyAdapter.setDataList(dbSearchManager.getSearchAll(type));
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
                icClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and a hardware Enter key count as a submit. With
                // Enter, only ACTION_DOWN passes, so one key press searches once instead of twice.
                // A null event, as from the soft keyboard action, always passes the action check.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchKey = editSearch.getText().toString().trim();
                    L.i(TAG, "searchKey:" + searchKey);
                    // A keyword that is blank after trimming shows a toast and returns false, so
                    // nothing is stored or requested.
                    if (TextUtils.isEmpty(searchKey)) {
                        ShowToast.showToast(R.string.empty_search);
                        return false;
                    }
                    // The keyword is stored before the request, so it appears in history even if
                    // the request fails.
                    dbSearchManager.addSearch(type, searchKey);
                    searchHostroyAdapter.clear();
                    // Paging restarts at 1 for each new keyword; refresh is switched on because
                    // the close icon and the default type switch it off.
                    page_index = 1;
                    refreshLayout.setEnableRefresh(true);
                    autoRefresh();//请求数据
                    AppManager.hideSoft(SearchActivity.this, v);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The adapter is swapped before the base refresh handling runs, so replies land in the
        // adapter already on screen.
        refreshSearchResult();
        super.onRefresh(refreshlayout);
    }

    private void refreshSearchResult() {
        switch (type) {
            case 1:
                recyclerview.setAdapter(videoAdapter);
                break;
            case 2:
                recyclerview.setAdapter(resourceSubjectAdapter);
                break;//搜索结果显示
            default:
                // Types with no result list turn refresh off again and reload history, so a pull
                // shows the stored keywords instead of results.
                refreshLayout.setEnableRefresh(false);
                searchHostroyAdapter.setDataList(dbSearchManager.getSearchAll(type));
                recyclerview.setAdapter(searchHostroyAdapter);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The close icon returns to the history view. It clears the keyword, collapses the
            // input row and shows the search text in its place.
            case R.id.ic_close:
                refreshLayout.setEnableRefresh(false);
                searchHostroyAdapter.setDataList(dbSearchManager.getSearchAll(type));
                recyclerview.setAdapter(searchHostroyAdapter);
                loadingLayout.showContent();
                editSearch.setText("");
                searchKey = "";
                layoutSearch.setVisibility(View.GONE);
                txtSearch.setVisibility(View.VISIBLE);
                AppManager.hideSoft(this, editSearch);
                break;
            case R.id.txt_cancel:
                AppManager.hideSoft(this, editSearch);
                back();
                break;
            case R.id.txt_search:
                // The search text toggles the input row. If the row was hidden, it is shown,
                // focused and the keyboard is opened.
                boolean show = layoutSearch.getVisibility() == View.VISIBLE;
                txtSearch.setVisibility(show ? View.VISIBLE : View.GONE);
                layoutSearch.setVisibility(show ? View.GONE : View.VISIBLE);
                if (!show) {
                    // requestFocus succeeds only on a focusable view, so focusability is set
                    // first.
                    editSearch.setFocusable(true);
                    editSearch.setFocusableInTouchMode(true);
                    editSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editSearch, 0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int postion, String content) {
        // Unlike a typed search, this reuses the stored keyword without adding it to history again
        // or touching page_index or the refresh switch.
        searchKey = content;
        AppManager.hideSoft(this, editSearch);
        L.i(TAG, "onItemClick:" + searchKey);
        autoRefresh();//请求数据
    }

    @Override
    public void onDelete(int postion, String content) {
        // After deleting, the list is reloaded from the database rather than edited in place, so
        // it matches what is stored.
        dbSearchManager.del(type, content);
        searchHostroyAdapter.setDataList(dbSearchManager.getSearchAll(type));
    }

    @Override
    public void requestData() {
        super.requestData();
        switch (type) {
            case 1://视频
                // The video search sends authority=1 and status_m3u8=1 with the keyword, and pages
                // by page_index.
                OkHttpUtils.get()
                        .tag(TAG)
                        .setPath("/appapi/video/video_list")
                        .addParams("authority", 1)
                        .addParams("status_m3u8", 1)
                        .addParams("keyword", searchKey)
                        .addParams("page_index", page_index)
                        .build()
                        .execute(new AppGenericsCallback<DataBeanList<VideoBean>>() {
                            @Override
                            public void onAfter(int id, ErrCode errCode, String errMsg) {
                                super.onAfter(id, errCode, errMsg);
                                // finishRefresh is given the error code and message from onAfter.
                                finishRefresh(errCode, errMsg);
                            }

                            @Override
                            public void onResponse(DataBeanList<VideoBean> response, int id) {
                                super.onResponse(response, id);
                                // With a missing reply or list, the empty view is shown only on a
                                // refresh. During load-more, the current items stay.
                                if (response == null || response.getData() == null || response.getData().getData() == null) {
                                    if (isRefresh) showEmpty();//没有数据展示空界面
                                } else {
                                    // setHasMore receives the adapter's count before this page is
                                    // applied, together with the reply's data wrapper.
                                    setHasMore(videoAdapter.getItemCount(), response.getData());
                                    if (isRefresh) {
                                        // A refresh replaces the list; a load-more appends the
                                        // page to it.
                                        videoAdapter.setDataList(response.getData().getData());
                                    } else {
                                        videoAdapter.addAll(response.getData().getData());
                                    }
                                }
                            }
                        });
                break;
            case 2://专题查
                // The subject search uses different paging names, page and size with 10 per page,
                // and filters with data_type=2 and status=1.
                OkHttpUtils.get()
                        .tag(TAG)
                        .setPath("/appapi/resource/resource")
                        .addParams("keyword", searchKey)
                        .addParams("page", page_index)
                        .addParams("size", 10)
                        .addParams("data_type", 2)
                        .addParams("status", 1)
                        .build()
                        .execute(new AppGenericsCallback<DataBeanList<SubjectBean>>() {
                            @Override
                            public void onAfter(int id, ErrCode errCode, String errMsg) {
                                super.onAfter(id, errCode, errMsg);
                                finishRefresh(errCode, errMsg);
                            }

                            @Override
                            public void onResponse(DataBeanList<SubjectBean> response, int id) {
                                super.onResponse(response, id);
                                if (response != null && response.getData() != null && response.getData().getData() != null) {
                                    // The order matches the video branch: the count is read before
                                    // the page replaces or extends the list.
                                    setHasMore(resourceSubjectAdapter.getItemCount(), response.getData());
                                    if (isRefresh) {
                                        resourceSubjectAdapter.setDataList(response.getData().getData());
                                    } else {
                                        resourceSubjectAdapter.addAll(response.getData().getData());
                                    }
                                } else {
                                    if (isRefresh) showEmpty();//没有数据展示空界面
                                }
                            }
                        });
                break;
        }
    }
}
