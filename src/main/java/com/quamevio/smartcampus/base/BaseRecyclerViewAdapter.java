/*
 * Gives subclasses a context, an inflater and a data list; subclasses supply the view holders, and
 * setData swaps the list and redraws every row.
 */
package com.quamevio.smartcampus.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，setData 整体替换并刷新
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> data = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<T> list) {
        // The given list itself is kept, not copied; null becomes an empty list, so setData never
        // stores null.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** 以位置作为条目 id，供 setHasStableIds(true) 的列表使用 */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
