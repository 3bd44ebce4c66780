/*
 * Caches child views of the item by id, so findViewById runs once per found id for each holder.
 */
package com.scwang.smartrefresh.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用 ViewHolder：按 id 查找并缓存子 View
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, and get reads that as absent, so the lookup repeats
            // for ids not in the layout.
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong T fails with a ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }
}
