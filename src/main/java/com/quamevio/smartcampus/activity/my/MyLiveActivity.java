/*
 * Shows a paged, pull-to-refresh list of live broadcasts for the user id from AppManager, and
 * opens a detail screen when an item is tapped. initView builds the list and the booking button,
 * registers with EventBus and starts the first load through autoRefresh. requestData fetches the
 * page named by page_index and either replaces or appends adapter data, depending on isRefresh. A
 * RESULT_OK return from the detail screen, or an EventLive event, resets page_index to 1 and
 * fetches again.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.ReservationLiveActivity;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.LiveBean;
import com.quamevio.smartcampus.bean.event.EventLive;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiveActivity extends BaseRefreshActivity {

    RecyclerView myLiveList;
    /**
     * One adapter instance is built in initView and is shared by requestData, which fills it, and
     * the binding code, which reads rows from it.
     */
    private MyLiveAdapter myLiveAdapter;
    Button reservationBtn;

    @Override
    public int loadRootView() {
        return R.layout.activity_my_live;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        viewHolderBar.txtTitle.setText(R.string.my_zb);

        // Registration here is paired with the unregister call in onDestroy; without that call the
        // bus would keep a reference to a finished activity.
        EventBus.getDefault().register(this);

        myLiveList = (RecyclerView) findViewById(R.id.mylive_list);
        reservationBtn = (Button) findViewById(R.id.reservationlive);
        // 有预约直播权限的角色才显示预约直播按钮
        if (new UserRoleFactory().getRole().isBookLiveBroadcast()) {
            reservationBtn.setVisibility(View.VISIBLE);
        } else {
            reservationBtn.setVisibility(View.GONE);
        }
        myLiveAdapter = new MyLiveAdapter(this);
        myLiveList.setLayoutManager(new LinearLayoutManager(this));
        myLiveList.addItemDecoration(new SimpleDividerDecoration(
                ContextCompat.getColor(this, R.color.line),
                getResources().getDimensionPixelOffset(R.dimen.line)));
        myLiveList.setAdapter(myLiveAdapter);

        // The booking screen is started without a request code, so coming back from it does not
        // reload this list; only the detail screen started with code 1 does.
        reservationBtn.setOnClickListener(v ->
            startActivity(new Intent(MyLiveActivity.this, ReservationLiveActivity.class)));  // 预约直播

        // The first fetch happens here and not directly, so requestData runs through the base
        // class's refresh flow.
        autoRefresh();

    }

    @Override
    public void requestData() {
        super.requestData();

        // Each call asks for ten items of the page in page_index; review and userid are sent
        // unchanged on every page.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/live/live_list")
                .addParams("review", 6)
                .addParams("userid", AppManager.getUserId())
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build().execute(new AppGenericsCallback<DataBeanList<LiveBean>>(false, true) {
            @Override
            public void onAfter(int id, ErrCode err, String errorMsg) {
                super.onAfter(id, err, errorMsg);

                // The error code and message are passed on so the base class can end the refresh
                // or load-more indicator.
                finishRefresh(err, errorMsg);
            }

            @Override
            public void onResponse(DataBeanList<LiveBean> response, int id) {
                super.onResponse(response, id);
                // The adapter is updated only when the response, its data and the inner list are
                // all non-null. A missing list shows the empty view only on a refresh; on
                // load-more it changes nothing.
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    // The count passed here is taken before this page is added, so it is the
                    // number of rows already shown.
                    setHasMore(myLiveAdapter.getItemCount(), response.getData());
                    if (isRefresh)
                        myLiveAdapter.setDataList(response.getData().getData());
                    else
                        myLiveAdapter.addAll(response.getData().getData());
                } else if (isRefresh)
                    showEmpty();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used when an item opens MyLiveInfoActivity, so only that
        // screen's OK result triggers a reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            page_index = 1;
            requestData();
        }
    }

    class MyLiveAdapter extends ListBaseAdapter<LiveBean> {
        public MyLiveAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.mylive_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // 获取控件实例
            TextView mylivetitle = (TextView) holder.getView(R.id.mylive_title);
            TextView mylivetime = (TextView) holder.getView(R.id.mylive_livetime);
            TextView mylivelesson = (TextView) holder.getView(R.id.mylive_liveclass);
            TextView mylivestatus = (TextView) holder.getView(R.id.mylive_status);

            // 设置直播信息
            final LiveBean live = getDataList().get(position);
            mylivetitle.setText(live.getName());
            mylivetime.setText(String.format("直播时间：%s", live.getDuration()));
            String classname = live.getCl_name();
            if (TextUtils.isEmpty(classname)) {
                classname = live.getRecorder_name();
            }


            mylivelesson.setText(String.format("直播教室：%s", TextUtils.isEmpty(classname) ? "无" : classname));

            // 设置直播状态
            mylivestatus.setText(live.get_status_text());
            // 根据状态设置文字颜色
            int statuscolor = 0;
            // The colour is chosen from the status text just shown, not from a numeric field. Any
            // text not listed falls through to -1.
            switch (mylivestatus.getText().toString()) {
                case "已结束":  // 已结束
                    statuscolor = 1;
                    break;
                case "已过期":  // 已过期
                    statuscolor = 2;
                    break;
                case "待审核":  // 待审核
                    statuscolor = 3;
                    break;
                case "已关闭":  // 已关闭
                    statuscolor = 5;
                    break;
                case "已拒绝":  // 已拒绝
                    statuscolor = 4;
                    break;
                case "已撤销":  // 已撤销
                    statuscolor = 0;
                    break;
                case "未开始":   // 未开始
                    statuscolor = 6;
                    break;
                case "进行中":   // 进行中
                    statuscolor = 7;
                    break;
                default:
                    statuscolor = -1;
                    break;
            }

            // Several codes share one colour: 0, 1 and 2 use light grey, and 4 and 5 use red. For
            // example, the in-progress label maps to 7 and is shown as argb(255, 59, 176, 128).
            switch (statuscolor) {
                case 0:
                case 1:
                case 2:
                    mylivestatus.setTextColor(Color.argb(255, 221, 221, 221));    // ddd 已撤销、已结束、已过期

                    break;
                case 3:
                    mylivestatus.setTextColor(Color.argb(255, 236, 128, 0));    // ec8000 待审核

                    break;
                case 4:
                case 5:
                    mylivestatus.setTextColor(Color.argb(255, 202, 0, 0));    // ca0000 已拒绝、已关闭
                    break;
                case 6:
                    mylivestatus.setTextColor(Color.argb(255, 102, 204, 255));    // 未开始

                    break;
                case 7:
                    mylivestatus.setTextColor(Color.argb(255, 59, 176, 128));    // 3bb080 进行中
                    break;
                default:

                    // Reached for -1, which is any status text not matched above; such text is
                    // drawn in dark grey.
                    mylivestatus.setTextColor(Color.argb(255, 51, 51, 51));        // 其它333
                    break;
            }
            // The listener captures the row's own LiveBean, so a tap sends that item's id and
            // duration. The request code 1 is later checked in onActivityResult.
            holder.itemView.setOnClickListener(v -> {// 直播点击响应
                Intent intent = new Intent(MyLiveActivity.this, MyLiveInfoActivity.class);
                intent.putExtra("liveid", live.getId());
                intent.putExtra("duration", live.getDuration());
                startActivityForResult(intent, 1);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity while it
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivery on the main thread lets requestData and the adapter updates in its callback run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveClosed(EventLive status) {
        page_index = 1;
        requestData();
    }
}
