/*
 * Lists lesson notes, each with the author's avatar, name, creation date, video position and text;
 * tapping the avatar opens the author's user center. All rows share one DateFormat and one width
 * limit for the name.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.LessonNotesBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LessonNotesAdapter extends ListBaseAdapter<LessonNotesBean> {

    /**
     * A single instance is reused by every bind, so setTime must run before getDateTopic each
     * time, or the previous row's date would show.
     */
    DateFormat dateFormat = new DateFormat();
    /**
     * Computed once when the adapter is created, as the real screen width minus 180dp in pixels;
     * on a 1080 px wide screen at density 3 this is 1080 - 540 = 540 px.
     */
    int maxUserNameWidth = AppManager.getRealWidth() - DensityUtil.dp2px(180);
    public LessonNotesAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RoundImageView ic_head = ((RoundImageView) holder.getView(R.id.ic_head));
        TextView txt_username = ((TextView) holder.getView(R.id.txt_username));
        TextView txt_date = ((TextView) holder.getView(R.id.txt_date));
        TextView txt_videostart = ((TextView) holder.getView(R.id.txt_videostart));
        TextView txt_content = ((TextView) holder.getView(R.id.txt_content));
        final LessonNotesBean lessonNotesBean = getDataList().get(position);
        GlideUtils.loadUrlImage(mContext,lessonNotesBean.getAvatar_path(),ic_head);
        txt_username.setMaxWidth(maxUserNameWidth);
        txt_username.setText(lessonNotesBean.getUser_name()+"");
        dateFormat.setTime(DateFormat.getDayTime(lessonNotesBean.getCreate_time()));
        txt_date.setText(dateFormat.getDateTopic()+"");
        // A video time of exactly "00:00:00" hides the position label; any other string shows it.
        txt_videostart.setVisibility(lessonNotesBean.getVideo_time_string().equals("00:00:00")?View.GONE:View.VISIBLE);
        txt_videostart.setText(lessonNotesBean.getVideo_time_string()+"");
        txt_content.setText(lessonNotesBean.getContent()+"");
        ic_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user center opened is the note's create_id, not the note's own id.
                JumpUtils.goUserCenter(mContext,lessonNotesBean.getCreate_id()+"");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson_notes;
    }
}
