/*
 * Shows a popup list of values of type T, each row with a delete icon. The constructor hands the
 * list to the adapter built in initView. Tapping a row reports its position and item to the
 * registered listener and then closes the popup. The delete icon reports the item, removes the row
 * and leaves the popup open. String items are shown as they are, and LoginUser items by their user
 * text.
 */
package com.quamevio.smartcampus.pop.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.LoginUser;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.pop.CommonPopupWindow;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

public class PopValuesSelect<T> extends CommonPopupWindow {


    RecyclerView recyclerView;
    ListBaseAdapter<T> adapter;
    Resources res;

    public PopValuesSelect(Context context, int height, List<T> list) {
        super(context, R.layout.pop_values_select, height);
        // Relies on adapter already existing here, so initView must have run during the superclass
        // constructor; otherwise this line throws a NullPointerException.
        adapter.setDataList(list);
    }

    @Override
    protected void initView() {
        res = context.getResources();
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ListBaseAdapter<T>(context) {

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView text = holder.getView(R.id.txt_name);
                ImageView imageView = holder.getView(R.id.ic_clear);
                T item = getDataList().get(position);
                // Only String and LoginUser items set the row text; an item of any other type sets
                // none.
                if (item instanceof String) {
                    text.setText((String) item);
                } else if (item instanceof LoginUser) {
                    text.setText(((LoginUser) item).getUser());
                }
                imageView.setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The listener is optional; with none set the row is still removed from
                        // the adapter.
                        if (onItemListener != null) {
                            onItemListener.onItemDelete(position, item);
                        }
                        adapter.remove(position);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_value_select;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(int position, T data) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(position, data);
                }
                // The popup closes after every row tap, whether or not a listener is set.
                dismiss();
            }
        });
    }

    /**
     * Stays null until setOnItemClickListener is called, which is why each use above checks it
     * first.
     */
    OnItemClickListener<T> onItemListener;

    /**
     * 项目点击事件监听
     */
    public CommonPopupWindow setOnItemClickListener(OnItemClickListener<T> listener) {
        // Returns the popup itself so the call can be chained.
        this.onItemListener = listener;
        return this;
    }

    public interface OnItemClickListener<T> {

        void onItemClick(int position, T data);

        void onItemDelete(int position, T data);
    }


}
