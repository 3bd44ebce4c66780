/*
 * Shows each search-history string in a row and reports taps to an optional OnItemClick listener
 * set by the caller. A plain row tap only notifies the listener. The delete icon notifies the
 * listener first and then removes the entry from the adapter's own list, so the listener receives
 * the key before the row disappears.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 搜索历史
 */
public class SearchHostroyExcellentAdapter extends ListBaseAdapter<String> {

    /**
     * Callback for row taps. When it is null, a plain row tap does nothing, but the delete icon
     * still removes the row.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SearchHostroyExcellentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView txtKey = holder.getView(R.id.txt_key);
        final String key = getDataList().get(position);
        txtKey.setText(key);

        holder.getView(R.id.ic_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The listener gets the position and key that were bound to this row, before
                    // removal shifts the list.
                    onItemClick.onDelete(position, key);
                }
                // Removal runs whether or not a listener is set, so deleting works even without a
                // callback.
                remove(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position, key);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.e_search_history;
    }

    public interface OnItemClick {
        void onItemClick(int position, String key);

        void onDelete(int position, String key);
    }
}
