/*
 * Binds chat-list conversation rows: each NewsBean's message_type chooses the avatar placeholder,
 * how the preview is built and where a tap leads, which is a one-to-one chat, a group chat or
 * NewsNotifyActivity. Swipe-menu buttons pin, unpin or delete private and group conversations
 * through HTTP requests. On success the callbacks update the session table through
 * ConversationSqlManager, close the SlideRecyclerView menu and ask the owner to reload through
 * OnDataRefreshListener, so both setters are needed before those buttons are used. updateTop and
 * updateDelete move or drop rows by toId without any request.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.NewsNotifyActivity;
import com.quamevio.smartcampus.bean.data.ECMessage;
import com.quamevio.smartcampus.bean.data.NewsBean;
import com.quamevio.smartcampus.bean.event.EventReadCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.html.TxtHtmlShow;
import com.quamevio.smartcampus.utils.webview.EmojiImageGetter;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.quamevio.smartcampus.widget.SlideRecyclerView;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.OtherRequestBuilder;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsAdapter extends ListBaseAdapter<NewsBean> {


    /**
     * Supplies the swipe menu that every pin, delete and cancel path closes; it is used without a
     * null check, so setSlideRecyclerView must run before those actions.
     */
    SlideRecyclerView slideRecyclerView;
    /**
     * One formatter is reused across binds; setTime is called before each read, so no row depends
     * on another row's time.
     */
    DateFormat dateFormat = new DateFormat();
    /**
     * The current user's id, read once at construction; isSend compares sender ids against it to
     * word recall notices.
     */
    private int userId;
    /**
     * The pin callbacks skip it when null, but deleteConversation calls it directly once the list
     * becomes empty, so it must be set before a delete can empty the list.
     */
    OnDataRefreshListener onDataRefreshListener;
    /**
     * Format string for recall notices, filled with either the you string below or the sender's
     * username. These initializers run after super(context) returns, which is what lets them read
     * mContext.
     */
    String msgRecall = mContext.getResources().getString(R.string.toast_revocation);
    String you = mContext.getResources().getString(R.string.ni);
    private TxtHtmlShow txtHtmlShow;



    /**
     * constructor
     *
     * @param context mContext
     */
    public NewsAdapter(Context context) {
        super(context);
        userId = AppManager.getUserId();
        txtHtmlShow = new TxtHtmlShow(mContext);
    }

    public void setSlideRecyclerView(SlideRecyclerView slideRecyclerView) {
        this.slideRecyclerView = slideRecyclerView;
    }


    /**
     * Payload binds run the superclass handling and then a full bind, so a partial update repaints
     * the whole row.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i, List<Object> list) {
        super.onBindItemHolder(holder, i, list);
        onBindItemHolder(holder, i);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        RoundImageView headView = (RoundImageView) holder.getView(R.id.ic_head);
        TextView nameView = (TextView) holder.getView(R.id.txt_name);
        TextView dateView = (TextView) holder.getView(R.id.txt_date);
        TextView countView = (TextView) holder.getView(R.id.txt_count);
        TextView contentView = (TextView) holder.getView(R.id.txt_content);
        ImageView noReadView = (ImageView) holder.getView(R.id.ic_noread);
        ImageView topView = (ImageView) holder.getView(R.id.ic_top);
        ImageView noNotifyView = (ImageView) holder.getView(R.id.ic_no_notity);
        TextView topTextView = (TextView) holder.getView(R.id.txt_top);

        final NewsBean newsBean = getDataList().get(position);

        //未读消息小红点的显示
        if (newsBean.getNo_read_count() == 0) {
            // Badge rules: with no unread messages both views hide; a muted row (is_disturb 1)
            // shows only the dot; otherwise the number shows. For example, 3 unread and muted
            // gives the dot, while 3 unread and not muted gives "3".
            countView.setVisibility(View.GONE);
            noReadView.setVisibility(View.GONE);
        } else {
            if (newsBean.getIs_disturb() == 1) {
                noReadView.setVisibility(View.VISIBLE);
                countView.setVisibility(View.GONE);
            } else {
                noReadView.setVisibility(View.GONE);
                countView.setVisibility(View.VISIBLE);
            }
        }

        noNotifyView.setVisibility(newsBean.getIs_disturb() == 1?View.VISIBLE:View.GONE);

        // Set on every bind whether or not it is visible, so a recycled view always holds this
        // row's number.
        countView.setText("" + newsBean.getNo_read_count());

        View.OnClickListener onClickListener = null;

        // message_type selects the row's behaviour. For an unlisted type the tap listener stays
        // null, and no item listener is attached below.
        switch (newsBean.getMessage_type()) {
            case 0://私聊
                GlideUtils.loadUrlImage(mContext, newsBean.getAvatar_path(), headView);
                // A recalled message replaces the preview with a notice naming "you" when the
                // current user sent it, else the sender's username.
                if(newsBean.getRecall() == 1){
                    String name = isSend(newsBean.getSend_id()) ? you : newsBean.getUsername();
                    contentView.setText("" + String.format(msgRecall, name));
                }else{
                    String formatContent = formatContent(newsBean);
                    if (formatContent != null) {
                        // Previews with inline img tags go through Html.fromHtml with
                        // EmojiImageGetter so those images can be drawn; other text goes to
                        // TxtHtmlShow. A null preview clears the view so a recycled row's text
                        // does not remain.
                        if (formatContent.contains("<img")) {
                            contentView.setText(Html.fromHtml(formatContent, new EmojiImageGetter(contentView), null));
                        } else {
                            txtHtmlShow.show(contentView, formatContent, false);
                        }
                    } else {
                        contentView.setText("");
                    }
                }
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toId is passed as a string, together with the peer's name and avatar,
                        // for the chat screen.
                        JumpUtils.toChatting(mContext, newsBean.getToId() + "", newsBean.getUsername(), newsBean.getAvatar_path());
                    }
                };
                break;
            case 1:
                if (newsBean.getIs_disturb() == 1 && newsBean.getNo_read_count() > 0) {

                    noReadView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.GONE);
                }
                GlideUtils.loadUrlImage(mContext, newsBean.getAvatar_path(), headView,R.drawable.xinxi_icon_xuexiao_defalut);
                contentView.setText(newsBean.getContent());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notice-style rows open NewsNotifyActivity with a type extra that is not
                        // the message_type itself: 1 here, 2 for message_type 2, 3 for
                        // message_type 4 and 4 for message_type 5. Message_type 2 is the only one
                        // sent without is_disturb.
                        Intent intent = new Intent(mContext, NewsNotifyActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("is_disturb", newsBean.getIs_disturb());
                        mContext.startActivity(intent);
                    }
                };
                break;
            case 2:
                GlideUtils.loadUrlImage(mContext, newsBean.getAvatar_path(), headView,R.drawable.xinxi_icon_tongzi_defalut);
                contentView.setText(newsBean.getContent());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsNotifyActivity.class);
                        intent.putExtra("type", 2);
                        mContext.startActivity(intent);
                    }
                };
                break;
            // Group rows build their preview and recall notice the same way private rows do.
            case 3://群聊
                GlideUtils.loadUrlImage(mContext, newsBean.getAvatar_path(), headView,R.drawable.xiaoxi_icon_xiaozu_defalt);
                if(newsBean.getRecall() == 1){
                    String name = isSend(newsBean.getSend_id()) ? you : newsBean.getUsername();
                    contentView.setText("" + String.format(msgRecall, name));
                }else{
                    String formatContent = formatContent(newsBean);
                    if (formatContent != null) {
                        if (formatContent.contains("<img")) {
                            contentView.setText(Html.fromHtml(formatContent, new EmojiImageGetter(contentView), null));
                        } else {
                            txtHtmlShow.show(contentView, formatContent, false);
                        }
                    } else {
                        contentView.setText("");
                    }
                }
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The boolean is true whenever user_group_status is anything other than 1.
                        JumpUtils.toChattingGroup(mContext, newsBean.getGroup_id(), newsBean.getUser_group_status() != 1);
                    }
                };
                break;
            case 4://圈组
                if (newsBean.getIs_disturb() == 1 && newsBean.getNo_read_count() > 0) {
                    noReadView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.GONE);
                }
                GlideUtils.loadUrlImage(mContext, newsBean.getAvatar_path(), headView,R.drawable.xiaoxi_icon_quanzu_defalt);
                contentView.setText(newsBean.getContent());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsNotifyActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("is_disturb", newsBean.getIs_disturb());
                        mContext.startActivity(intent);

                    }
                };
                break;
            case 5:

                if (newsBean.getIs_disturb() == 1 && newsBean.getNo_read_count() > 0) {
                    noReadView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.GONE);
                }

                GlideUtils.loadUrlImage(mContext, newsBean.getAvatar_path(), headView,R.drawable.xiaoxi_icon_review_defalt);
                contentView.setText(newsBean.getContent());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsNotifyActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("is_disturb", newsBean.getIs_disturb());
                        mContext.startActivity(intent);
                    }
                };
                break;
            default:
                break;
        }

        nameView.setText(newsBean.getTitle_name() + "");
        // time_stamp is in seconds. The 1000L factor makes the product a long, so 2,000,000,000 s
        // becomes 2,000,000,000,000 ms without int overflow.
        dateFormat.setTime(newsBean.getTime_stamp() * 1000L);
        dateView.setText(dateFormat.getListChatDate() + "");

        // The pinned flag drives both the pin icon and the swipe label, which reads as cancel-pin
        // when the row is already pinned.
        topView.setVisibility(newsBean.getTop() == 1 ? View.VISIBLE : View.GONE);
        topTextView.setText(newsBean.getTop() == 1 ? R.string.item_top_cancel : R.string.item_top);

        headView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only one-to-one rows open a profile; avatar taps on other types do nothing.
                if(newsBean.getMessage_type() == 0) {
                    JumpUtils.goUserCenter(mContext, newsBean.getToId() + "");
                }
            }
        });
        if (onClickListener != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
        topTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Private chats choose by the current top flag, POST to pin and DELETE to unpin.
                // Groups use a single toggle request. Other types cannot be pinned, so they only
                // show a toast and close the menu.
                if (newsBean.getMessage_type() == 0) {
                    if(newsBean.getTop() == 1){
                        referItemTopCancel(position);
                    }else{
                        referItemTop(position);
                    }
                }else if(newsBean.getMessage_type() == 3){
                    referItemGroupTop(position);
                } else {
                    ShowToast.showToast(R.string.toast_no_top);
                    slideRecyclerView.closeMenu();
                }
            }
        });

        holder.getView(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only private and group conversations can be deleted, and only after the
                // confirmation dialog, which captures this row's bean.
                if (newsBean.getMessage_type() == 0 || newsBean.getMessage_type() == 3) {
                    //删除会话
                    new DialogMsgDelete(mContext, position).show();
                } else {
                    ShowToast.showToast(R.string.toast_no_delete);
                    slideRecyclerView.closeMenu();
                }

            }
        });


    }

    /**
     * 格式化最新消息
     */
    private String formatContent(NewsBean newsBean){
        // Prefers app_content and falls back to content when that is null or empty. The result can
        // still be null, which the bind treats as an empty preview.
        String content = newsBean.getApp_content();

        if(TextUtils.isEmpty(content)){
            content = newsBean.getContent();
        }

        switch (newsBean.getType()){
            case 0://文本
                // Text with img tags is later parsed as HTML, where line breaks collapse, so both
                // real newlines and literal backslash-n sequences become br tags. Plain text is
                // left as is for TxtHtmlShow.
                if(!TextUtils.isEmpty(content) && content.contains("<img")){

                    content = content.replaceAll("\n", "<br />")
                            .replaceAll("\\\\n", "<br />");

                }
                break;
            // Picture and voice messages show a bracketed localized label instead of their
            // payload; other types keep the content as found.
            case 1://图片
                content = "【"+mContext.getResources().getString(R.string.picture)+"】";
                break;
            case 2://语音
                content = "【"+mContext.getResources().getString(R.string.voice)+"】";

                break;
        }
        return content;
    }

    /**
     * 判断是否是我
     */
    private boolean isSend(int send_id) {
        return userId == send_id;
    }

    /**
     * 更新置顶的消息记录
     */
    public void updateTop(String userName) {
        // Each row whose toId equals the argument is taken out, marked top both in memory and in
        // the session table, and reinserted at the front. The menu then closes and the list
        // scrolls to the top.
        for (int i = 0; i < getDataList().size(); i++) {
            if (TextUtils.equals(getDataList().get(i).getToId(), userName)) {
                L.d("回话置顶：", "position:" + i);
                NewsBean newsBean = getDataList().remove(i);
                ConversationSqlManager.updateSessionToTop(newsBean.getSessionId(), true);
                newsBean.setTop(1);
                addFirst(newsBean);
                slideRecyclerView.closeMenu();
                slideRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 移除对应的会话并刷新列表
     */
    public void updateDelete(String userName) {
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).getToId().equals(userName)) {
                slideRecyclerView.closeMenu();
                // remove(i--) steps back so the row that slides into index i is also checked. For
                // example, with matches at 2 and 3, removing 2 moves the old 3 into 2, which is
                // examined next.
                remove(i--);
            }
        }
    }

    /**
     * position is the row's index when the delete is confirmed. When the request succeeds, that
     * same conversation is removed from wherever it then sits. Types other than 0 and 3 return
     * without sending a request.
     */
    private void deleteConversation(final int position) {

        OtherRequestBuilder otherRequestBuilder;
        // The bean is captured now so the success callback can locate it again with indexOf, even
        // if rows shifted while the request was in flight.
        final NewsBean newsBean = getDataList().get(position);
        if(getDataList().get(position).getMessage_type() == 0) {
            otherRequestBuilder = OkHttpUtils.delete().setPath("/appapi/message/user_chat_list")
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("otheruserid", newsBean.getToId());
        }else if(getDataList().get(position).getMessage_type() == 3){

            otherRequestBuilder = OkHttpUtils.delete().setPath("/appapi/message/delete_user_chat_group")
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("group_id", newsBean.getGroup_id());
        }else{
            return;
        }

        otherRequestBuilder.build()
                .execute(new AppGenericsCallback<Bean>(true) {
                    @Override
                    public void onResponse(Bean res, int id) {
                        super.onResponse(res, id);
                        if (res.isRequstSuccess()) {
                            // An index below zero means the row is already gone. Nothing is
                            // removed, but the menu still closes.
                            int index = getDataList().indexOf(newsBean);
                            if (index >= 0) {
                                remove(index);
                            }
                            slideRecyclerView.closeMenu();
                            // An empty list asks the owner to reload; otherwise an EventReadCount
                            // is posted on the EventBus.
                            if(getDataList().size() == 0){
                                onDataRefreshListener.onDataRefresh();
                            }else{
                                EventBus.getDefault().post(new EventReadCount(-3));
                            }
                        }
                    }
                });
    }

    /**
     * isTop is read before sending so the success branch writes the opposite value; the same PUT
     * both pins and unpins a group.
     */
    private void referItemGroupTop(final int position){
        final NewsBean newsBean = getDataList().get(position);
        final boolean isTop = newsBean.getTop() == 1;


        OkHttpUtils.put().setPath("/appapi/message/chatGroupTop")
                .addParams("user_id", AppManager.getUserId())
                .addParams("id", newsBean.getGroup_id())
                .build()
                .execute(new AppGenericsCallback<Bean>(true) {
                    @Override
                    public void onResponse(Bean res, int id) {
                        super.onResponse(res, id);
                        if (res.isRequstSuccess()) {
                            // Writes the toggled flag to the row at the original position and to
                            // the session table, keyed by ECMessage.getSessionId(true, groupId).
                            getDataList().get(position).setTop(!isTop? 1:0);

                            ConversationSqlManager.updateSessionToTop(
                                    ECMessage.getSessionId(true, newsBean.getGroup_id()),!isTop);
                            slideRecyclerView.closeMenu();
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onDataRefresh();
                            }
                        }
                    }
                });

    }

    /**
     * Pins a private chat: POST to top_user_chat, then mark the session top locally and let the
     * owner reload the list.
     */
    private void referItemTop(final int position) {
        final NewsBean newsBean = getDataList().get(position);

        OkHttpUtils.post().setPath("/appapi/message/top_user_chat")
                .addParams("user_id", AppManager.getUserId())
                .addParams("otheruserid", newsBean.getToId())
                .build()
                .execute(new AppGenericsCallback<Bean>(true) {
                    @Override
                    public void onResponse(Bean res, int id) {
                        super.onResponse(res, id);
                        if (res.isRequstSuccess()) {
                            ConversationSqlManager.updateSessionToTop(
                                    newsBean.getSessionId(),true);
                            slideRecyclerView.closeMenu();
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onDataRefresh();
                            }
                        }
                    }
                });
    }


    /**
     * Counterpart of referItemTop: a DELETE on the same path, then the session's local top flag is
     * cleared.
     */
    private void referItemTopCancel(final int position){
        final NewsBean newsBean = getDataList().get(position);


        OkHttpUtils.delete().setPath("/appapi/message/top_user_chat")
                .addParams("user_id", AppManager.getUserId())
                .addParams("otheruserid", newsBean.getToId())
                .build()
                .execute(new AppGenericsCallback<Bean>(true) {
                    @Override
                    public void onResponse(Bean res, int id) {
                        super.onResponse(res, id);
                        if (res.isRequstSuccess()) {
                            ConversationSqlManager.updateSessionToTop(
                                    newsBean.getSessionId(),false);
                            slideRecyclerView.closeMenu();
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onDataRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * Confirmation dialog for deleting one conversation; the bean is stored so confirming still
     * targets the same conversation after the list has changed.
     */
    private class DialogMsgDelete extends BaseDialog {
        int position;
        NewsBean newsBean;

        public DialogMsgDelete(Context context, int position) {
            super(context);
            this.position = position;
            this.newsBean = getDataList().get(position);

        }

        @Override
        public View loadContentView() {
            return createView(R.layout.pop_delete_msg);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also closes the swipe menu left open by the delete button.
                    dismiss();
                    slideRecyclerView.closeMenu();
                }
            });

            findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is found again by its bean; if it is no longer in the list, no
                    // request is sent.
                    int index = getDataList().indexOf(newsBean);
                    if (index >= 0) {
                        deleteConversation(index);
                    }
                    dismiss();
                }
            });

        }
    }

    public void setOnDataRefreshListener(OnDataRefreshListener onDataRefreshListener) {
        this.onDataRefreshListener = onDataRefreshListener;
    }

    /**
     * Implemented by the owning screen to reload the conversation list after a pin change, or when
     * a deletion empties the list.
     */
    public interface OnDataRefreshListener {
        void onDataRefresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_news;
    }
}
