/*
 * Binds plain text options as centred white labels with fixed vertical padding and a fixed row
 * width, both converted from dp once when the adapter is created.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ChattingItemEditAdapter extends ListBaseAdapter<String> {
    public ChattingItemEditAdapter(Context context) {
        super(context);
    }
    int padding ;
    int width ;
    {
        padding = DensityUtil.dp2px(16);
        width = DensityUtil.dp2px(70);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView textView = (TextView) holder.getView(R.id.txt);
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.itc_white));
        textView.setPadding(0,padding,0,padding);
        textView.setText(getDataList().get(position));
        textView.setGravity(Gravity.CENTER);
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
        // Sets the width on the layout params directly, overriding whatever width the item layout
        // declares.
        layout.getLayoutParams().width = width;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_txt;
    }

}
