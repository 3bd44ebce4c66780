/*
 * Shows the user's own uploaded resources and supports deleting several at once. onCreate adds an
 * upload header and a bottom bar, wires the title's right button to toggle edit mode, and starts a
 * refresh. requestData loads the whole list from /appapi/resource/resource in one request. In edit
 * mode the select-all and delete buttons drive the adapter. The adapter reports back through
 * OnAllCheckListener, which keeps allSelected and the select-all label matched to the rows'
 * checked state. Back presses leave edit mode before they close the screen, and EventBus events
 * reload the list after uploads or patch a resource's study count.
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
import com.quamevio.smartcampus.adapter.MyResourceAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.SubjectBean;
import com.quamevio.smartcampus.bean.event.EventResCount;
import com.quamevio.smartcampus.bean.event.EventUpload;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnAllCheckListener;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyResourceActivity extends BaseRefreshActivity {


    RecyclerView recyclerView;

    MyResourceAdapter listBaseAdapter;

    /**
     * True while rows are selectable. Only the title bar's right button flips it, and the back
     * handlers click that button.
     */
    private boolean editMode = false;

    /**
     * Tracks whether every row is checked. The select-all button and the adapter's callback change
     * it, and entering edit mode resets it.
     */
    boolean allSelected = false;

    Button allSelector;
    Button delete;

    TextView uploadText;

    @Override
    public void loadContentTop(int layoutResId){
        super.loadContentTop(layoutResId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentTop(R.layout.top_upload);
        loadContentBottom(R.layout.layout_bottom);
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        allSelector = (Button)findViewById(R.id.ui_left);
        delete = (Button)findViewById(R.id.ui_right);
        uploadText = (TextView)findViewById(R.id.myresource_uploadText);
        // The footer starts hidden and appears only in edit mode.
        layoutBottom.setVisibility(View.GONE);
        listBaseAdapter = new MyResourceAdapter(this);
        //设置recyclerView：线性布局，水平or竖直；分割线；适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        recyclerView.setAdapter(listBaseAdapter);
        // The flag and the label are updated only when the adapter's report differs, so a repeated
        // identical report does nothing.
        listBaseAdapter.setOnAllCheckListener(new OnAllCheckListener() {
            @Override
            public void onAllCheck(boolean checkall) {
                if(allSelected != checkall){
                    allSelected = checkall;
                    setAllSelectUi();
                }
            }
        });
        viewHolderBar.txtTitle.setText("我的资源");
        viewHolderBar.txtRight.setText(R.string.edit);
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode shows the footer and clears any earlier selection, both the
                // flag and the adapter's rows. Leaving it only hides the footer and restores the
                // label. Either way, the adapter gets the new mode.
                editMode = !editMode;
                if(editMode){
                    viewHolderBar.txtRight.setText(R.string.cancel);
                    layoutBottom.setVisibility(View.VISIBLE);
                    allSelected = false;
                    setAllSelectUi();
                    listBaseAdapter.setSelectAll(allSelected);
                }else {
                    viewHolderBar.txtRight.setText(R.string.edit);
                    layoutBottom.setVisibility(View.GONE);
                }
                listBaseAdapter.setEdit(editMode);
            }
        });
        initControlView();

        // Tapping the header opens UploadResourceActivity with isResource set to true.
        layoutTop.setOnClickListener((v)->{
            Intent intent = new Intent();
            intent.setClass(MyResourceActivity.this, UploadResourceActivity.class);
            intent.putExtra("isResource",true);
            startActivity(intent);
        });
        autoRefresh();
    }

    @Override
    public void requestData(){
        super.requestData();
        // Both userid and create_id are the current user's id, and no page parameters are sent.
        OkHttpUtils.get().tag(TAG).setPath("/appapi/resource/resource")
                .addParams("userid", AppManager.getUserId())
                .addParams("create_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<ListBean<SubjectBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode info, String message) {
                        super.onAfter(id, info, message);
                        finishRefresh(info,message);
                    }

                    @Override
                    public void onResponse(ListBean<SubjectBean> response, int id) {
                        super.onResponse(response, id);
                        if(response!= null && response.getData() != null){
                            // The whole list arrives at once, so load-more is turned off and the
                            // adapter's list is always replaced, never appended.
                            setHasMore(false);
                            listBaseAdapter.setDataList(response.getData());
                        }else {
                            if(isRefresh){
                                showEmpty();
                            }
                        }

                    }

                });
    }

    private void setAllSelectUi() {
        if(allSelected){
            allSelector.setText("取消全选");
        }else {
            allSelector.setText("全选");
        }
    }

    private void initControlView() {
        allSelector.setText("全选");
        allSelected = false;
        // Flips the flag, then updates the label and every row's check state to match.
        allSelector.setOnClickListener(v->{
            allSelected = !allSelected;
            setAllSelectUi();
            listBaseAdapter.setSelectAll(allSelected);
        });
        delete.setOnClickListener(v->{
            TipDialogUtil tipDialogUtil = new TipDialogUtil(this);
            // Deletion runs only in the dialog's confirm callback.
            tipDialogUtil.DialogBuilder("确定删除吗？", "删除后内容将不可找回",(view)->{
                List<String> checkDatas = listBaseAdapter.getCheckDatas();
                // When nothing is checked, a toast is shown and no request is sent.
                if(checkDatas.size()<1){
                    ShowToast.showToast("没有删除内容");
                }else {
                    // All checked ids go in one DELETE as an array under "id", with del_type 1.
                    OkHttpUtils.delete().setPath("/appapi/resource/resource").addParams("id",checkDatas.toArray(new String[]{})).addParams("del_type",1).build().execute(new AppGenericsCallback<Bean>(true,true) {

                        @Override
                        public void onAfter(int id, ErrCode info, String message) {
                            super.onAfter(id, info, message);
                            // On success the selection is cleared. If all rows were selected,
                            // clicking select-all flips allSelected back to false and unchecks
                            // them, and setSelectAll(false) also covers a partial selection. The
                            // list is then reloaded from page 1.
                            if(info == ErrCode.SUCCESS){
                                //删除成功
                                if(allSelected){
                                    allSelector.performClick();
                                }
                                listBaseAdapter.setSelectAll(false);
                                page_index = 1;
                                requestData();
                            }
                            tipDialogUtil.dismiss();
                        }

                    });
                }
                // Closes the dialog right after the request is sent, or after the toast when
                // nothing was checked. The request's onAfter dismisses it as well.
                tipDialogUtil.dismiss();
            });
            tipDialogUtil.show();
        });
        // Ends any refresh or load-more animation the layout is already running when the controls
        // are set up.
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }else if (refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While editing, the back key leaves edit mode by clicking the edit/cancel button, and the
        // key is consumed. Otherwise it gets normal handling.
        if(keyCode == KeyEvent.KEYCODE_BACK&&editMode){
            viewHolderBar.txtRight.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back(){
        if(editMode){
            viewHolderBar.txtRight.performClick();
            return;
        }
        finish();
    }

    /**
     * Any upload event reloads the list through the refresh layout.
     */
    @Subscribe
    public void eventData(EventUpload eventUpload){
        L.i(TAG,"eventbus:"+eventUpload);
        refreshLayout.autoRefresh();
    }

    /**
     * Delivered on the main thread. It updates, in the adapter and without a reload, the study
     * count of the resource with the event's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventStudyCount(EventResCount res){
        listBaseAdapter.refreshStudyCount(res.getId(),res.getCount());
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }
}
