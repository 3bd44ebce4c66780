/*
 * Lists stored download tasks of one download type in a refreshable list, and lets the user select
 * and delete them. getInstance puts the type into the arguments and onCreate reads it back.
 * initView builds the database helper, the adapter and the list, and requestData reloads every
 * matching record from the database in one pass with no paging. The edit, select-all and delete
 * callbacks act on the adapter's check map, which is keyed by list position. Deleting cancels each
 * checked task, removes its database record by URL, and then reloads.
 */
package com.quamevio.smartcampus.fragments.downloadfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.DownloadAdapter;
import com.quamevio.smartcampus.base.ParentTabFragment;
import com.quamevio.smartcampus.bean.data.LessonVideoDetailBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadFragment extends ParentTabFragment {
    private int type;
    private DownloadAdapter downloadAdapter;

    public RecyclerView recyclerView;
    private BreakpointSQLiteHelper breakpointSQLiteHelper;

    /**
     * Keeping the type in the argument bundle means the framework restores it when it recreates
     * the fragment.
     */
    public static DownloadFragment getInstance(int type) {
        DownloadFragment downloadFragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the type stays 0, the same as the default given to getInt.
        if (arguments != null)
            this.type = arguments.getInt("type", 0);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The helper is created here rather than in requestData, so it must exist before the first
        // refresh reaches the database query.
        breakpointSQLiteHelper = BreakpointSQLiteHelper.getInstance(mContext);
        setEmtryPicture(R.drawable.no_download);
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = view.findViewById(R.id.recyclerView);
        downloadAdapter = new DownloadAdapter(getActivity());
        downloadAdapter.setType(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setAdapter(downloadAdapter);
        // All records arrive in one query, so loading more is switched off.
        refreshLayout.setEnableLoadMore(false);

        // Called last, after the helper and adapter that requestData uses are set up.
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Builds a pattern with % wildcards around the stored record text, used as the query
        // filter. For type 2 it is %"downloadType":2%, which picks records whose text contains
        // that key and value.
        String filter = "%\"downloadType\":" + type + "%";
        List<DownloadTask> tasks = breakpointSQLiteHelper.queryDownloadRecord(filter);
        // The query runs synchronously, so the refresh is ended at once with success and no
        // further pages, and then the list gets the fresh records.
        downloadAdapter.clear();
        finishRefresh(ErrCode.SUCCESS, "");
        setHasMore(false);
        downloadAdapter.setDataList(tasks);
    }

    private synchronized void setStudyCount(long videoId, final TextView textView) {
        OkHttpUtils.get().setPath("/appapi/video/video")
                .addParams("videoid", videoId)
                .addParams("user_id", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<LessonVideoDetailBean>() {
            @Override
            public void onAfter(int id, ErrCode ec, String msg) {
                super.onAfter(id, ec, msg);
                if (ec != ErrCode.SUCCESS) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onResponse(LessonVideoDetailBean response, int id) {
                super.onResponse(response, id);
                if (textView != null) {
                    textView.setText(String.format(Locale.CHINA, "%d人学习过", response.getData().getStudy_user_count()));
                }
            }
        });
    }

    @Override
    public boolean onClickEdit(View v, LinearLayout ll_bottom) {
        // A visible bottom bar means the list is already in edit mode, so this call leaves it.
        // Checks are cleared on the way out so none carry over into the next edit session.
        boolean is_edit = ll_bottom.getVisibility() == View.VISIBLE;
        if (is_edit) {
            downloadAdapter.clearAllChecks();
        }
        downloadAdapter.setEdit(!is_edit);
        return false;
    }

    @Override
    public void onClickBottomLeft(View view, TextView tv_bottom_right) {
        // Toggles the button's selected state and uses the new state to check or uncheck every
        // item, then swaps the label between the select-all and cancel-all strings.
        view.setSelected(!view.isSelected());
        downloadAdapter.setAllCheck(view.isSelected());
        if (view instanceof TextView)
            ((TextView) view).setText(view.isSelected() ? R.string.cancel_all_check : R.string.all_check);
    }

    @Override
    public void onClickBottomRight(View view, TextView tv_bottom_right) {
        // Looks for at least one checked entry and stops at the first. With an empty check map it
        // stays false and only the toast is shown.
        boolean isCheck = false;
        for (int key : downloadAdapter.getChecks().keySet()) {
            isCheck = downloadAdapter.getChecks().get(key);
            if (isCheck) break;
        }
        if (isCheck) {
            new DialogBuilder().setLayoutId(R.layout.pop_delete)
                    .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                        @Override
                        public void initView(final BaseDialog dialog, View mContentView) {
                            TextView txt_msg = mContentView.findViewById(R.id.txt_msg);
                            TextView txt_cancel = mContentView.findViewById(R.id.txt_cancel);
                            TextView txt_sure = mContentView.findViewById(R.id.txt_sure);
                            txt_msg.setText("删除资源后需重新下载");
                            txt_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                }
                            });
                            txt_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each key is a position in the adapter's data list. Deletion
                                    // therefore runs before requestData, which replaces that list
                                    // and would leave the positions pointing at other tasks.
                                    for (Map.Entry<Integer, Boolean> entry : downloadAdapter.getChecks().entrySet()) {
                                        if (entry.getValue()) {
                                            DownloadTask task = downloadAdapter.getDataList().get(entry.getKey());
                                            // The task is cancelled before its record is removed,
                                            // and the record is found by the task's URL.
                                            task.cancel();
                                            breakpointSQLiteHelper.deleteDownloadRecord(task.getUrl());
                                        }
                                    }
                                    // Clearing checks before the reload keeps old positions from
                                    // marking rows of the new list.
                                    downloadAdapter.clearAllChecks();
                                    requestData();
                                    dialog.cancel();
                                }
                            });
                        }
                    }).build(mContext).show();
        } else {
            ShowToast.showToast("请选择要删除的对象");
        }

    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public boolean getAllCheck() {
        // Before initView creates the adapter nothing can be selected, so this answers false.
        if (downloadAdapter!=null){
            return downloadAdapter.isAllCheck;
        }
        return false;
    }
}
