/*
 * Wraps a focusable PopupWindow around a layout inflated from a resource id. The constructors
 * inflate contentView and call the subclass's initView before the PopupWindow exists. They then
 * create the PopupWindow and run initWindow, so outside taps close it, and dismissal clears
 * mInstance and calls any stored listener. Because mInstance becomes null after dismissal and the
 * show methods use it directly, each instance is meant to be shown once. getView caches lookups in
 * a SparseArray keyed by view id.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quamevio.smartcampus.utils.LayoutGravity;

public abstract class CommonPopupWindow {
    PopupWindow.OnDismissListener onDismissListener;
    public Context context;
    protected View contentView;
    private SparseArray<View> views;
    public PopupWindow mInstance;

    public CommonPopupWindow(Context context, int resLayId) {
        // Defaults: full width and content height.
        this(context, resLayId, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public CommonPopupWindow(Context context, int resLayId, int w) {
        this(context, resLayId, w, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CommonPopupWindow(Context context, int resLayId, int w, int h) {
        this.context = context;
        views = new SparseArray<>();
        contentView = LayoutInflater.from(context).inflate(resLayId, null, false);
        // Runs before mInstance is created, so initView can use getView but not the PopupWindow.
        initView();
        mInstance = new PopupWindow(contentView, w, h, true);
        initWindow();
    }

    /**
     * Sizes the popup to fill the space from the anchor's bottom edge down to the bottom of the
     * screen.
     */
    public CommonPopupWindow(Context context, int resLayId, View view){
        this.context = context;
        views = new SparseArray<>();
        contentView = LayoutInflater.from(context).inflate(resLayId, null, false);
        initView();

        int[] point = new int[2];
        view.getLocationOnScreen(point);
        // 锚点View底部在屏幕上的纵坐标
        int realHeight = view.getHeight() + point[1];

        //得到窗口的大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        //包括底部虚拟按键的高度
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // With a real screen height of 2340 px and an anchor bottom at 300, the popup is 2040 px
        // tall.
        int realH = metrics.heightPixels - realHeight;

        mInstance = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, realH, true);
        initWindow();
    }

    public int getHeight() {
        return contentView.getHeight();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Each id is searched once and then served from the cache; the cast to T is unchecked.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = contentView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    public void initWindow() {
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 需要设置一个背景才能监听到外部
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
        mInstance.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After this, isShowing returns false and dismiss does nothing.
                mInstance = null;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public CommonPopupWindow setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int ofx, int ofy) {
        // The offset from layoutGravity is added to the caller's extra ofx and ofy.
        int[] loc = layoutGravity.getOffset(anchor, mInstance);
        mInstance.showAsDropDown(anchor, loc[0] + ofx, loc[1] + ofy);
    }

    public void show(View root) {
        mInstance.showAsDropDown(root);
    }

    public void showAsDropDown(View root, int x, int y) {
        mInstance.showAsDropDown(root, x, y);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mInstance.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Calling it again after dismissal has no effect.
     */
    public void dismiss() {
        if (mInstance != null) {
            mInstance.dismiss();
        }
        mInstance = null;
    }

    /**
     * This also makes a non-focusable window focusable before it reports whether the popup is
     * showing.
     */
    public boolean isShowing() {
        if (mInstance != null) {
            if (!mInstance.isFocusable()) {
                mInstance.setFocusable(true);
            }
            return mInstance.isShowing();
        }
        return false;
    }

    /**
     * Called from the constructor, before the subclass's own field initializers have run.
     */
    protected abstract void initView();
}
