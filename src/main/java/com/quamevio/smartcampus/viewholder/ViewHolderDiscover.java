/*
 * Binds one feed entry to a list row and handles what users do with it: the author header, the
 * like list, the comment thread with expand and collapse, the owner's menu, and posting comments
 * through a shared emoji keyboard. refreshData must run first, because initXhs, refreshPublic and
 * every click handler read the discoverBean and isMyDynamic it stores. The review icon, initXhs
 * and AdapterComment.onContentClick each write the target fields (class_group_id, parent_id,
 * receive_id, commentPosition) and rebind the keyboard's send button. referComment then posts to
 * that target. Each successful request updates discoverBean in place and renders it again, either
 * through setUserDianzan or through a full refreshData, rather than fetching the entry anew.
 */
package com.quamevio.smartcampus.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.DiscoverAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.DiscoverBean;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnHtmlClickListener;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.pop.DialogSendBack;
import com.quamevio.smartcampus.pop.PopMyDynamic;
import com.quamevio.smartcampus.pop.ShowDialog;
import com.quamevio.smartcampus.utils.CalculatePopWindowPos;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.utils.webview.DetailTagHandler;
import com.quamevio.smartcampus.utils.webview.EmojiImageGetter;
import com.quamevio.smartcampus.utils.webview.UserClickTextView;
import com.quamevio.smartcampus.widget.DashLineView;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * 发现模块具体信息操作放当前类
 * <p/>
 * 1. 点赞 评论 全文 跳转用户信息
 */
@SuppressWarnings("Convert2Diamond")
public class ViewHolderDiscover extends ViewHolderMultimedia {

    public RoundImageView icHead;
    public TextView txtUsername;
    public TextView txtDate;
    public ImageView icLike;
    public ImageView icReview;
    public LinearLayout layoutLikeUser;
    public TextView txtLikeUser;
    public TextView icClass;
    public LinearLayout layout_dis_comment;
    public RecyclerView recyclerComment;
    public LinearLayout layoutExpend;
    public TextView txtExpend;
    public DashLineView lineDash;
    public ImageView icExpendIndicator;
    /**
     * One keyboard is shared by the screen and comes in through the constructor. Each handler that
     * opens it installs a new SendClickListener, so the last one that ran decides where the next
     * comment goes.
     */
    public XhsEmoticonsKeyBoard emojiKeyBoardDiscoverReview;
    BaseBarActivity activity;
    public AppCompatImageView myDynamicArrow;
    public AppCompatImageView dynamicPrivate;

    /**
     * Flattened thread: each top-level comment is followed directly by its replies. AdapterComment
     * positions index into this list, and commentPosition is one of those positions.
     */
    List<DiscoverBean.CommentBean> listCommentBean;
    private AdapterComment adapterComment;
    DiscoverBean discoverBean;
    int positionDiscover;

    /**
     * Number of flattened comments shown while collapsed in list mode. For example, with 8
     * comments the row shows the first 5 plus the expand control.
     */
    int showCountExpend = 5;
    /**
     * A field rather than a local, so the expanded state survives the refreshData rebind that
     * follows posting or deleting a comment.
     */
    boolean isCurrentExpend = false;
    /**
     * Kept so that a second tap on the arrow dismisses the open menu instead of stacking another
     * one.
     */
    private PopMyDynamic popupWindow;
    private int userId;

    /**
     * 是否带ToolBar
     */
    private boolean hasBar = true;
    /**
     * When true, all comments are shown with no expand control, the 10dp top margin is skipped,
     * and the emoji layout stays visible after sending.
     */
    private boolean isDetail;
    private boolean isMyDynamic;

    /**
     * Target of the next comment. parent_id is 0 for a top-level comment; otherwise it is the id
     * of the comment being answered, and receive_id is the user being answered.
     */
    int class_group_id;
    int parent_id;
    int receive_id;
    /**
     * Index into listCommentBean of the comment being answered. referRefreshData reads it only
     * when parent_id is not 0.
     */
    int commentPosition;
    /**
     * Handed to every new PopMyDynamic, so it must be set before the arrow is tapped.
     */
    private PopMyDynamic.OnDiscoverResultListener onDiscoverResultListener;

