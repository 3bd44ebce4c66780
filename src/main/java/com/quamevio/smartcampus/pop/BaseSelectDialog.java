/*
 * Full-width dialog pinned to the bottom of the screen, with a title, a frame for a subclass's own
 * layout, and cancel and ok buttons. The constructor inflates bottomdialog_layout, finds these
 * views and wires both buttons to overridable handlers. Subclasses fill the frame with
 * setContainerView and override onSureClick, and optionally onCancleClick, to react to the
 * buttons.
 */
package com.quamevio.smartcampus.pop;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

/**
 * @description 底部弹出布局
 */

public class BaseSelectDialog extends Dialog {

    /**
     * 标题
     */
    protected TextView txtTitle;
    /**
     * 自定义布局
     */
    protected FrameLayout layoutContainer;
    /**
     * 取消按钮
     */
    protected Button cancel;
    /**
     * 确认按钮
     */
    protected Button ok;


    public BaseSelectDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.bottomdialog_layout);
        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.BOTTOM);//底部
            mWindow.setBackgroundDrawableResource(R.color.white);//白色背景
            WindowManager.LayoutParams mWindowParams = mWindow.getAttributes();
            // MATCH_PARENT makes the dialog span the screen width, and WRAP_CONTENT sizes its
            // height to the content.
            mWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        txtTitle = findViewById(R.id.bottomdialog_title);
        txtTitle.setVisibility(View.VISIBLE);
        // The divider view bottomdialog_vv is hidden in this dialog.
        findViewById(R.id.bottomdialog_vv).setVisibility(View.GONE);
        layoutContainer = findViewById(R.id.bottomdialog_fl_container);
        cancel = findViewById(R.id.bottomdialog_cancel);
        ok = findViewById(R.id.bottomdialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureClick(v);
            }
        });
        cancel.setOnClickListener(v -> onCancleClick(v));
    }

    /**
     * Old content is removed first, so each call replaces the frame's content; a resource id of 0
     * only clears it. With attachToRoot true, the inflated layout is added straight into
     * layoutContainer.
     */
    protected void setContainerView(int resLayout){
        layoutContainer.removeAllViews();
        if (resLayout != 0)
            LayoutInflater.from(getContext()).inflate(resLayout, layoutContainer,true);
    }

    /**
     * 取消按钮
     * @param v
     */
    protected void onCancleClick(View v){
        // A subclass that overrides this must dismiss the dialog itself if it should close.
        dismiss();
    }
    /**
     * 确定按钮
     * @param v
     */
    protected void onSureClick(View v){

    }

}
