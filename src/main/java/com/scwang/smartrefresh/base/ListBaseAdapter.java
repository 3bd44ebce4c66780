/*
 * Base RecyclerView adapter that keeps a list of T, inflates the single layout from getLayoutId
 * for every row and leaves filling each row to subclasses through onBindItemHolder. RecyclerView
 * binds through the payload overload, which writes the row's adapter position into the item view's
 * tag. The click listener attached in onCreateViewHolder reads that tag, looks up the item in
 * mDataList and passes both to onItemClickListener. Each mutation method edits mDataList and then
 * sends the matching notify calls, so rows whose positions shift are rebound and get fresh tags.
 */
package com.scwang.smartrefresh.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    private static final String TAG = "ListBaseAdapter";

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Rows come from this list, and getDataList hands out this same list, so edits made through it
     * show only after a notify call.
     */
    protected List<T> mDataList = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null listener means clicks do nothing; it is checked on every click, so it can be set
     * after rows already exist.
     */
    public OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T>{
        void onItemClick(int position, T data);
    }

    public ListBaseAdapter(Context context){
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuperViewHolder holder = null;
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        holder = onCreateCustomViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // The tag holds the position written during this row's most recent bind.
                    int pos = (int) v.getTag();
                    onItemClickListener.onItemClick(pos, mDataList.get(pos));
                }
            }
        });
        return holder;
    }

    /**
     * Subclasses can override this to return a SuperViewHolder subtype built around the inflated
     * view.
     */
    public SuperViewHolder onCreateCustomViewHolder(View itemView){
        SuperViewHolder holder = new SuperViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder,position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // The tag is set on every bind, payload-only ones included, so a click always reads the
        // position of the latest bind.
        holder.itemView.setTag(position);
        if (payloads.isEmpty()){
            onBindItemHolder(holder,position);
        }else {
            onBindItemHolder(holder,position,payloads);
        }
    }

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    /**
     * Partial-update hook, empty by default, so a bind that carries payloads changes nothing in
     * the row unless a subclass overrides it.
     */
    public void onBindItemHolder(SuperViewHolder holder, int position,List<Object> payloads){}

    public abstract int getLayoutId();

    public int getItemCount() {
        return mDataList.size();
    }



    public List<T> getDataList(){
        return mDataList;
    }

    public void setDataList(Collection<T> datas) {
        // datas is copied before the list is cleared, so the list from getDataList can be passed
        // back in.
        List<T> copy = new ArrayList<>(datas);
        mDataList.clear();
        mDataList.addAll(copy);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> elem) {
        final int start = mDataList.size();
        if (mDataList.addAll(elem)) {
            // Notifies only when the list changed, so an empty collection sends no event.
            notifyItemRangeInserted(start, elem.size());
        }
    }

    /**
     * 头部添加数据
     */
    public void addAllTop(Collection<T> elem) {
        if (mDataList.addAll(0, elem)) {
            notifyItemRangeInserted(0, elem.size());
            // Existing rows move down by elem.size() and are rebound for new tags; for example, 3
            // rows plus 2 at the top give inserted 0..1 and changed 2..4.
            notifyItemRangeChanged(elem.size(), mDataList.size() - elem.size());
        }
    }

    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up and are rebound; removing position 2 from 5 rows
        // marks 2..3 as changed, and removing the last row skips this.
        if (position != getDataList().size()) {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addFirst(T t) {
        mDataList.add(0, t);
        // A full refresh is needed because every existing row's position, and so its tag, moves up
        // by one.
        notifyDataSetChanged();
    }

    public void addBottom(T t) {
        int start = mDataList.size();
        mDataList.add(t);
        notifyItemRangeInserted(start, 1);
    }
}
