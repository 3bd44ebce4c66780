/*
 * Shows the current user's own uploaded videos as a paged list and lets the user select and delete
 * them. The right title button toggles editMode, which shows or hides the bottom bar and tells
 * MyLessonAdapter to enter or leave edit state. The back key and toolbar back leave edit mode
 * first instead of finishing. allSelected is kept in step with the adapter in both directions:
 * through OnAllCheckListener from the adapter and setSelectAll to it. The top bar opens
 * UploadResourceActivity, and an EventUpload on the default EventBus triggers a refresh.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.MyLessonAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.bean.event.EventUpload;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnAllCheckListener;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyClazzActivity extends BaseRefreshActivity {

    Button allSelector;
    Button delete;
    RecyclerView recyclerView;
    TextView uploadText;

    MyLessonAdapter listBaseAdapter;
    /**
     * Toggled only by the right title button; the back handlers check it to decide whether to
     * leave edit mode or the screen.
     */
    private boolean editMode = false;
    /**
     * Mirrors whether the adapter has every item checked, and drives the select-all button's
     * label.
     */
    boolean allSelected = false;

    @Override
    public void loadContentTop(int layoutTop) {
        super.loadContentTop(layoutTop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top and bottom layouts are loaded before the view lookups below run.
        loadContentTop(R.layout.top_upload);
        loadContentBottom(R.layout.layout_bottom);
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);
        allSelector = findViewById(R.id.ui_left);
        delete = findViewById(R.id.ui_right);

        uploadText = findViewById(R.id.myresource_uploadText);
        uploadText.setText("上传课程");

        // The bottom bar starts hidden and only appears in edit mode.
        layoutBottom.setVisibility(View.GONE);//屏蔽全选和删除
        listBaseAdapter = new MyLessonAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        recyclerView.setAdapter(listBaseAdapter);

        listBaseAdapter.setOnAllCheckListener(new OnAllCheckListener() {
            @Override
            public void onAllCheck(boolean all) {
                // The label is rewritten only when the adapter's reported state differs from
                // allSelected.
                if (all != allSelected) {
                    allSelected = all;
                    setAllSelectUi();
                }
            }
        });

        viewHolderBar.txtTitle.setText("我的课程");

        viewHolderBar.txtRight.setText(R.string.edit);
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode always starts with nothing selected, in both the label and
                // the adapter; leaving only hides the bar. Either way the adapter gets the new
                // mode.
                editMode = !editMode;
                if (editMode) {
                    viewHolderBar.txtRight.setText(R.string.cancel);
                    layoutBottom.setVisibility(View.VISIBLE);
                    allSelected = false;
                    setAllSelectUi();
                    listBaseAdapter.setSelectAll(allSelected);
                } else {
                    viewHolderBar.txtRight.setText(R.string.edit);
                    layoutBottom.setVisibility(View.GONE);
                }
                listBaseAdapter.setEdit(editMode);
            }
        });
        initControlView();// 控制按钮
        layoutTop.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(MyClazzActivity.this, UploadResourceActivity.class);
            intent.putExtra("isResource", false);
            startActivity(intent);
        });
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Only videos created by the current user are requested. status_m3u8 is sent as -1, and
        // page_index is the inherited page counter.
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/video/video_list")
                .addParams("create_id", AppManager.getUserId())
                .addParams("status_m3u8", -1)
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<VideoBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        finishRefresh(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(DataBeanList<VideoBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            if (response.getData() != null) {
                                if (response.getData().getData() != null) {
                                    // setHasMore gets the item count from before this page is
                                    // merged; isRefresh then chooses between replacing and
                                    // appending.
                                    setHasMore(listBaseAdapter.getItemCount(), response.getData());
                                    if (isRefresh) {
                                        listBaseAdapter.setDataList(response.getData().getData());
                                    } else {
                                        listBaseAdapter.addAll(response.getData().getData());
                                    }
                                } else {
                                    // Empty or missing data shows the empty view only on refresh;
                                    // otherwise the rows already loaded stay.
                                    if (isRefresh) {
                                        showEmpty();
                                    }
                                }
                            } else {
                                if (isRefresh) {
                                    showEmpty();
                                }
                            }
                        } else {
                            if (isRefresh) {
                                showEmpty();
                            }
                        }
                    }
                });
    }


    private void setAllSelectUi() {
        if (allSelected) {
            allSelector.setText("取消全选");
        } else {
            allSelector.setText("全选");
        }
    }

    /**
     * 初始化全选和删除按钮
     */
    private void initControlView() {
        allSelector.setText("全选");
        allSelected = false;
        // Toggles the label and the adapter's selection together.
        allSelector.setOnClickListener(v -> {
            allSelected = !allSelected;
            setAllSelectUi();
            listBaseAdapter.setSelectAll(allSelected);
        });

        delete.setOnClickListener(v -> {
            final TipDialogUtil util = new TipDialogUtil(this);
            util.DialogBuilder("确定删除吗？", "删除后内容将不可找回", v1 -> {
                // The checked ids are read when the user confirms, not when the dialog opens.
                List<String> videoIdList = listBaseAdapter.getCheckDatas();
                if (videoIdList.size() < 1) {
                    ShowToast.showToast("没有删除内容");
                } else {
                    // All checked ids go in one request as an array under videoid.
                    OkHttpUtils.delete().setPath("/appapi/video/video")
                            .addParams("videoid", videoIdList.toArray(new String[0]))
                            .addParams("type", 1)
                            .build()
                            .execute(new AppGenericsCallback<Bean>(true, true) {
                                @Override
                                public void onAfter(int id, ErrCode errCode, String errMsg) {
                                    super.onAfter(id, errCode, errMsg);
                                    // On success, an active select-all is turned off through
                                    // performClick so the label and flag flip together. Then the
                                    // adapter's selection is cleared and the list reloads from
                                    // page 1. The dialog is dismissed whatever the outcome.
                                    if (errCode == ErrCode.SUCCESS) {
                                        if (allSelected) {
                                            allSelector.performClick();
                                        }
                                        listBaseAdapter.setSelectAll(false);
                                        page_index = 1;
                                        requestData();
                                    }
                                    util.dismiss();
                                }
                            });
                }
                // The dialog is also dismissed as soon as the request is sent or the
                // empty-selection toast is shown, without waiting for the response.
                util.dismiss();
            });
            util.show();

        });
        // If a refresh or load-more indicator is already running when the controls are set up, it
        // is finished here.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode the back key leaves edit mode through the title button's handler and is
        // consumed, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            /*编辑模式退出，但是不退出活动*/
            viewHolderBar.txtRight.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back() {
        // Toolbar back follows the same rule as the back key.
        if (editMode) {
            viewHolderBar.txtRight.performClick();
        } else {
            finish();
        }
    }


    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; any upload event
     * starts a refresh.
     */
    @Subscribe
    public void eventData(EventUpload upload) {
        L.i(TAG, "eventbus:" + upload);

        refreshLayout.autoRefresh();

    }
}
