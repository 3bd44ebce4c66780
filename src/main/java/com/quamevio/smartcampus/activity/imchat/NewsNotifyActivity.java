/*
 * Shows one category of notifications (school, class, subject-circle group or review) as a paged,
 * pull-to-refresh list chosen by the "type" intent extra. initView picks the request builder,
 * adapter and title for that category, starts the first refresh and registers with the shared
 * socket notify manager. requestData then reuses that builder for every page. The list reloads
 * from page 1 when an adapter reports an item read or a socket message of the same category
 * arrives. Leaving through back posts EventReadCount only if something was read, and onDestroy
 * unregisters from the socket manager.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ClassNotifyAdapter;
import com.quamevio.smartcampus.adapter.GroupNotifyAdapter;
import com.quamevio.smartcampus.adapter.ReviewNotifyAdapter;
import com.quamevio.smartcampus.adapter.SchoolNotifyAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.bean.event.EventReadCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnNotifyReadListener;
import com.quamevio.smartcampus.listener.WebSocketImListener;
import com.quamevio.smartcampus.websocket.SocketNotifyManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;

import org.greenrobot.eventbus.EventBus;

public class NewsNotifyActivity extends BaseRefreshActivity implements OnNotifyReadListener, WebSocketImListener {


    /**
     * Category codes from the "type" extra; onMessage compares them with the socket's
     * app_message_type_int, so code 1 matches message type 1, and so on up to 4.
     */
    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_CLASS = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_REVIEW = 4;

    /**
     * Set once any item is marked read and never cleared; back reads it to decide whether to post
     * EventReadCount.
     */
    boolean hasRead;
    private int type;
    /**
     * Passed through unchanged to NotifySettingActivity; defaults to 0 when the extra is absent.
     */
    private int is_disturb;
    ListBaseAdapter listBaseAdapter;

    RecyclerView recyclerview;

    /**
     * Built once per category in initView and reused by every requestData call.
     */
    GetBuilder getBuilder;

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void initView(View root) {
        super.initView(root);


        Intent intent = getIntent();
        String title = "";
        if (intent == null) {
            ShowToast.showToast("数据出错，请重试");
            finish();
            return;
        }

        // -1 when the extra is missing, which matches no case below and so reaches finish().
        type = intent.getIntExtra("type", -1);

        is_disturb = intent.getIntExtra("is_disturb", 0);

        viewHolderBar.icMenu.setVisibility(View.VISIBLE);
        viewHolderBar.icMenu.setImageResource(R.drawable.geren_but_gengduo_up);
        viewHolderBar.icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsNotifyActivity.this,NotifySettingActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("is_disturb",is_disturb);
                startActivity(intent);
            }
        });

        // Each case sets endpoint, adapter and title. School and class use separate endpoints with
        // data_type 2, while group and review share message_user and differ only in the type param
        // (3 or 4) with data_type 1. Every adapter reports reads back through
        // onNotifyReadListener.
        switch (type) {
            case TYPE_CLASS://班级
                // Only the class category hides the settings menu, so the other three can open
                // NotifySettingActivity.
                viewHolderBar.icMenu.setVisibility(View.GONE);
                setEmtryPicture(R.drawable.no_classnotify);
                getBuilder = OkHttpUtils.get().setPath("/appapi/message/get_class_message_list")
                        .addParams("user_id", AppManager.getUserId())
                        .addParams("page_index", page_index)
                        .addParams("page_size", 10)
                        .addParams("data_type", 2);
                ClassNotifyAdapter adapterClass = new ClassNotifyAdapter(this);
                adapterClass.setOnNotifyReadListener(this);
                listBaseAdapter = adapterClass;
                title = "班级通知";
                break;
            case TYPE_SCHOOL://学校

                getBuilder = OkHttpUtils.get().setPath("/appapi/message/get_school_message_list")
                        .addParams("user_id", AppManager.getUserId())
                        .addParams("page_index", page_index)
                        .addParams("page_size", 10)
                        .addParams("data_type", 2);
                SchoolNotifyAdapter adapterSchool = new SchoolNotifyAdapter(this);
                adapterSchool.setOnNotifyReadListener(this);
                listBaseAdapter = adapterSchool;
                title = "学校通知";
                break;
            case TYPE_GROUP://学科圈

                getBuilder = OkHttpUtils.get().setPath("/appapi/message/message_user")
                        .addParams("user_id", AppManager.getUserId())
                        .addParams("page_index", page_index)
                        .addParams("page_size", 10)
                        .addParams("type", 3)
                        .addParams("data_type", 1);
                GroupNotifyAdapter adapterGroup = new GroupNotifyAdapter(this);
                adapterGroup.setOnNotifyReadListener(this);
                listBaseAdapter = adapterGroup;
                title = "学科圈组";
                break;
            case TYPE_REVIEW://评论

                getBuilder = OkHttpUtils.get().setPath("/appapi/message/message_user")
                        .addParams("user_id", AppManager.getUserId())
                        .addParams("page_index", page_index)
                        .addParams("page_size", 10)
                        .addParams("type", 4)
                        .addParams("data_type", 1);
                ReviewNotifyAdapter adapterReview = new ReviewNotifyAdapter(this);
                adapterReview.setOnNotifyReadListener(this);
                listBaseAdapter = adapterReview;
                title = "评论";
                break;
            default:
                finish();
                break;

        }

        viewHolderBar.txtTitle.setText(title);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(listBaseAdapter);

        // The socket listener is registered after the builder and adapter exist, since onMessage
        // calls requestData, which uses both.
        autoRefresh();

        SocketNotifyManager.getInstance().addWebSocketImListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the singleton manager from delivering
        // messages to this finishing activity.
        SocketNotifyManager.getInstance().removeWebSocketImListener(this);
        super.onDestroy();
    }

    @Override
    public void requestData() {
        super.requestData();
        // page_index is re-added on every call because the value passed in initView was copied
        // when the builder was made. For example, after onNotifyReadListener sets page_index to 1,
        // this request sends 1 rather than the earlier page.
        getBuilder
                .addParams("page_index", page_index)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<BeanNotify>>(false, true) {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        finishRefresh(errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<BeanNotify> response, int id) {
                        super.onResponse(response, id);
                        // A missing response, page or item list counts as no data. On a refresh
                        // the empty view is shown; on load-more the current list is left
                        // untouched.
                        if (response == null
                                || response.getData() == null
                                || response.getData().getData() == null) {
                            if (isRefresh) {
                                showEmpty();
                            }
                            return;
                        }

                        // Called before setDataList or addAll, so setHasMore sees the item count
                        // without this page.
                        setHasMore(listBaseAdapter.getItemCount(), response.getData());
                        if (isRefresh) {
                            listBaseAdapter.setDataList(response.getData().getData());
                        } else {
                            listBaseAdapter.addAll(response.getData().getData());
                        }
                    }
                });
    }


    @Override
    public void back() {
        // EventReadCount is posted only if hasRead was set during this visit, and before
        // super.back() leaves the screen.
        if (hasRead) {
            EventBus.getDefault().post(new EventReadCount());
        }
        super.back();
    }

    @Override
    public void onNotifyReadListener(BeanNotify beanNotify) {
        hasRead = true;
        page_index = 1;
        requestData();
    }


    /**
     * Connection changes and failed messages do not affect this list, so these callbacks are
     * empty.
     */
    @Override
    public void onOpen(boolean success) {

    }

    @Override
    public void onClosed(int code, String reason) {

    }

    @Override
    public void onMessage(JSONObject jo) {
        // Only a push of this screen's category triggers a reload. On the class screen (type 2), a
        // message with app_message_type_int 2 reloads page 1, while 1, 3 or 4 are ignored.
        int app_message_type_int = jo.getInteger("app_message_type_int");

        if ((type == TYPE_SCHOOL && app_message_type_int == 1)
                || (type == TYPE_CLASS && app_message_type_int == 2)
                || (type == TYPE_GROUP && app_message_type_int == 3)
                || (type == TYPE_REVIEW && app_message_type_int == 4)) {
            page_index = 1;
            requestData();
        }
    }

    @Override
    public void onFailMessage(int msgType, JSONObject jo) {

    }
}
