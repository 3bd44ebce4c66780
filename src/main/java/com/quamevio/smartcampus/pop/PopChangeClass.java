/*
 * Shows the keys of a string map as a white vertical list in a popup, with a thin light-grey line
 * under every row except the last. setData stores the map and either refreshes the existing
 * adapter or installs a new one. Every bound row gets the shared click listener from setOnClick.
 * When setClassName has given a non-empty name, the row whose text equals it gets the selected
 * icon and blue text, and every other row gets the unselected icon and grey text. The setters only
 * store values, so they affect rows bound after the call.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description ：切班级弹框
 */
public class PopChangeClass extends CommonPopupWindow {

    private RecyclerView recyclerView;
    /**
     * Keys supply the row text and the row count; the values are never read in this class.
     */
    private Map<String, String> mData;
    private View.OnClickListener listener;
    private String className;
    private Context context;


    public PopChangeClass(AppCompatActivity context, int width, int height, Map<String, String> data) {
        super(context, R.layout.item_recyclerview, width, height);
        setData(data);
        this.context = context;
    }

    @Override
    protected void initView() {
        // Starts with an empty map so getItemCount is zero until setData supplies data.
        mData = new HashMap<>();
        recyclerView = getView(R.id.lay_pullDown_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        // Padding is 10px left, right and bottom; the divider reads paddingLeft and width minus
        // paddingRight, so its lines stay inside this padding.
        recyclerView.setPadding(10,0,10,10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                ColorDrawable mDivider = new ColorDrawable(0xFFF6F6F6);
                //一共有多少条
                int childCount = parent.getChildCount();
                //距左边的距离，此处为RecyclerView的paddingleft
                int left = parent.getPaddingLeft();
                //距右边的距离，此处为RecyclerView的width - paddingright
                int right = parent.getWidth() - parent.getPaddingRight();
                // Each pass walks only the children currently laid out, drawing one 2px strip
                // below each.
                for (int i = 0; i < childCount; i++) {
                    //得到某条
                    View child = parent.getChildAt(i);
                    // A missing child ends drawing for the whole pass, not just for this row.
                    if (child == null) {
                        return;
                    }
                    // The last visible child gets no line, so no divider sits below the final row.
                    if (i == childCount - 1) {
                        continue;
                    }
                    // Example: a child whose bottom is 120 with bottomMargin 0 gives a strip from
                    // y 120 to 122, spanning from the left padding to the width minus the right
                    // padding.
                    final int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                    final int bottom = top + 2;
                    //设置
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        });

    }

    /**
     * 设置数据
     * @param data  需要显示的数据
     */
    public void setData(Map<String, String> data){
        mData = data;
        // An existing adapter reads mData on every bind, so notifying it is enough. Otherwise a
        // new adapter is attached, and it reads the map lazily as rows bind.
        if (recyclerView.getAdapter() != null){
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            PopChangeAdapter popChangeAdapter = new PopChangeAdapter();
            recyclerView.setAdapter(popChangeAdapter);
        }
    }

    public void setOnClick(View.OnClickListener listener){
        this.listener = listener;
    }

    public void setClassName(String className){
        this.className = className;
    }

    /**
     * 根据业务定制适配器
     */
    public class PopChangeAdapter extends RecyclerView.Adapter{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PopChangeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discover_tab_down, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PopChangeViewHolder viewHolder = (PopChangeViewHolder) holder;
            // Row text is the key at this position in a fresh list built from the map's key set,
            // so row order follows the map's iteration order. The list is rebuilt on every bind.
            viewHolder.textView.setText(new ArrayList<>(mData.keySet()).get(viewHolder.getAdapterPosition()));
            // Every row shares one listener, which receives the clicked itemView; a caller can
            // read the class name from that view's name TextView.
            viewHolder.itemView.setOnClickListener(listener);
            // With no className set, this method leaves the icon and the text colour as they are.
            if (!TextUtils.isEmpty(className)){
                if (viewHolder.textView.getText().toString().equals(className)){
                    viewHolder.check.setImageResource(R.drawable.login_but_xuanzhongb_down);
                    viewHolder.textView.setTextColor(0xff3b83e7);
                } else {
                    viewHolder.check.setImageResource(R.drawable.login_but_weixuanzhongb_down);
                    viewHolder.textView.setTextColor(0xff666666);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    public class PopChangeViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        ImageView check;

        public PopChangeViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.name);
            check = itemView.findViewById(R.id.ic_sure);
        }
    }
}
