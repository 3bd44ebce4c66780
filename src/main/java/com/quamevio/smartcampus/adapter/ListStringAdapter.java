/*
 * Lists plain strings in black, or in a per-position color when a color array has been set.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class ListStringAdapter extends ListBaseAdapter<String> {

    /**
     * Indexed by item position, so when it is set it needs at least as many entries as the data
     * list; null means every item is black.
     */
    int[] itemColorArr;

    public ListStringAdapter(Context context) {
        super(context);
    }

    public void setItemColorArr(int[] itemColorArr) {
        this.itemColorArr = itemColorArr;
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        TextView txt = (TextView) holder.getView(R.id.txt);
        txt.setText(getDataList().get(position));

        if (this.itemColorArr == null) {
            txt.setTextColor(Color.BLACK);
        } else {
            // Example: with colors {RED, BLUE}, item 0 is red and item 1 is blue.
            txt.setTextColor(itemColorArr[position]);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_txt;
    }
}
