/*
 * A full-width drop-down popup holds a RecyclerView that callers fill through the public field,
 * and sits under an anchor view. The constructor inflates the layout, sizes the window and
 * registers a dismiss listener. show switches an optional indicator image to its up state and
 * drops the window under the anchor; dismissal switches it back. A static field tracks the latest
 * instance so that dismissPop can close it from anywhere.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

/**
 *  发现-下拉项目
 */

public class PopDownFull extends PopupWindow {
    public RecyclerView recyclerView;
    ImageView icIndicator;
    View downView;
    Context mContext;
    /**
     * Holds the most recently constructed or shown popup until it is dismissed. dismissPop closes that one and forgets it.
     */
    private static PopDownFull instance;

    public PopDownFull(Context context, View v, int height) {
        super(context);
        instance = this;
        this.mContext=context;
        this.downView=v;
        View view=LayoutInflater.from(context).inflate(R.layout.pop_discover_down,null);
        // A click on the root layout that no child consumes dismisses the popup.
        LinearLayout layout=(LinearLayout) view.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView(view);
        this.setContentView(view);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // y is the anchor's bottom edge in screen coordinates.
        int y = location[1] + v.getHeight();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: for an anchor at screen top 300 with height 120, y is 420; with a real height
        // of 1920 and a height argument of 0, the popup is 1500 tall and reaches the bottom of the
        // screen.
        if (height<=0){
            this.setHeight(AppManager.getRealHeight() - y);
        }else {
            this.setHeight(height);
        }
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // This transparent drawable replaces the one set on the line above. A non-null background,
        // together with setOutsideTouchable, lets an outside touch close the window.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The static reference is cleared only if it still points at this popup, so
                // dismissing an older popup doesn't forget a newer one.
                if (instance == PopDownFull.this) {
                    instance = null;
                }
                if (icIndicator!=null) {
                    icIndicator.setImageResource(R.drawable.banjitongzhi_ibut_xiangxia_defalut);
                }
            }
        });
    }


    /**
     * 注释：初始化视图
     */
    public void initView(View v){

        recyclerView=v.findViewById(R.id.lay_pullDown_recyclerView);
        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.itc_white));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
    }


    public void show(ImageView icIndicator) {
        if (icIndicator != null) {
            this.icIndicator = icIndicator;
            icIndicator.setImageResource(R.drawable.banjitongzhi_ibut_xiangshang_defalut);
        }
        // Re-registers this popup as the current one, so dismissPop closes it even after a newer
        // one was constructed.
        instance = this;
        this.showAsDropDown(downView, 0, 0);
    }



    /**
     * dismiss runs the listener, which already clears instance. The final assignment also clears
     * it when there was nothing to dismiss.
     */
    public static void dismissPop(){
        if (instance!=null){
            instance.dismiss();
        }
        instance = null;
    }

}
