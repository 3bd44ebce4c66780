/*
 * Builds a confirm dialog in steps: setters store labels and colours, DialogBuilder creates the
 * AlertDialog, and show and dismiss act on it. Labels are read when the dialog is built, while
 * colours are read each time it is shown.
 */
package com.quamevio.smartcampus.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * 确认提示框：标题、说明、确定/取消；确定的点击交给调用方，取消关闭对话框
 */
public class TipDialogUtil {
    private final Context context;
    private AlertDialog dialog;
    private String sureText = "确定";
    private String cancelText = "取消";
    private int sureColor;
    private int cancelColor;
    private boolean hasColor;

    public TipDialogUtil(Context context) {
        this.context = context;
    }

    public void setButtonText(String sure, String cancel) {
        sureText = sure;
        cancelText = cancel;
    }

    public void setButtonColor(int sure, int cancel) {
        sureColor = sure;
        cancelColor = cancel;
        hasColor = true;
    }

    public void DialogBuilder(String title, String content, View.OnClickListener sureListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(sureText, null)
                .setNegativeButton(cancelText, null);
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        dialog = builder.create();
        dialog.setOnShowListener(d -> {
            // The buttons exist only once the dialog is shown, so they are looked up in the show
            // listener.
            Button sure = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            // A listener set on the button replaces the dialog's own handling, so a sure click
            // closes nothing unless sureListener does. Cancel keeps the default handling and
            // closes the dialog.
            sure.setOnClickListener(sureListener);
            if (hasColor) {
                sure.setTextColor(sureColor);
                cancel.setTextColor(cancelColor);
            }
        });
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
