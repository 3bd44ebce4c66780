/*
 * Fills each course album card with the author name, title, category path, learner count and
 * course count. The cover picture and the author's avatar are both loaded through GlideUtils. Each
 * bind reads only the bean at its position and keeps no adapter state, so the adapter has no setup
 * order or shared fields to manage.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ExcellentClassAlbumBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.OvalImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class ExcellentClassAlbumListAdapter extends ListBaseAdapter<ExcellentClassAlbumBean> {

    private static final String TAG = "ExcellentClassAlbumList";

    public ExcellentClassAlbumListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.excellent_class_album_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Logs the list size on every bind.
        Log.i(TAG, "onBindItemHolder: getDataList" + getDataList().size());
        ExcellentClassAlbumBean listsBean = getDataList().get(position);
        TextView tv_author_name = holder.getView(R.id.tv_author_name);
        TextView tv_lesson_title = holder.getView(R.id.tv_lesson_title);
        TextView tv_grade = holder.getView(R.id.tv_grade);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_learned_count = holder.getView(R.id.tv_learned_count);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        OvalImageView iv_author_avatar = holder.getView(R.id.iv_author_avatar);

        tv_author_name.setText(listsBean.getCreatename());//作者名字
        tv_lesson_title.setText(listsBean.getName());
        // Hyphens in the category path become ">", so "Primary-Grade 3-Math" shows as
        // "Primary>Grade 3>Math"; a null category name throws here.
        tv_grade.setText(listsBean.getCategoryname().replaceAll("-", ">"));
        // Both counts are followed by a fixed suffix, and the count value is converted with string
        // concatenation.
        tv_learned_count.setText(listsBean.getUsercount() + "人学习过");
        tv_count.setText(listsBean.getVideocount() + "门课程");//课程总数
        GlideUtils.loadUrlImage(mContext, listsBean.getPicture(), iv_cover);
        GlideUtils.loadUrlImage(mContext, listsBean.getAvatar_path(), iv_author_avatar);
    }
}
