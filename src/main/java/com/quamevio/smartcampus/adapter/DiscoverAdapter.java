/*
 * Feeds a discover list whose row layout and behaviour live in ViewHolderDiscover. Each holder
 * receives the hosting activity, the shared emoji/comment keyboard and the user id, which is read
 * once when the adapter is built. The adapter registers itself as every holder's result listener.
 * When a holder reports a visibility change or a deletion, the adapter updates its own data only
 * if the id at that position still matches, then forwards the call to an optional outer listener.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.DiscoverBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.PopMyDynamic;
import com.quamevio.smartcampus.viewholder.ViewHolderDiscover;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import sj.keyboard.XhsEmoticonsKeyBoard;

public class DiscoverAdapter extends ListBaseAdapter<DiscoverBean> implements PopMyDynamic.OnDiscoverResultListener {

    private boolean hasBar = true;
    private int userId;
    public static int reviewPosition;
    XhsEmoticonsKeyBoard emojiKeyBoardDiscoverReview;
    private PopMyDynamic.OnDiscoverResultListener onDiscoverResultListener;

    public DiscoverAdapter(Context context, XhsEmoticonsKeyBoard emojiKeyBoardDiscoverReview) {
        super(context);
        this.emojiKeyBoardDiscoverReview = emojiKeyBoardDiscoverReview;
        userId = AppManager.getUserId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_discover;
    }

    public void setHasBar(boolean hasBar) {
        this.hasBar = hasBar;
    }

    @Override
    public SuperViewHolder onCreateCustomViewHolder(View view) {
        // The context must be a BaseBarActivity, or this cast throws.
        ViewHolderDiscover holder = new ViewHolderDiscover((BaseBarActivity) mContext, view, emojiKeyBoardDiscoverReview, userId);
        holder.setHasBar(hasBar);
        return holder;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder viewHolder, int position) {
        ViewHolderDiscover holder = (ViewHolderDiscover) viewHolder;
        // hasBar is reapplied on every bind, so a recycled holder follows the latest setHasBar
        // value.
        holder.setHasBar(hasBar);
        holder.setOnDiscoverResultListener(this);
        holder.refreshData(position, getDataList().get(position));

    }

    @Override
    public void onBindItemHolder(SuperViewHolder viewHolder, int position, List<Object> payloads) {
        super.onBindItemHolder(viewHolder, position, payloads);
        // A first payload of "public", sent by onPrivateResult, triggers refreshPublic on the
        // holder.
        if (payloads != null && payloads.size() > 0 && payloads.get(0).equals("public")) {
            ViewHolderDiscover holder = (ViewHolderDiscover) viewHolder;
            holder.refreshPublic();
        }
    }


    /**
     * Returns true when the back press was used to close the visible emoji panel. Otherwise it
     * releases all video players and returns false.
     */
    public boolean pressBack() {
        //判断键盘是否在显示
        if (emojiKeyBoardDiscoverReview.emojiLayout.getVisibility() == View.VISIBLE) {
            //点击返回键
            emojiKeyBoardDiscoverReview.reset();
            //隐藏键盘和表情
            emojiKeyBoardDiscoverReview.emojiLayout.setVisibility(View.GONE);

            return true;
        } else {
            GSYVideoManager.releaseAllVideos();
            return false;
        }
    }

    public void setOnDiscoverResultListener(PopMyDynamic.OnDiscoverResultListener onDiscoverResultListener) {
        this.onDiscoverResultListener = onDiscoverResultListener;
    }

    //设置公开
    @Override
    public void onPrivateResult(int position, int id, boolean isShow) {
        DiscoverBean discoverBean = getDataList().get(position);
        // The id check skips the local update when the position no longer holds that item, but the
        // outer listener is still called either way.
        if (discoverBean.getId() == id) {
            discoverBean.setAuthority(isShow ? 1 : 0);
            // Notifies with the "public" payload so only the visibility part of the row is
            // refreshed.
            notifyItemChanged(position, "public");
        }
        if (onDiscoverResultListener != null) {
            onDiscoverResultListener.onPrivateResult(position, id, isShow);
        }
    }

    //删除
    @Override
    public void onDeleteResult(int position, int id) {
        DiscoverBean discoverBean = getDataList().get(position);
        // Removal happens only when the ids match; otherwise only the outer listener hears of the
        // deletion.
        if (discoverBean.getId() == id) {
            remove(position);
        }
        if (onDiscoverResultListener != null) {
            onDiscoverResultListener.onDeleteResult(position, id);
        }
    }

}
