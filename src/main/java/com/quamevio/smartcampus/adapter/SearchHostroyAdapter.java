/*
 * Lists search history strings, each row with a delete button and a tap target that report back
 * through OnItemClick with the row's position and text.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class SearchHostroyAdapter extends ListBaseAdapter<String> {

    public interface OnItemClick {
        void onItemClick(int position, String item);
        void onDelete(int position, String item);
    }

    /**
     * Optional; both click handlers skip the callback when it is null.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SearchHostroyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView textView = (TextView) holder.getView(R.id.txt_key);
        final String item = getDataList().get(position);
        textView.setText(item);
        holder.getView(R.id.ic_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed before onDelete runs; position and item are the values
                // captured at bind time, so the callback still receives the removed string.
                remove(position);
                if (onItemClick != null) {
                    onItemClick.onDelete(position,item);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null){
                    onItemClick.onItemClick(position,item);
                }
            }
        });
    }
}
