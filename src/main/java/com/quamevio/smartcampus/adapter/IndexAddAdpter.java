/*
 * Fills a menu grid from IndexAddMenu items, with each row showing the item's icon in R.id.ic and
 * its name in R.id.txt_name on the item_menu_indexadd layout.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.IndexAddMenu;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class IndexAddAdpter extends ListBaseAdapter<IndexAddMenu> {

    public IndexAddAdpter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView imageView = ((ImageView) holder.getView(R.id.ic));
        TextView textView = ((TextView) holder.getView(R.id.txt_name));
        IndexAddMenu item = getDataList().get(position);
        // getIc must hold a drawable resource id, because it goes straight to setImageResource.
        imageView.setImageResource(item.getIc());
        textView.setText(item.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_menu_indexadd;
    }
}
