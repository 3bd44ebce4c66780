/*
 * Binds live-room cards: cover, lock icon, teacher avatar and name, stage/grade/subject line and
 * watcher count. Tapping the avatar or the name opens the creator's user page. Tapping the card
 * hands the bean to LiveJump. refreshWatcher updates one room's count in place and notifies with
 * the payload "watcher", which the payload bind handles by rewriting only the watcher text.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.LiveBean;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.live.LiveJump;
import com.quamevio.smartcampus.widget.RoundAngleImageView;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;
import java.util.Locale;

public class LiveAdapter extends ListBaseAdapter<LiveBean> {

    Drawable drawableSee;

    public LiveAdapter(Context context) {
        super(context);

        // setCompoundDrawables draws by the drawable's bounds, so a fixed 40×40 px size is set
        // once here and the same drawable is shared by every row.
        drawableSee = ContextCompat.getDrawable(context, R.drawable.live_icon_chakan_default);
        drawableSee.setBounds(0, 0, 40, 40);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        RoundAngleImageView livelistItemPic = (RoundAngleImageView) holder.getView(R.id.livelist_item_pic);
        ImageView ICLock = (ImageView) holder.getView(R.id.ic_lock);
        RoundImageView livelistItemAvatar = (RoundImageView) holder.getView(R.id.livelist_item_avatar);
        TextView livelistItemTitle = (TextView) holder.getView(R.id.livelist_item_title);
        TextView livelistItemName = (TextView) holder.getView(R.id.livelist_item_name);
        TextView livelistItemCategory = (TextView) holder.getView(R.id.livelist_item_category);
        TextView livelistItemWatcher = (TextView) holder.getView(R.id.livelist_item_watcher);

        final LiveBean bean = getDataList().get(position);

        GlideUtils.loadUrlImage(mContext, bean.getPicture(), livelistItemPic);
        livelistItemTitle.setText(bean.getName());
        livelistItemName.setText(bean.getTeachername());
        GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), livelistItemAvatar, R.drawable.default_user_avatar);
        // Each null part is replaced by its own placeholder text, so the line always has three
        // parts separated by " > ".
        livelistItemCategory.setText("" + String.format(Locale.CHINA, "%s > %s > %s", (bean.getStudyname() == null ? "暂无学段" : bean.getStudyname()),
                (bean.getGradename() == null ? "暂无年级" : bean.getGradename()),
                (bean.getSubjectname() == null ? "暂无科目" : bean.getSubjectname())));
        // The lock shows only for rooms that have a non-empty password.
        ICLock.setVisibility(TextUtils.isEmpty(bean.getPassword()) ? View.GONE : View.VISIBLE);
        livelistItemWatcher.setCompoundDrawables(drawableSee, null, null, null);
        livelistItemWatcher.setCompoundDrawablePadding(10);
        livelistItemWatcher.setText(bean.getWatcherNum() == null ? "" : bean.getWatcherNum());

        // The avatar and name clicks look up the bean at click time by the bound position, while
        // the card click uses the bean captured at bind.
        livelistItemAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去用户详情
                JumpUtils.goUserCenter(mContext, getDataList().get(position).getCreate_id() + "");
            }
        });

        livelistItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去用户详情
                JumpUtils.goUserCenter(mContext, getDataList().get(position).getCreate_id() + "");
            }
        });

        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                LiveJump liveJump = new LiveJump(mContext);
                liveJump.jump(bean);
            }
        });
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i, List<Object> list) {
        super.onBindItemHolder(holder, i, list);

        // Only the first payload is checked, and only "watcher" is handled here; for any other
        // payload, only the base class's bind runs.
        if (list != null && list.size() > 0 && list.get(0).toString().equals("watcher")) {
            TextView livelistItemWatcher = (TextView) holder.getView(R.id.livelist_item_watcher);
            livelistItemWatcher.setText("" + getDataList().get(i).getWatcherNum());
        }
    }

    /**
     * 刷新观看人数
     *
     * @param id         房间ID
     * @param watcherNum 观看人数
     */
    public void refreshWatcher(String id, String watcherNum) {
        // Linear scan comparing the id as a string; only the first matching room is updated, and
        // an unknown id changes nothing.
        for (int i = 0; i < getDataList().size(); i++) {
            if (id.equals(getDataList().get(i).getId() + "")) {

                getDataList().get(i).setWatcherNum(watcherNum);
                notifyItemChanged(i, "watcher");
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.livelist_item;
    }
}
