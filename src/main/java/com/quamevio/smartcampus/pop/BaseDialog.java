/*
 * Base for the app's centred dialogs. onCreate builds the content from the subclass's
 * loadContentView and applies the cancel flag. It then lets initWindowAttributes adjust the
 * window's layout params before writing them back, and finally hands the root view to initView. By
 * default the window is centred, 70 percent of AppManager.getRealWidth() wide and as tall as its
 * content. show(boolean) can open the dialog in sticky immersive mode, and getView looks up
 * children of the stored root view once onCreate has run.
 */
package com.quamevio.smartcampus.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;

public abstract class BaseDialog extends Dialog {
    /**
     * Stays null until onCreate runs on the first show, so getView returns null before then.
     */
    private View rootview;
    /**
     * Re-applied in onCreate, so a value given to setOutCancel before the first show still takes
     * effect.
     */
    private boolean isOutCancel = true;
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootview= loadContentView();
        setContentView(rootview);
        setCancelable(isOutCancel);
        setCanceledOnTouchOutside(isOutCancel);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Subclasses change params inside initWindowAttributes; the params are written back to the
        // window only after it returns, so those changes are applied.
        initWindowAttributes(window,params);
        window.setAttributes(params);
        // Called last, when the content and window layout are already in place.
        initView(rootview);
    }

    /**设置immersive沉浸式模式,隐藏底部的导航栏
     * @param decorView
     */
    private void fullScreenImmersive(View decorView) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The sticky immersive flag exists from API 19, so older devices keep the normal system
        // bars.
        if (Build.VERSION.SDK_INT >= 19){
            decorView.setSystemUiVisibility(uiOptions);//黏性模式
        }
    }
    public void show(boolean isImm){
        if (isImm){
            // The window stays unfocusable while it is shown and the immersive flags are set, then
            // becomes focusable again so it can take input.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            fullScreenImmersive(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }else{
            show();
        }
    }

    /**创建布局
     * @param resLayout
     * @return
     */
    public View createView(@LayoutRes int resLayout){
        return LayoutInflater.from(getContext()).inflate(resLayout,null);
    }
    /**构造布局
     * @return
     */
    public abstract View loadContentView();

    /**重定义布局
     * @param window
     * @param params
     */
    public void initWindowAttributes(Window window, WindowManager.LayoutParams params){
        window.setGravity(initGravity());
        // For example, a real width of 1080 px gives (int)(756.0) = 756 px.
        params.width = (int)(AppManager.getRealWidth()*0.7f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    /**
     * 初始化布局
     */
    public void initView(View contentView){

    }

    /**
     * Writes straight to the window; if this runs before the first show, onCreate's
     * initWindowAttributes later overwrites the width.
     */
    public void setWidth(int width){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
    }
    /**
     * 定位 Gravity
     * @return
     */
    public int initGravity(){
        return Gravity.CENTER;
    }

    /**
     * Applies the flag at once and stores it for onCreate; returns this so calls can be chained.
     */
    public BaseDialog setOutCancel(boolean outCancel){
        isOutCancel = outCancel;
        setCancelable(isOutCancel);
        setCanceledOnTouchOutside(isOutCancel);
        return this;
    }

    /**
     * 快速获取布局上所包含的View
     * @param resId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(@IdRes int resId){
        // The cast to T is unchecked, so a wrong type only fails where the caller uses the result.
        return rootview != null ? rootview.<T>findViewById(resId) : null;
    }

}