    public void setHasBar(boolean hasBar) {
        this.hasBar = hasBar;
    }

    /**
     * 是否显示动态菜单全部
     */
    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public void setOnDiscoverResultListener(PopMyDynamic.OnDiscoverResultListener onDiscoverResultListener) {
        this.onDiscoverResultListener = onDiscoverResultListener;
    }

    /**
     * recyclerComment is used right after super(...), so the parent constructor must already have
     * bound it. The comment list gets its layout manager, 8dp spacing and adapter once here, not
     * on every bind.
     */
    public ViewHolderDiscover(BaseBarActivity activity, View itemView, XhsEmoticonsKeyBoard emojiKeyBoardDiscoverReview, int userId) {
        super(activity, itemView);
        this.activity = activity;
        this.emojiKeyBoardDiscoverReview = emojiKeyBoardDiscoverReview;
        this.userId = userId;
        adapterComment = new AdapterComment(activity);
        recyclerComment.setLayoutManager(new LinearLayoutManager(activity));
        recyclerComment.addItemDecoration(new SimpleDividerDecoration(0, DensityUtil.dp2px(8)));
        recyclerComment.setAdapter(adapterComment);
    }

    /**
     * Prepares the keyboard for a top-level comment on this entry and shows its emoji layout
     * without opening the soft input. It reads discoverBean, so it needs a prior refreshData.
     * Unlike the review icon, it sets reviewPosition to 0 rather than to this row's position.
     */
    public void initXhs() {
        DiscoverAdapter.reviewPosition = 0;
        commentPosition = 0;
        class_group_id = discoverBean.getId();
        parent_id = 0;
        receive_id = discoverBean.getCreate_id();
        emojiKeyBoardDiscoverReview.emojiLayout.setVisibility(View.VISIBLE);
        emojiKeyBoardDiscoverReview.getEtChat().setHint(R.string.hint_send_comment);
        emojiKeyBoardDiscoverReview.getBtnSend().setOnClickListener(new SendClickListener());
    }

