/*
 * Shows popular videos as cards, each with a cover image loaded from a URL, a name and a category,
 * and opens the video player when a card is tapped. A card whose bean has no resource id shows an
 * error toast instead.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.IndexVideoBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class IndexHotAdapter extends ListBaseAdapter<IndexVideoBean> {

    public IndexHotAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final IndexVideoBean indexVideoBean = getDataList().get(position);
        ImageView ic_cover = ((ImageView) holder.getView(R.id.ic_cover));
        TextView txt_name = ((TextView) holder.getView(R.id.txt_name));
        TextView txt_category = ((TextView) holder.getView(R.id.txt_category));

        GlideUtils.loadUrlImage(mContext, indexVideoBean.getPicture(), ic_cover);

        // Appending "" turns the value into text, so a null name or category appears as the word
        // null.
        txt_name.setText(indexVideoBean.getVideo_name() + "");
        txt_category.setText(indexVideoBean.getCategory() + "");

        // SingleClickListener routes taps to onSingleClick; the bean is captured as final, so each
        // card's listener uses its own row's data.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                int resid = indexVideoBean.getResid();
                // A resid of 0 counts as no video; any other id goes to the player together with
                // the bean's m3u8 status.
                if (resid == 0) {
                    ShowToast.showToast(mContext.getResources().getString(R.string.err_novideo));
                } else {
                    JumpUtils.goVideoPlayer(mContext, resid, true, indexVideoBean.getStatus_m3u8());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_hot;
    }
}
