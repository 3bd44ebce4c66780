package com.quamevio.smartcampus.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.activity.imchat.SearchContactGroupActivity;
import com.quamevio.smartcampus.adapter.NewsAdapter;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.NewsBean;
import com.quamevio.smartcampus.bean.event.EventConversation;
import com.quamevio.smartcampus.bean.event.EventReadCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.listener.OnReadChangeListener;
import com.quamevio.smartcampus.listener.WebSocketImListener;
import com.quamevio.smartcampus.pop.PopIndexAdd;
import com.quamevio.smartcampus.websocket.SocketNotifyManager;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.quamevio.smartcampus.widget.SlideRecyclerView;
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

/**
 * 消息页面
 */

public class NewsFragment extends BaseFragment implements WebSocketImListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.ic_book_addr)
    ImageView icBookAddr;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    @BindView(R.id.recyclerview_slide)
    SlideRecyclerView slideRecyclerView;

    NewsAdapter newsAdapter;

    private int countNoRead = 0;//未读

    private OnReadChangeListener onReadChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnReadChangeListener)) {
            throw new ClassCastException(context.getClass().getName() + " 必须实现OnReadChangeListener");
        }
        onReadChangeListener = (OnReadChangeListener) context;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        EventBus.getDefault().register(this);

        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);

        newsAdapter = new NewsAdapter(mContext);
        slideRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        slideRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        slideRecyclerView.setAdapter(newsAdapter);
        newsAdapter.setSlideRecyclerView(slideRecyclerView);

        newsAdapter.setOnDataRefreshListener(new NewsAdapter.OnDataRefreshListener() {
            @Override
            public void onDataRefresh() {
                requestData();
            }
        });

        autoRefresh();

        WebSocketManager.getInstance().addWebSocketImListener(this);
        SocketNotifyManager.getInstance().addWebSocketImListener(this);

    }

    @Override
    public void onDestroyView() {
        WebSocketManager.getInstance().removeWebSocketImListener(this);
        SocketNotifyManager.getInstance().removeWebSocketImListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 更新消息数量
     */
    private void refreshNoReadCount() {

        //统计未读数量，跳过免打扰的会话
        List<NewsBean> dataList = newsAdapter.getDataList();
        countNoRead = 0;
        for (NewsBean item : dataList) {
            if (ConversationSqlManager.queryIsNoticeBySessionId(item.getSessionId())) {
                continue;
            }
            if (item.getIs_disturb() != 1) {
                countNoRead += item.getNo_read_count();
            }
        }
        onReadChangeListener.onNoReadCountChange(countNoRead);

        if (txtTitle != null) {
            String title = getResources().getString(R.string.news);
            if (countNoRead < 1) {
                txtTitle.setText(title);
            } else {
                txtTitle.setText(title + "(" + countNoRead + ")");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdateCount(EventReadCount eventReadCount) {

        L.d(TAG, "eventUpdateCount:send_id:" + eventReadCount.send_id);

        if (eventReadCount.send_id == -3) {
            requestData();
        } else {

            List<NewsBean> dataList = newsAdapter.getDataList();
            for (int i = 0; i < dataList.size(); i++) {

                if (eventReadCount.send_id >= 0) {

                    if (dataList.get(i).getToId().equals("" + eventReadCount.send_id)) {

                        if (eventReadCount.no_read_count != -1) {
                            dataList.get(i).setNo_read_count(0);
                        }
                        newsAdapter.notifyItemChanged(i, "noread");

                    }

                } else if (eventReadCount.send_id == -1) {//用于刷新私聊未读数量

                    if (dataList.get(i).getMessage_type() == 1) {
                        if (dataList.get(i).getNo_read_count() > 0) {
                            dataList.get(i).setNo_read_count(dataList.get(i).getNo_read_count() - 1);
                            newsAdapter.notifyItemChanged(i, "noread");
                        }
                    }

                } else if (eventReadCount.send_id == -2) {//用于刷新群聊消息未读

                    if (dataList.get(i).getMessage_type() == 2) {
                        if (dataList.get(i).getNo_read_count() > 0) {
                            dataList.get(i).setNo_read_count(dataList.get(i).getNo_read_count() - 1);
                            newsAdapter.notifyItemChanged(i, "noread");
                        }
                    }

                }

            }

            refreshNoReadCount();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdateConversation(EventConversation eventConversation) {
        //刷新会话列表
        requestData();
    }

    /**
     * Socket链接成功
     */
    @Override
    public void onOpen(boolean isReconnect) {

    }

    /**
     * Socket失败
     */
    @Override
    public void onFailMessage(int maxTries, JSONObject errMsg) {

    }

    /**
     * 接收消息
     *
     * @param msg
     */
    @Override
    public void onMessage(JSONObject msg) {
        String type = msg.getString("type");
        if (type.equals("ping")) {
            return;
        }

        //刷新消息列表
        if (type.equals("reload")) {
            requestData();
            return;
        }

        //群聊建立成功的消息
        if (type.equals("group_all_login_receive")) {
            requestData();
            return;
        }

        //退出群聊以后更新左侧群列表
        if (type.equals("group_leave_success")) {
            requestData();
            return;
        }

        //凡是修改群聊名称，都更新左侧分组列表
        if (type.equals("group_name_receive")) {
            requestData();
            return;
        }
        //凡是有消息发送都，都更新左侧分组列表
        if (type.equals("group_content_receive")) {
            requestData();
            return;
        }

        //解散群聊发送消息，更新群聊列表
        if (type.equals("group_dismiss_success")) {
            requestData();
            return;
        }

        //发送好友文本消息，撤回消息也刷新列表
        if (type.equals("send") || type.equals("receive") || type.equals("group_receive")) {
            refreshItemMsg(msg);
            return;
        }

        //请求重新请求服务端返回来的数据
        if (msg.containsKey("message_type")) {
            String message_type = msg.getString("message_type");
            if (TextUtils.isEmpty(message_type)) {
                return;
            }
            if (message_type.equals("message")) {
                requestData();
            }
        }
    }

    private void refreshItemMsg(JSONObject msg) {

        //是否群聊消息
        final boolean isGroup = msg.getString("type").equals("group_receive");
        boolean isSend = msg.getString("type").equals("send");

        JSONArray jsonArray = msg.getJSONArray("data");
        JSONObject data = jsonArray.getJSONObject(0);
        int send_id = data.getInteger("send_id");
        int receive_id = data.getInteger("receive_id");

        loadingLayout.showContent();
        //获取会话id
        final int sessionId = isGroup || send_id == AppManager.getUserId() ? receive_id : send_id;

        for (int i = 0; i < newsAdapter.getDataList().size(); i++) {
            NewsBean item = newsAdapter.getDataList().get(i);
            String sessionId1 = isGroup ? "" + item.getGroup_id() : item.getToId();
            if (sessionId1.equals("" + sessionId)) {

                int no_read_count = item.getNo_read_count();
                item.setContent(data.getString("content"));
                item.setApp_content(data.getString("app_content"));
                item.setType(data.getInteger("type"));
                item.setCreate_time(data.getString("create_time"));
                item.setTime_stamp(data.getLong("create_time_stamp"));
                //撤回处理
                item.setRecall(data.getInteger("recall"));
                //置顶
                item.setTop(data.getInteger("top"));

                if (isGroup) {
                    if (send_id != AppManager.getUserId()) {
                        if (!(ChattingActivity.isActivityShow && ChattingActivity.getToId().equals("" + receive_id))) {
                            no_read_count += 1;
                        }
                    }
                } else {
                    if (!isSend) {
                        if (!(ChattingActivity.isActivityShow && ChattingActivity.getToId().equals("" + item.getToId()))) {
                            no_read_count += 1;
                        }
                    }
                }

                item.setNo_read_count(no_read_count);

                if (item.getTop() == 1) {
                    newsAdapter.getDataList().remove(i);
                    newsAdapter.addFirst(item);
                    newsAdapter.notifyDataSetChanged();
                    refreshNoReadCount();
                    return;
                } else {
                    for (int j = 0; j < newsAdapter.getDataList().size(); j++) {
                        if (newsAdapter.getDataList().get(j).getTop() == 0) {
                            newsAdapter.getDataList().remove(i);
                            newsAdapter.getDataList().add(j, item);
                            newsAdapter.notifyDataSetChanged();
                            refreshNoReadCount();
                            return;
                        }
                    }
                }

                newsAdapter.getDataList().set(i, item);
                newsAdapter.notifyDataSetChanged();
                refreshNoReadCount();
                return;
            }

        }
        requestData();//添加消息

    }

    /**
     * Socket关闭
     */
    @Override
    public void onClosed(int closeCode, String reason) {

    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview_slide;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_news;
    }

    /**
     * 关闭menu栏
     */
    public void closeMenu() {
        if (slideRecyclerView != null) {
            slideRecyclerView.closeMenu();
        }
    }

    @OnClick({R.id.ic_add, R.id.ic_book_addr, R.id.layout_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_add:
                new PopIndexAdd(getActivity()).showAsDropDown(icAdd, 0, 0);
                break;
            case R.id.ic_book_addr://通讯录
                startActivity(new Intent(mContext, AddressBookActivity.class));
                break;
            case R.id.layout_search://搜索
                startActivity(new Intent(mContext, SearchContactGroupActivity.class));
                break;
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        if (getActivity()!=null){
            ((BaseActivity) getActivity()).checkUserLogin();
        }

        OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/appapi/message/user_chat_list")
                .addParams("user_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<ListBean<NewsBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String err) {
                        super.onAfter(id, errCode, err);
                        finishRefresh(errCode, err);
                    }

                    @Override
                    public void onResponse(ListBean<NewsBean> response, int i) {
                        super.onResponse(response, i);
                        if (response != null && response.getData() != null) {
                            setHasMore(false);
                            //保存数据库
                            for (NewsBean item : response.getData()) {
                                ConversationSqlManager.insertSessionRecord(item);
                            }
                            newsAdapter.setDataList(response.getData());
                            refreshNoReadCount();
                        } else {
                            if (isRefresh) {
                                showEmpty();
                            }
                        }
                    }
                });

    }

}
