/*
 * Feeds a recycler list of academic group notifications and picks one of seven holder classes for
 * each row from the item's module string. getItemViewType maps the module to a type constant, and
 * onCreateViewHolder turns that constant into a holder over the item_notify_live layout.
 * onBindItemHolder then prepares shared holder state (the time label, a form parameter and the
 * read listener) before handing the bean to refresData. A module that matches no case becomes type
 * 0, which gets a NullViewHolder with the item_line_1 layout. Call setOnNotifyReadListener before
 * rows bind, because the listener is handed over only during binding.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.listener.OnNotifyReadListener;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.viewholder.SchoolNotify.BaseViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.GroupApproveResultViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.GroupApproveViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.GroupInviteViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.GroupManageViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.GroupNewsViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.GroupResourceViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.GroupResultViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.NullViewHolder;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

/**
 * 学术群组通知
 */
public class GroupNotifyAdapter extends ListBaseAdapter<BeanNotify> {

    //1：话题和回复和点赞
    private final static int NEWS = 1;//话题和回复和点赞
    /**
     * These constants are the values getItemViewType returns and onCreateViewHolder switches on; 0
     * is kept free as the fallback type.
     */
    private final static int RESULT = 2; //审核结果，包括申请小组和稿件
    private final static int RESOURCE = 3;//资源状态（审核状态，删除，下架），群语音和视频，最新资源
    private final static int APPROVE = 4; //申请加入小组
    private final static int INVITE = 5; //邀请通知
    private final static int APPROVE_RESULT = 6;//审核结果通知
    private final static int MANAGE = 7;//直接设置管理员


    /**
     * Passed to each BaseViewHolder only while binding and only when non-null, so setting it later
     * reaches only rows bound after that.
     */
    private OnNotifyReadListener onNotifyReadListener;
    LayoutInflater inflater;

    public GroupNotifyAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnNotifyReadListener(OnNotifyReadListener onNotifyReadListener) {
        this.onNotifyReadListener = onNotifyReadListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The module string decides the holder; for example a bean with module "group_invite"
        // yields INVITE (5) and so a GroupInviteViewHolder.
        switch (getDataList().get(position).getModule()) {
            case "group_news": //话题和回复和点赞
                return NEWS;
            case "group_result": //审核结果，包括申请小组和稿件
                return RESULT;
            case "group_resource": //资源状态（审核状态，删除，下架），群语音和视频，最新资源
                return RESOURCE;
            case "group_approve": //申请加入小组
                return APPROVE;
            case "group_invite": //邀请通知
                return INVITE;
            case "group_approve_result":
                return APPROVE_RESULT;
            case "group_manage_approve_result":
                return MANAGE;
        }
        // Unmatched modules are logged and fall through to type 0, the NullViewHolder case in
        // onCreateViewHolder.
        L.d("学科圈组：", "未定义：" + getDataList().get(position).getModule());
        return 0;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // When the payload list is non-null, the full two-argument bind also runs after the super
        // call.
        if (payloads != null) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NEWS:
                return new GroupNewsViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false));
            case RESULT:
                return new GroupResultViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false));
            case RESOURCE:
                return new GroupResourceViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false));
            case APPROVE:
                return new GroupApproveViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false));
            case INVITE:
                return new GroupInviteViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false));
            case APPROVE_RESULT:
                return new GroupApproveResultViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false));
            case MANAGE:
                return new GroupManageViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false));
        }
        return new NullViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_line_1, parent, false));
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        BeanNotify notify = getDataList().get(position);
        // The time label shows on the first row and on any row created at least 180 (3 * 60) later
        // than the row above it; for stamps 1000 then 1200 the gap is 200, so it shows, while a
        // gap of 100 or a negative gap hides it.
        boolean isUserTimeShow = position == 0;
        if (position != 0) {
            BeanNotify lastNotify = getDataList().get(position - 1);
            isUserTimeShow = (notify.getCreate_time_stamp() - lastNotify.getCreate_time_stamp()) >= 3 * 60;
        }
        // Holders outside the BaseViewHolder hierarchy receive no data at all.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setNotifyTimeShow(isUserTimeShow);
            if (isUserTimeShow) {
                // Multiplying by 1000L makes the product a long, so it cannot overflow an int
                // before DateFormat receives it.
                DateFormat dateFormat = new DateFormat(notify.getCreate_time_stamp() * 1000L);
                baseViewHolder.setNotifyTime(dateFormat.getChatDate());
            }
            // Every bind adds the type parameter with value 3 to the holder's form builder before
            // the bean is loaded.
            baseViewHolder.postFormBuilder.addParams("type", 3);
            if (onNotifyReadListener != null) {
                baseViewHolder.setOnNotifyReadListener(onNotifyReadListener);
            }
            baseViewHolder.refresData(notify);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
