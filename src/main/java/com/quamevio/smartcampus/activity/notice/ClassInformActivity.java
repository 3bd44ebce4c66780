/*
 * Shows a paged list of class notices, either for one chosen class or, when opened with the "isMy"
 * extra, for the user's own notices across all of their classes. initView sets up the bar and
 * list, then requestUserClass fetches the user's classes. On success it picks the first class as
 * classid, sets the title and calls requestData, which loads notice pages into ClassInformAdapter.
 * The title popup lists the classes through TabClassAdapter, and picking one switches classid and
 * refreshes. EventBus refreshes the list when a notice is sent, and leaving after reading a notice
 * posts an EventReadCount.
 */
package com.quamevio.smartcampus.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ClassInformAdapter;
import com.quamevio.smartcampus.adapter.TabClassAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.ClassInformBean;
import com.quamevio.smartcampus.bean.event.EventBeanSendNotice;
import com.quamevio.smartcampus.bean.event.EventReadCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.CommonPopupWindow;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassInformActivity extends BaseRefreshActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ic_send)
    ImageView icSend;

    ClassInformAdapter classInformAdapter;

    /**
     * Read from the "isMy" extra in initView before initBar and initRecyclerView run, since both
     * branch on it; false when the extra is absent.
     */
    boolean isMyList;
    /**
     * Empty until requestUserClass succeeds or a class is picked in the popup; in class mode
     * requestData treats empty as "fetch the class list first".
     */
    private String classid;
    /**
     * Holds the user's classes from requestUserClass; it is the popup's adapter and, in "my" mode,
     * the source of the joined class id list.
     */
    TabClassAdapter adapterListString;
    CommonPopupWindow commonPopupWindow;
    /**
     * Format string whose placeholder is filled with the selected class's org_tre_name to build
     * the title.
     */
    String clazzInformValue;
    Drawable icTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventBus can receive events for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int loadRootView() {
        return R.layout.activity_class_inform;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (getIntent() != null) {
            isMyList = getIntent().getBooleanExtra("isMy", false);
        }
        initBar();
        initRecyclerView();
        setEmtryPicture(R.drawable.no_classnotify);
        Role role = new UserRoleFactory().getRole();
        // Overrides the role-only visibility set in initBar by also requiring that the user has a
        // class; requestUserClass may change it again when its response arrives.
        if(role.isSendNotice() && AppManager.isHasClass()){
            icSend.setVisibility(View.VISIBLE);
        }else{
            icSend.setVisibility(View.GONE);
        }
        icSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassInformActivity.this,SendNoticeActivity.class));
            }
        });

        // The notice list is not requested here; the class list response starts the first notice
        // load.
        requestUserClass();
    }

    @Override
    public void back() {
        // Posts only when the adapter reports that a notice was read, so listeners can update
        // unread counts.
        if(classInformAdapter != null && classInformAdapter.isHasRead()){
            EventBus.getDefault().post(new EventReadCount());
        }
        super.back();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBeanSendNotice beanSendNotice){
        L.i(TAG,"beanSendNotice:"+beanSendNotice.getId());
        // A notice sent elsewhere triggers a refresh so it shows up in this list.
        autoRefresh();
    }

    private void initBar() {
        icTitle = ContextCompat.getDrawable(ClassInformActivity.this, R.drawable.banjitongzhi_but_xiangxiab_defalut);
        // Bounds must be set because setCompoundDrawables, used later for the title arrow, does
        // not size the drawable itself.
        icTitle.setBounds(0, 0, icTitle.getIntrinsicWidth(), icTitle.getIntrinsicHeight());
        adapterListString = new TabClassAdapter(this);

        // Only class mode gets the title popup, the "my" link and class switching; "my" mode just
        // shows a fixed title.
        if (!isMyList) {

            clazzInformValue = getResources().getString(R.string.clazz_inform_value);
            viewHolderBar.txtTitle.setText(getResources().getString(R.string.class_inform));
            Role role = new UserRoleFactory().getRole();
            if (role.isClassMyNotice()) {
                viewHolderBar.txtRight.setText(R.string.my);
                viewHolderBar.txtRight.setVisibility(View.VISIBLE);
            } else {
                viewHolderBar.txtRight.setVisibility(View.GONE);
            }
            icSend.setVisibility(role.isSendNotice() ? View.VISIBLE:View.GONE);
            viewHolderBar.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(v);
                }
            });
            viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toClassInformMy(ClassInformActivity.this);
                }
            });
            adapterListString.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
                @Override
                public void onItemClick(int position, CateOrgBean item) {
                    // Marks the selection and closes the popup, then switches classid, label and
                    // title before autoRefresh, so the new request uses the new class.
                    adapterListString.setCurrSelectPositon(position);
                    if (commonPopupWindow != null) {
                        commonPopupWindow.dismiss();
                    }
                    classid = item.getId();
                    classInformAdapter.setGradeName(item.getOrg_tre_name());
                    viewHolderBar.txtTitle.setText(String.format(clazzInformValue, item.getOrg_tre_name()));
                    autoRefresh();
                }
            });
        } else {
            viewHolderBar.txtTitle.setText(R.string.my_inform);

        }
    }

    private void initRecyclerView() {
        classInformAdapter = new ClassInformAdapter(this, isMyList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        recyclerview.setAdapter(classInformAdapter);
        classInformAdapter.setOnDeleteResultListenter(new ClassInformAdapter.OnDeleteResultListenter() {
            @Override
            public void onDeleteResultListener() {
                // When a delete empties the list, reload page 1 in refresh mode so remaining
                // notices replace the empty view.
                if (classInformAdapter.getDataList().size() == 0) {
                    isRefresh = true;
                    page_index = 1;
                    requestData();
                }
            }
        });
    }

    /**
     * Opens another instance of this activity in "my" mode.
     */
    public static void toClassInformMy(Context context) {
        Intent intent = new Intent(context, ClassInformActivity.class);
        intent.putExtra("isMy", true);
        context.startActivity(intent);
    }

    private void show(View anchor) {

        // Users whose role id is "4" get no class popup.
        if (AppManager.getUserRoleId().equals("4")) {
            return;
        }
        if (adapterListString != null && adapterListString.getDataList().size() > 0) {
            // Rebuilt on each show, with the height of refreshLayout so it covers the list area;
            // it reuses adapterListString, so the current selection carries over.
            commonPopupWindow = new CommonPopupWindow(this, R.layout.pop_discover_down, ViewGroup.LayoutParams.MATCH_PARENT, refreshLayout.getHeight()) {
                @Override
                protected void initView() {
                    RecyclerView popupRecyclerView = (RecyclerView) getView(R.id.recyclerview);
                    popupRecyclerView.setBackgroundColor(ContextCompat.getColor(ClassInformActivity.this, R.color.itc_white));
                    popupRecyclerView.setLayoutManager(new LinearLayoutManager(ClassInformActivity.this));
                    popupRecyclerView.addItemDecoration(new SimpleDividerDecoration(ClassInformActivity.this));
                    popupRecyclerView.setAdapter(adapterListString);
                    // Tapping the popup's outer layout dismisses it.
                    getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commonPopupWindow != null) {
                                commonPopupWindow.dismiss();
                            }
                        }
                    });
                }
            };
            // Drops the popup 16dp below the title.
            commonPopupWindow.showAsDropDown(anchor, 0, DensityUtil.dp2px(16));

        }

    }

    @Override
    public void requestData() {
        super.requestData();
        // In class mode with no class yet, fetch the classes instead; their success sets classid
        // and calls requestData again. "my" mode continues even if classid is empty.
        if (!isMyList && TextUtils.isEmpty(classid)) {
            requestUserClass();
        } else {

            // page_index and a size of 10 control paging; style and data_type are fixed values.
            GetBuilder builder = OkHttpUtils.get().tag(TAG).setPath("/appapi/org/class_something").addParams("style", 4).addParams("classid", classid).addParams("page", page_index).addParams("size", 10).addParams("data_type", 2);
            if (isMyList) {
                // Example: classes with ids 3 and 7 build "3,7," and the substring drops the
                // trailing comma, giving "3,7"; with no classes it stays "".
                String classids = "";
                List<CateOrgBean> dataList = adapterListString.getDataList();
                if (dataList.size() > 0) {

                    for (int i = 0; i < dataList.size(); i++) {
                        classids += dataList.get(i).getId() + ",";
                    }
                    classids = classids.substring(0, classids.length() - 1);
                }
                // "my" mode also sends the joined ids and the user id, while class mode sends the
                // current role id instead.
                builder.addParams("classid", classids);
                builder.addParams("user_id", AppManager.getUserId());
            } else {
                builder.addParams("role_id", AppManager.getCurrentUserRoleId());
            }
            builder.build().execute(new AppGenericsCallback<DataBeanList<ClassInformBean>>() {
                @Override
                public void onAfter(int id, ErrCode errCode, String msg) {
                    super.onAfter(id, errCode, msg);
                    // Ends the refresh or load-more for success and failure alike.
                    finishRefresh(errCode, msg);
                }

                @Override
                public void onResponse(DataBeanList<ClassInformBean> response, int id) {
                    super.onResponse(response, id);
                    if (response != null && response.getData() != null && response.getData().getData() != null) {
                        // Has-more is judged from the item count before this page is stored.
                        setHasMore(classInformAdapter.getItemCount(), response.getData());
                        // A refresh replaces the list; a load-more appends the page.
                        if (isRefresh) {
                            classInformAdapter.setDataList(response.getData().getData());
                        } else {
                            classInformAdapter.addAll(response.getData().getData());
                        }
                    } else {
                        // An empty or missing page shows the empty state only on refresh; a failed
                        // load-more keeps the items already shown.
                        if (isRefresh) {
                            showEmpty();
                        }
                    }
                }
            });
        }
    }

    private void requestUserClass() {
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .addParams("role_id", AppManager.getCurrentUserRoleId())
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // When classes were loaded, the refresh is left open so the notice request
                        // started in onResponse can finish it.
                        if (adapterListString == null || adapterListString.getDataList().size() == 0) {
                            finishRefresh(errCode, msg);
                        }
                    }

                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            adapterListString.setDataList(response.getData());
                            // The class list itself is not paged.
                            setHasMore(false);
                            if (!isMyList) {
                                // The dropdown arrow appears only when there is more than one
                                // class to choose from.
                                if (response.getData().size() > 1) {
                                    viewHolderBar.txtTitle.setCompoundDrawables(null, null, icTitle, null);
                                } else {
                                    viewHolderBar.txtTitle.setCompoundDrawables(null, null, null, null);
                                }
                                // The first returned class is the default selection.
                                classid = response.getData().get(0).getId();
                                classInformAdapter.setGradeName(response.getData().get(0).getOrg_tre_name());
                                viewHolderBar.txtTitle.setText(String.format(clazzInformValue, response.getData().get(0).getOrg_tre_name()));
                            }
                            // Forces the following requestData to replace rather than append.
                            isRefresh = true;
                            // Users whose current role id is "6" always get the send button once
                            // they have classes.
                            if(AppManager.getCurrentUserRoleId().equals("6")){
                                icSend.setVisibility(View.VISIBLE);
                            }
                            // Turns normal pull-to-refresh back on before notices load.
                            refreshLayout.setEnablePureScrollMode(false);
                            requestData();
                        } else {
                            // With no classes the list is cleared, both empty states are shown and
                            // sending is hidden.
                            adapterListString.clear();
                            showEmpty();
                            loadingLayout.showEmpty();
                            icSend.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
