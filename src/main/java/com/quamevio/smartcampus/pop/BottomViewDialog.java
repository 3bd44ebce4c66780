/*
 * Chained wrapper that shows a list of strings in a bottom dialog with a cancel button. Data, item
 * colours and the item callback are set on one ListStringAdapter and a field before show(). show()
 * registers an init callback on a DialogBuilder. That callback receives the BaseDialog and its
 * pop_bottom_list view, connects the RecyclerView to the shared adapter and forwards item taps
 * together with the dialog.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ListStringAdapter;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.Arrays;

public class BottomViewDialog {

    private  Context mContext;
    ListStringAdapter adapter;
    private DialogBuilder builder;
    private OnItemClickListener onItemClickListener;

    public BottomViewDialog(Context mContext) {
        this.mContext = mContext;
        // One adapter is created here and reused on every show, so its data and colours carry over
        // between shows.
        adapter = new ListStringAdapter(mContext);
        builder = new DialogBuilder().setGravity(Gravity.BOTTOM)
                .setLayoutId(R.layout.pop_bottom_list);//指定dialog的布局文件
    }
    /***
     * 显示dialog
     **/
    public void show() {
        // Each call registers a new init callback, then builds and shows a new dialog from the
        // same builder.
        builder.setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
            @Override
            public void initView(final BaseDialog dialog, View v) {
                RecyclerView recyclerView = v.findViewById(R.id.rv_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // No divider is drawn under the last row.
                recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext).setLastLineShow(false));
                recyclerView.setAdapter(adapter);
                Button cancel = (Button) v.findViewById(R.id.bt_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // Replaced on each show, so taps report the most recently built dialog.
                adapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(int position, String item) {
                        // The listener is read when the tap happens, so it can be set after
                        // show(); while it is null, taps are ignored.
                        if(onItemClickListener!=null)
                            onItemClickListener.onItemListener(position,item,dialog);
                    }
                });

            }
        }).build(mContext).show();
    }

    /**
     * dataList must not be null; Arrays.asList gives a fixed-size list backed by the array.
     */
    public BottomViewDialog setDataList(String[] dataList) {
        adapter.setDataList(Arrays.asList(dataList));
        return this;
    }

    /**
     * The colours are handed straight to the adapter.
     */
    public BottomViewDialog setItemListColor(int[] colors){
        adapter.setItemColorArr(colors);
        return this;
    }

    public BottomViewDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        /**
         * The dialog is not closed on a tap; it is passed here so the callback can close it.
         */
        void onItemListener(int index, String str,BaseDialog dialog);
    }

}
