/*
 * Shows a paged list of live broadcasts filtered by tab and keeps each listed room's viewer count
 * current over a WebSocket. initView builds the role-dependent header, the tabs and the list, then
 * calls autoRefresh. requestData loads a page over HTTP, replaces or extends the adapter data, and
 * rebuilds the online_count request from every loaded room id. After a successful load,
 * connectionWs opens a single socket that sends that request. Incoming counts reach the adapter on
 * the main thread through mHandler, and each reply schedules another send three seconds later.
 */
package com.quamevio.smartcampus.activity.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.LiveAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.LiveBean;
import com.quamevio.smartcampus.bean.event.EventLive;
import com.quamevio.smartcampus.bean.event.TimeSetBean;
import com.quamevio.smartcampus.listener.WebSocketListenHelper;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.quamevio.smartcampus.websocket.WebSocketHelper;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Iterator;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivelistActivity extends BaseRefreshActivity {
    EnhanceTabLayout enhanceTabLayout;
    RecyclerView liveRecyclerView;
    ImageView startlive_fab;
    LiveAdapter liveAdapter;
    private static final int REFRESH_SIZE = 5;
    private boolean isAni = false;
    /**
     * Sent as the live_type query parameter: the tab at index 1 selects 1, and every other tab
     * selects 2, which is also the value before any tab is clicked.
     */
    private  int live_type = 2;
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        EventBus.getDefault().register(this);
        enhanceTabLayout = (EnhanceTabLayout) findViewById(R.id.live_tab);
        liveRecyclerView = (RecyclerView) findViewById(R.id.livelist);
        startlive_fab = (ImageView) findViewById(R.id.startlive_fab);
        setEmtryPicture(R.drawable.nobody_live);
        UserRoleFactory userRoleFactory = new UserRoleFactory();
        Role user = userRoleFactory.getRole();
        viewHolderBar.txtTitle.setText("直播");
        // Only roles allowed to book broadcasts get the header link to the booking screen. Other
        // roles lose the floating start button instead.
        if(user.isBookLiveBroadcast()){
            viewHolderBar.txtRight.setText("预约直播");
            viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LivelistActivity.this,ReservationLiveActivity.class));
                }
            });
        }else
            startlive_fab.setVisibility(View.GONE);
        String[] tabStrings = getResources().getStringArray(R.array.live_list);
        enhanceTabLayout.setCount(tabStrings.length, DensityUtil.dp2px(32));
        for (int i = 0; i < tabStrings.length; i++) {
            enhanceTabLayout.addTab(tabStrings[i]);
        }
        enhanceTabLayout.setOnClickItemTab(new EnhanceTabLayout.OnClickItemTab() {
            @Override
            public void onClickItemTab(int index) {
                // For example, tapping the tab at index 1 sends live_type=1, while index 0 or 2
                // sends live_type=2.
                live_type = index==1?1:2;
                // Switching tabs restarts paging at the first page before reloading.
                page_index = 1;
                requestData();
            }
        });
        liveRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        liveRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 20 px above and below each item, so neighbouring items end up 40 px apart.
                outRect.top =20;
                outRect.bottom =20;
            }
        });
        liveAdapter= new LiveAdapter(this);
        liveRecyclerView.setAdapter(liveAdapter);
        startlive_fab.setOnClickListener(v -> startActivity(new Intent(this,CreateLiveActivity.class)));
        autoRefresh();
    }

    public void initData() {

    }

    @Override
    public void requestData() {
        super.requestData();
        // Requests page page_index with five items per page, with order and review both fixed at
        // 1.
        OkHttpUtils
                .get()
                .setPath("/appapi/live/live_list")
                .addParams("page_index",page_index)
                .addParams("page_size",REFRESH_SIZE)
                .addParams("live_type",live_type)
                .addParams("order",1)
                .addParams("review",1)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<LiveBean>>(false,true) {

                    @Override
                    public void onAfter(int id, ErrCode errState, String errMsg) {
                        super.onAfter(id, errState, errMsg);
                        // The refresh indicator finishes on every outcome, but the socket is only
                        // attempted after a successful load. Repeated calls are absorbed by the
                        // guard in connectionWs.
                        finishRefresh(errState,errMsg);
                        if(errState==ErrCode.SUCCESS)
                            connectionWs();
                    }

                    @Override
                    public void onResponse(DataBeanList<LiveBean> response, int id) {
                        super.onResponse(response, id);
                        // A response without nested data shows the empty picture only on a
                        // refresh. A failed load-more leaves the list as it is.
                        if(response!=null && response.getData()!=null && response.getData().getData()!=null){
                            // The count passed here is taken before this page's items are added to
                            // the adapter.
                            setHasMore(liveAdapter.getItemCount() ,response.getData());
                            if(isRefresh)
                                liveAdapter.setDataList(response.getData().getData());
                            else
                                liveAdapter.addAll(response.getData().getData());
                            try {
                                JSONObject object = new JSONObject();
                                object.put("type","online_count");
                                JSONArray jsonArray=new JSONArray();
                                // Collects the ids from the whole adapter list, not just this
                                // page. After two pages (10 rooms), all 10 ids are sent. For rooms
                                // 7 and 9 the result is {"type":"online_count","room_ids":[7,9]}.
                                for (int i = 0; i < liveAdapter.getDataList().size(); i++) {
                                    jsonArray.put(liveAdapter.getDataList().get(i).getId());
                                }
                                object.put("room_ids",jsonArray);
                                // Stored in a field so both onOpen and the periodic resend use the
                                // latest id list. An already open socket picks up new ids at its
                                // next resend.
                                sendLiveWatcher = object.toString();
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                        }else{
                            if(isRefresh)
                                showEmpty();
                        }
                    }
                });
    }

    /**
     * Stays empty until the first successful response builds the request.
     */
    String sendLiveWatcher="";
    WebSocket mSocket;
    boolean isWebsocketOpen = false;
    /**
     * These two flags together keep at most one connection attempt in progress. Both are reset on
     * close or failure, so a later successful load can reconnect.
     */
    volatile boolean isWebsocketConnecting = false;
    private void connectionWs(){
        if(isWebsocketOpen || isWebsocketConnecting)
            return;
        isWebsocketConnecting = true;
        // The listener callbacks run off the main thread, which is why counts are forwarded
        // through mHandler instead of touching the adapter directly.
        mSocket = WebSocketHelper.getSocketConnect(new WebSocketListenHelper(){
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                isWebsocketOpen = true;
                isWebsocketConnecting = false;
                L.i(TAG,"连接提交："+sendLiveWatcher);
                // Sends the current request once on open. Later sends come only from the delayed
                // message 2.
                webSocket.send(sendLiveWatcher);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                isWebsocketOpen = false;
                isWebsocketConnecting = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                isWebsocketOpen = false;
                isWebsocketConnecting = false;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    // Expects a "num" object that maps room ids to integer counts. For example,
                    // {"num":{"12":30}} posts one message with obj "12" and arg1 30. A parse error
                    // stops before the resend is scheduled, so polling ends until the socket
                    // reconnects.
                    JSONObject num = jsonObject.getJSONObject("num");
                    Iterator<String> iterator = num.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Message message = mHandler.obtainMessage(1);
                        message.arg1 = num.getInt(key);
                        message.obj = key;
                        mHandler.sendMessage(message);

                    }

                    // Each handled reply schedules the next request after 3000 ms. This
                    // reply-driven loop is what keeps the counts refreshing.
                    mHandler.sendEmptyMessageDelayed(2, 3000);
                } catch (Exception e) {
                    Log.e("转换JSON出错: ", e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Created on the activity's thread, so both message types run on the main thread. Message 1
     * updates one room's count, and message 2 resends the request only while the socket is open.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Skips adapter updates once the activity is finishing.
                if (isFinishing())return;

                // The room id key and the count are both passed to the adapter as strings.
                liveAdapter.refreshWatcher(msg.obj.toString(), "" + msg.arg1);
            }else if (msg.what == 2) {
                if (isWebsocketOpen) {
                    mSocket.send(sendLiveWatcher);
                }
            }
        }
    };

    @Override
    public int loadRootView() {
        return R.layout.activity_livelist;
    }

    @Override
    protected void onResume() {
        //清除定制的时间
        TimeSetBean.clearTimeset();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes with the normal-closure code 1000. Clearing the handler's queue prevents a
        // delayed resend or count update from running after destroy.
        if (mSocket != null)
            mSocket.close(1000, null);
        isWebsocketOpen = false;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. It empties the list and reloads page one of the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveClosed(EventLive eventLive) {
        if(liveAdapter!=null)
            liveAdapter.clear();
        page_index =1;
        requestData();
    }
}