    @Override
    public void refreshData(final int positionDiscover, final DiscoverBean discoverBean) {
        this.positionDiscover = positionDiscover;
        this.discoverBean = discoverBean;
        // Ownership is judged against the userId given to the constructor. isMyDynamic drives the
        // lock icon, the class label and the arrow.
        isMyDynamic = discoverBean.getCreate_id() == userId;
        // ===============================================
        icHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserCenter(discoverBean.getCreate_id());
            }
        });
        txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserCenter(discoverBean.getCreate_id());
            }
        });
        icLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_dianzan == 1 means the user already likes the entry. Passing that state makes
                // discoverLike send DELETE to unlike, or POST to like.
                boolean isLike = discoverBean.getIs_dianzan() == 1;
                discoverLike(isLike);
            }
        });

        /**
         * 回复内容
         */
        icReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets the entry's author with a top-level comment. Replacing the send listener
                // drops any reply target set earlier by onContentClick.
                DiscoverAdapter.reviewPosition = positionDiscover;
                commentPosition = 0;
                class_group_id = discoverBean.getId();
                parent_id = 0;
                receive_id = discoverBean.getCreate_id();
                emojiKeyBoardDiscoverReview.showSoftInput();
                emojiKeyBoardDiscoverReview.getEtChat().setHint(R.string.hint_send_comment);
                emojiKeyBoardDiscoverReview.getBtnSend().setOnClickListener(new SendClickListener());
            }
        });
        // =========================================公共功能
        refreshPublic();

        // The arrow is hidden only when the creator matches neither the constructor's userId nor
        // AppManager's user id. Either match shows the owner's menu.
        if (!isMyDynamic && discoverBean.getCreate_id() != AppManager.getUserId()) {
            myDynamicArrow.setVisibility(View.GONE);
        } else {
            if (!isDetail) {
                // The cast assumes the row sits in a RecyclerView. List mode adds a 10dp top
                // margin to owned entries.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.setMargins(0, DensityUtil.dp2px(10), 0, 0);
                itemView.setLayoutParams(layoutParams);
            }
            myDynamicArrow.setVisibility(View.VISIBLE);
            myDynamicArrow.setOnClickListener(v -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }
                // Built fresh on each open: 144dp wide, carrying this row's position, the entry's
                // authority and its id.
                popupWindow = new PopMyDynamic(activity, positionDiscover, DensityUtil.dp2px(144), LinearLayout.LayoutParams.WRAP_CONTENT, discoverBean.getAuthority(), discoverBean.getId());
                popupWindow.setOnDiscoverResultListener(onDiscoverResultListener);//设置监听
                // 计算pop坐标
                int[] loc = CalculatePopWindowPos.calculatePopWindowPos(activity, myDynamicArrow, popupWindow.getContentView());
                // Drawn at the coordinates computed for the arrow, shifted 40dp to the left.
                popupWindow.showAtLocation(myDynamicArrow, Gravity.TOP | Gravity.START, loc[0] - DensityUtil.dp2px(40), loc[1]);
            });

            if (isMyDynamic) {
                icClass.setVisibility(View.VISIBLE);
                String className = discoverBean.getClass_name();
                // The literal string "null" counts as missing too, and both cases show a fixed
                // placeholder instead of a class name.
                if (TextUtils.isEmpty(className) || className.equals("null")) {
                    icClass.setText("\u5c1a\u672a\u83b7\u53d6\u5230\u73ed\u7ea7\u4fe1\u606f");
                } else {
                    icClass.setText(className);
                }
            } else {
                icClass.setVisibility(View.GONE);
            }
        }


        // =========================================
        // 头像
        GlideUtils.loadUrlImage(baseBarActivity, discoverBean.getAvatar_path(), icHead);
        // 名字
        txtUsername.setText("" + discoverBean.getCreate_name());
        // 时间
        DateFormat dateFormat = new DateFormat(discoverBean.getUpdate_time_stamp() * 1000L);
        txtDate.setText("" + dateFormat.getDateTopic());

        // Lets the parent class bind its own part of the entry once the header is set.
        super.refreshData(positionDiscover, discoverBean);

        // =========================================赞
        setUserDianzan();
        // =========================================评论
        if (listCommentBean == null) {
            listCommentBean = new ArrayList<DiscoverBean.CommentBean>();
        } else {
            listCommentBean.clear();
        }
        if (discoverBean.getComment() != null && discoverBean.getComment().size() > 0) {
            DiscoverBean.CommentBean commentBean;
            // Example: comments A (replies a1, a2) and B flatten to [A, a1, a2, B]. Only one level
            // of replies is read.
            for (int i = 0; i < discoverBean.getComment().size(); i++) {
                commentBean = discoverBean.getComment().get(i);
                listCommentBean.add(commentBean);
                if (commentBean.getComment_re() != null) {
                    listCommentBean.addAll(commentBean.getComment_re());
                }
            }
        }
        layout_dis_comment.setVisibility(listCommentBean.size() > 0 ? View.VISIBLE : View.GONE);
        // =========================================展开与收起评论
        if (!(!isDetail && listCommentBean.size() > showCountExpend)) {
            lineDash.setVisibility(View.GONE);
            layoutExpend.setVisibility(View.GONE);
            adapterComment.setDataList(listCommentBean);
        } else {
            lineDash.setVisibility(View.VISIBLE);
            layoutExpend.setVisibility(View.VISIBLE);
            if (isCurrentExpend) {
                adapterComment.setDataList(listCommentBean);
            } else {
                // Because the collapsed view is a prefix from index 0, adapter positions still
                // equal indexes in listCommentBean.
                adapterComment.setDataList(listCommentBean.subList(0, showCountExpend));
            }
            layoutExpend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCurrentExpend) {
                        txtExpend.setText(R.string.expend);
                        icExpendIndicator.setImageResource(R.drawable.banjitongzhi_ibut_xiangxia_defalut);
                        adapterComment.setDataList(listCommentBean.subList(0, showCountExpend));
                    } else {
                        txtExpend.setText(R.string.hide);
                        icExpendIndicator.setImageResource(R.drawable.banjitongzhi_ibut_xiangshang_defalut);
                        adapterComment.setDataList(listCommentBean);
                    }
                    // Flipped after the data swap, so the branch above reads the state from before
                    // this tap.
                    isCurrentExpend = !isCurrentExpend;
                }
            });
        }
    }

    //刷新公开
    public void refreshPublic() {
        // Authority 0 on an owned entry shows the private marker and 1 hides it. For other
        // authority values on owned entries, the visibility is left as it was.
        if (discoverBean.getAuthority() == 0 && isMyDynamic) {
            dynamicPrivate.setVisibility(View.VISIBLE);
        } else if (discoverBean.getAuthority() == 1 && isMyDynamic) {
            dynamicPrivate.setVisibility(View.GONE);
        } else if (!isMyDynamic) {
            dynamicPrivate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Full-screen playback passes hasBar through, so callers without a toolbar can call
        // setHasBar(false) first.
        standardGSYVideoPlayer.startWindowFullscreen(baseBarActivity, hasBar, true);
    }


    /**
     * 设置赞
     */
    private void setUserDianzan() {
        // The like icon's selected state mirrors is_dianzan. An empty or missing list hides the
        // whole like row.
        icLike.setSelected(discoverBean.getIs_dianzan() == 1);
        List<DiscoverBean.DianzanUserBean> listUser = discoverBean.getDianzan_user();
        if (listUser == null || listUser.size() < 1) {
            txtLikeUser.setText("");
            layoutLikeUser.setVisibility(View.GONE);
            return;
        }
        String userString = "";
        for (DiscoverBean.DianzanUserBean dianzanUserBean : listUser) {
            // Each name gets a one-character full-width comma. The substring below removes the
            // trailing one.
            userString += dianzanUserBean.getName() + "，";
        }
        userString = userString.substring(0, userString.length() - 1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(userString);
        DiscoverBean.DianzanUserBean dianzanUserBean;
        int start = 0;
        // Span offsets follow the joined text. For "Li" and "Wang" the text is "Li，Wang": the
        // first span covers 0–2, start jumps to 3, and the second covers 3–7.
        for (int i = 0; i < listUser.size(); i++) {
            dianzanUserBean = listUser.get(i);
            int index = start;
            start += dianzanUserBean.getName().length() + 1;
            // An empty name gets no span but still advances start by one for its separator, so
            // later offsets stay aligned.
            if (dianzanUserBean.getName().length() != 0)
                spannableStringBuilder.setSpan(new UserClickTextView(baseBarActivity, dianzanUserBean.getId()), index, index + dianzanUserBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        layoutLikeUser.setVisibility(View.VISIBLE);
        txtLikeUser.setText(spannableStringBuilder);
        // Without LinkMovementMethod the clickable user spans would not receive taps.
        txtLikeUser.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void toUserCenter(int createId) {
        JumpUtils.goUserCenter(baseBarActivity, createId + "");
    }

    /**
     * 评论
     */
    private void referComment() {
        final String content = emojiKeyBoardDiscoverReview.getEtChat().getText().toString() + "";
        if (TextUtils.isEmpty(content)) {
            ShowToast.showToast(R.string.toast_empty_reply);
            return;
        }
        // Sends whatever target the last handler stored. The creator is always the logged-in user
        // from AppManager.
        OkHttpUtils.post()
                .setPath("/appapi/org/class_group_comment")
                .addParams("content", content)
                .addParams("class_group_id", class_group_id)
                .addParams("create_id", AppManager.getUserId())
                .addParams("parent_id", parent_id)
                .addParams("receive_id", receive_id)
                .build()
                .execute(new AppGenericsCallback<DataBean<JSONObject>>(true) {
                    @Override
                    public void onResponse(DataBean<JSONObject> response, int id) {
                        super.onResponse(response, id);
                        if (response.isRequstSuccess()) {
                            // The id returned by the server becomes the local comment's id, so the
                            // new comment can be replied to or deleted without reloading.
                            referRefreshData(content, response.getData().getIntValue("id"));
                            emojiKeyBoardDiscoverReview.getEtChat().setText("");
                            emojiKeyBoardDiscoverReview.reset();
                            // In list mode the emoji layout closes after a successful send. In
                            // detail mode it stays open.
                            if (!isDetail) emojiKeyBoardDiscoverReview.emojiLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 赞
     */
    private void discoverLike(final boolean isLike) {
        (!isLike ? OkHttpUtils.post().setPath("/appapi/org/dianzan")
                .addParams("class_group_id", discoverBean.getId())
                .addParams("userid", AppManager.getUserId())
                .build() : OkHttpUtils.delete().setPath("/appapi/org/dianzan")
                .addParams("class_group_id", discoverBean.getId())
                .addParams("userid", AppManager.getUserId())
                .build())
                .execute(new AppGenericsCallback<Bean>(true) {
                    // Runs for both the POST (like) and the DELETE (unlike) on the same path.
                    // Nothing changes locally unless the server reports success.
                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        if (response.isRequstSuccess()) {
                            discoverBean.setIs_dianzan(!isLike ? 1 : 0);
                            if (isLike) {
                                if (discoverBean.getDianzan_user() != null) {
                                    // An iterator lets matching entries be removed during the
                                    // walk. Every entry with the current user's id is removed, not
                                    // just the first.
                                    Iterator<DiscoverBean.DianzanUserBean> iterator = discoverBean.getDianzan_user().iterator();
                                    while (iterator.hasNext()) {
                                        DiscoverBean.DianzanUserBean dianzanUserBean = iterator.next();
                                        if (dianzanUserBean.getId() == AppManager.getUserId()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            } else {
                                // The current user is appended, so their name appears last in the
                                // like row until the entry is reloaded.
                                DiscoverBean.DianzanUserBean dianzanUserBean = new DiscoverBean.DianzanUserBean();
                                UserBean userBean = AppManager.getBeanUser();
                                dianzanUserBean.setId(userBean.getId());
                                dianzanUserBean.setName(userBean.getName());
                                dianzanUserBean.setAvatar_path(userBean.getAvatar_path());
                                if (discoverBean.getDianzan_user() == null) {
                                    discoverBean.setDianzan_user(new ArrayList<DiscoverBean.DianzanUserBean>());
                                }
                                discoverBean.getDianzan_user().add(dianzanUserBean);
                            }
                            setUserDianzan();
                        }
                    }
                });
    }

    /**
     * 刷新评论结果
     */
    private void referRefreshData(String content, int referId) {
        DiscoverBean.CommentBean commentBean;
        // A top-level comment is appended to the entry's comments, addressed to the entry's
        // author.
        if (parent_id == 0) {
            commentBean = new DiscoverBean.CommentBean();
            commentBean.setId(referId);
            commentBean.setApp_content(content);
            commentBean.setClass_group_id(discoverBean.getId());
            commentBean.setParent_id(0);
            commentBean.setReceive_id(discoverBean.getCreate_id());
            UserBean userBean = AppManager.getBeanUser();
            commentBean.setCreate_id(userBean.getId());
            commentBean.setCreate_name(userBean.getName());
            commentBean.setAvatar_path(userBean.getAvatar_path());
            if (discoverBean.getComment() == null) {
                discoverBean.setComment(new ArrayList<DiscoverBean.CommentBean>());
            }
            discoverBean.getComment().add(commentBean);
        } else {
            // The reply target is read from the flattened list. That is valid because adapter
            // positions match listCommentBean indexes.
            DiscoverBean.CommentBean target = listCommentBean.get(commentPosition);
            commentBean = target;
            // Finds the top-level comment whose replies hold the target. If the target is itself
            // top-level, none is found and commentBean stays the target. Example: replying to a1
            // attaches under A, and replying to A also attaches under A, which keeps nesting one
            // level deep.
            for (DiscoverBean.CommentBean c : discoverBean.getComment()) {
                if (c.getComment_re() != null && c.getComment_re().contains(target)) {
                    commentBean = c;
                    break;
                }
            }
            // ===========对话模型
            DiscoverBean.CommentBean commentReply = new DiscoverBean.CommentBean();
            commentReply.setReceive_id(target.getCreate_id());
            commentReply.setReceive_name(target.getCreate_name());
            commentReply.setId(referId);
            commentReply.setParent_id(commentBean.getId());
            commentReply.setApp_content(content);
            commentReply.setClass_group_id(discoverBean.getId());
            commentReply.setReceive_id(target.getCreate_id());
            commentReply.setReceive_name(target.getCreate_name());
            UserBean userBean = AppManager.getBeanUser();
            commentReply.setCreate_id(userBean.getId());
            commentReply.setCreate_name(userBean.getName());
            commentReply.setAvatar_path(userBean.getAvatar_path());
            if (commentBean.getComment_re() == null) {
                commentBean.setComment_re(new ArrayList<DiscoverBean.CommentBean>());
            }
            commentBean.getComment_re().add(commentReply);
            // =============
            for (int i = 0; i < discoverBean.getComment().size(); i++) {
                if (discoverBean.getComment().get(i).getId() == commentBean.getId()) {
                    discoverBean.getComment().set(i, commentBean);
                }
            }
        }
        // A full rebind flattens the list again and keeps the current expand state.
        refreshData(positionDiscover, discoverBean);
    }

    /**
     * Removes from the top level first. If the target is not there, it is removed from the first
     * reply list that holds it. Removing a top-level comment also drops its replies from the next
     * flattening.
     */
    private void removeComment(DiscoverBean.CommentBean target) {
        List<DiscoverBean.CommentBean> comments = discoverBean.getComment();
        if (comments == null) return;
        if (!comments.remove(target)) {
            for (DiscoverBean.CommentBean c : comments) {
                if (c.getComment_re() != null && c.getComment_re().remove(target)) break;
            }
        }
        refreshData(positionDiscover, discoverBean);
    }

    /**
     * 评论条目
     */
    private class AdapterComment extends ListBaseAdapter<DiscoverBean.CommentBean> {
        /**
         * The "reply" prefix is loaded once per adapter for reply rows.
         */
        String reply = "";

        public AdapterComment(Context context) {
            super(context);
            reply = context.getResources().getString(R.string.reply);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_discover_comment;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            TextView textView = (TextView) holder.getView(R.id.txt_comment);
            final DiscoverBean.CommentBean commentBean = getDataList().get(position);
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html><body>\n");
            buffer.append("<click name=t");
            buffer.append(" id=");
            buffer.append(commentBean.getCreate_id());
            buffer.append(">");
            // Names are HTML-encoded so that characters like < in a name show as text instead of
            // starting a tag.
            buffer.append(TextUtils.htmlEncode(String.valueOf(commentBean.getCreate_name())));
            buffer.append("</click>");

            // ===========对话模型
            if (commentBean.getParent_id() != 0) {
                buffer.append("\n");
                buffer.append(reply);
                buffer.append("<click_r name=r");
                buffer.append(" id=");
                buffer.append(commentBean.getReceive_id());
                buffer.append(">");
                buffer.append(TextUtils.htmlEncode(String.valueOf(commentBean.getReceive_name())));
                buffer.append("</click_r>");
            }
            // =============
            buffer.append("：");
            // Both real newlines and the two-character sequence backslash-n become line breaks.
            String commentStr = commentBean.getApp_content().replaceAll("\n", "<br />").replaceAll("\\\\n", "<br />");
            buffer.append("\n");
            buffer.append("<comment name=comment");
            buffer.append(" id=");
            // The position goes into the comment tag's id, and onContentClick treats the id it
            // receives as a row position.
            buffer.append(position);
            buffer.append(">");
            buffer.append(commentStr);
            buffer.append("</comment>");
            buffer.append("\n</body></html>");

            textView.setClickable(true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // 设置TextView的显示内容为HTML文本
            Html.ImageGetter imgGetter = new EmojiImageGetter(textView);
            Html.TagHandler htmlTagHandler = new DetailTagHandler(baseBarActivity, new OnHtmlClickListener() {
                @Override
                public void onHtmlClick(int id) {
                    onContentClick(id);
                }
            });
            Spanned spanned = Html.fromHtml(buffer.toString(), imgGetter, htmlTagHandler);

            textView.setText(spanned);

            //长按
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    v.setTag("LongClick");
                    // The author of a comment gets a copy/delete menu; anyone else gets a single
                    // copy confirmation.
                    if (commentBean.getCreate_id() == AppManager.getUserId()) {
                        showReviewMenu(position);
                    } else {
                        new ShowDialog(mContext) {
                            @Override
                            public void initDataView() {
                                txtMsg.setText(R.string.copy);
                                txtMsg.setGravity(Gravity.CENTER);
                            }
                        }.setOnSureClickListener(new DialogSendBack.OnSureClickListener() {
                            @Override
                            public void onSureClick(View v, DialogSendBack dialog) {
                                dialog.cancel();
                                UtilTextCheck.copy(mContext, commentBean.getApp_content());
                            }
                        }).show();
                    }
                    // Returning true consumes the long press, so it does not also count as a tap.
                    return true;
                }
            });
        }

        //删除评论
        private void delReview(final int position) {
            new DialogBuilder()
                    .setLayoutId(R.layout.pop_delete)
                    .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                        @Override
                        public void initView(final BaseDialog dialog, View view) {
                            TextView txtMsg = (TextView) dialog.getView(R.id.txt_msg);
                            txtMsg.setText(R.string.info_delete_review);
                            txtMsg.setTextColor(ContextCompat.getColor(mContext, R.color.itc_black));
                            dialog.getView(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            TextView txtSure = (TextView) dialog.getView(R.id.txt_sure);
                            txtSure.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                            txtSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The comment is read at confirm time from the adapter's
                                    // current list at the saved position.
                                    DiscoverBean.CommentBean commentBean = getDataList().get(position);
                                    OkHttpUtils.delete().setPath("/appapi/org/class_group_comment")
                                            .addParams("id", commentBean.getId())
                                            .build()
                                            .execute(new AppGenericsCallback<DataBean<JSONObject>>(true) {
                                                @Override
                                                public void onAfter(int id, ErrCode code, String msg) {
                                                    super.onAfter(id, code, msg);
                                                    // Success is judged in onAfter by ErrCode.SUCCESS.
                                                    if (code == ErrCode.SUCCESS) {
                                                        dialog.cancel();
                                                        // Removes the row from the adapter and then from the
                                                        // entry's model. removeComment then calls
                                                        // refreshData, which rebuilds the list from the
                                                        // model.
                                                        remove(position);
                                                        removeComment(commentBean);
                                                    }
                                                }
                                            });
                                }
                            });
                        }
                    }).build(mContext).show();
        }

        /**
         * 显示菜单
         *
         * @param position
         */
        private void showReviewMenu(final int position) {
            // Menu shown only for the user's own comments, half the screen wide.
            new DialogBuilder()
                    .setLayoutId(R.layout.pop_menu_review)
                    .setWidthScreenRatio(0.5f)
                    .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                        @Override
                        public void initView(final BaseDialog dialog, View view) {
                            dialog.getView(R.id.txt_copy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DiscoverBean.CommentBean commentBean = getDataList().get(position);
                                    UtilTextCheck.copy(mContext, commentBean.getApp_content());
                                    dialog.cancel();
                                }
                            });
                            dialog.getView(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the separate delete confirmation and closes this menu.
                                    delReview(position);
                                    dialog.cancel();
                                }
                            });
                        }
                    }).build(mContext).show();
        }

        /**
         * Sets a reply target from a tapped comment. Tapping one's own comment only shows a toast
         * and leaves the current target unchanged.
         */
        public void onContentClick(int position) {
            DiscoverBean.CommentBean commentBean = getDataList().get(position);
            if (AppManager.getUserId() == commentBean.getCreate_id()) {
                ShowToast.showToast(R.string.toast_review_self);
                return;
            }

            DiscoverAdapter.reviewPosition = positionDiscover;
            // Stored so that referRefreshData can find the answered comment again in
            // listCommentBean.
            commentPosition = position;
            class_group_id = commentBean.getClass_group_id();
            parent_id = commentBean.getId();
            receive_id = commentBean.getCreate_id();
            emojiKeyBoardDiscoverReview.showSoftInput();
            String reply = baseBarActivity.getResources().getString(R.string.reply);
            // The hint shows the reply prefix followed by the name of the user being answered.
            emojiKeyBoardDiscoverReview.getEtChat().setHint(reply + commentBean.getCreate_name());
            emojiKeyBoardDiscoverReview.getBtnSend().setOnClickListener(new SendClickListener());
        }
    }

    /**
     * Send handler installed by every keyboard-opening path. It resets the keyboard and then calls
     * referComment, which reads the target fields as they stand at that moment.
     */
    private class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            emojiKeyBoardDiscoverReview.reset();
            referComment();
        }
    }

}
