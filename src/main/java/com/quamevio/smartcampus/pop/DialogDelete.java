/*
 * A two-button confirm dialog whose message, button texts and colors are set with chained setters
 * before its views are built. initView copies only the values that were given, a non-empty string
 * or a non-zero color, and leaves the layout defaults otherwise. Cancel closes the dialog. Sure
 * only calls the registered listener with this dialog, so the listener decides whether to close
 * it.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class DialogDelete extends BaseDialog {


    private TextView txtInfo, txtCancel, txtSure;
    private String msg;
    private String tCancelName,tSureName;
    private int tCancelColor,tSureColor;
    /**
     * May be null. The sure button then does nothing.
     */
    private OnDialogClickSure onSureClickListener;

    public DialogDelete(Context context) {
        super(context);
    }

    public DialogDelete setMsg(String s) {
        msg = s;
        return this;
    }
    public DialogDelete settCancelName(String name) {
        tCancelName = name;
        return this;
    }
    public DialogDelete settSureName(String name) {
        tSureName = name;
        return this;
    }
    public DialogDelete settCancelColor(int color) {
        tCancelColor = color;
        return this;
    }
    public DialogDelete settSureColor(int color) {
        tSureColor = color;
        return this;
    }
    public DialogDelete setOnSureClickListener(OnDialogClickSure listener) {
        onSureClickListener = listener;
        return this;
    }
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        txtInfo = findViewById(R.id.txt_msg);
        txtCancel = findViewById(R.id.txt_cancel);
        txtSure = findViewById(R.id.txt_sure);
        if(!TextUtils.isEmpty(msg))txtInfo.setText(msg);
        if(!TextUtils.isEmpty(tCancelName))txtCancel.setText(tCancelName);
        if(!TextUtils.isEmpty(tSureName))txtSure.setText(tSureName);
        if(tCancelColor!=0)txtCancel.setTextColor(tCancelColor);
        if(tSureColor!=0) txtSure.setTextColor(tSureColor);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here. The listener receives the dialog so it can
                // close it.
                if (onSureClickListener != null)
                    onSureClickListener.onSureClick(DialogDelete.this);
            }
        });
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_delete);
    }

    public interface OnDialogClickSure {
        void onSureClick(DialogDelete dialog);
    }
}
