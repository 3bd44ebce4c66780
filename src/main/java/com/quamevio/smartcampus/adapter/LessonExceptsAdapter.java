/*
 * Lists lesson clips on the item_lesson_excepts layout, each with a cover image from the clip's
 * cut_image URL, the clip name and its video length.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.LessonCutBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class LessonExceptsAdapter extends ListBaseAdapter<LessonCutBean> {

    public LessonExceptsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView ic_cover = ((ImageView) holder.getView(R.id.ic_cover));
        TextView txt_name = ((TextView) holder.getView(R.id.txt_name));
        TextView txt_date = ((TextView) holder.getView(R.id.txt_date));
        LessonCutBean bean = getDataList().get(position);
        // Appending "" turns a null image value into the text null before it reaches GlideUtils.
        GlideUtils.loadUrlImage(mContext, bean.getCut_image() + "", ic_cover);
        txt_name.setText(bean.getCut_name() + "");
        // The video length goes into the view with id txt_date, so the layout's date slot holds
        // the length.
        txt_date.setText(bean.getVideo_length() + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson_excepts;
    }
}
