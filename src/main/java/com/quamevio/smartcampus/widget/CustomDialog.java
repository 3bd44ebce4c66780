/*
 * Shows a title-less two-button dialog with a message, a confirm button and a cancel button. Each
 * button closes the dialog and then calls the matching caller interface if one was given. onCreate
 * inflates dialog_custorm and wires its buttons to the private view listeners declared at the
 * bottom, which can exist before onCreate runs because they are field initializers. The back key
 * is consumed on its first press. isFinishActivity finishes the host activity only while isFinish
 * is true.
 */
package com.quamevio.smartcampus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class CustomDialog extends Dialog {
    private boolean isFinish = false;
    private Context context;
    private String alert;

    public OnConfirmClickListener mConfirmListener;

    public OncancelClickListener mCancelListener;

    public CustomDialog(Context context,String alert, OnConfirmClickListener click){
        super(context);
        this.context = context;
        this.alert = alert;
        this.mConfirmListener = click;
    }

    public CustomDialog(Context context,String alert, OnConfirmClickListener click,OncancelClickListener cancel){
        super(context);
        this.context = context;
        this.alert = alert;
        this.mConfirmListener = click;
        this.mCancelListener = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requesting FEATURE_NO_TITLE on the line above must precede this call.
        this.setContentView(R.layout.dialog_custorm);
        TextView tvMsg = findViewById(R.id.tv_msg);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // These names refer to the View.OnClickListener fields, which shadow the interface names
        // inside this class.
        tvConfirm.setOnClickListener(OnConfirmClickListener);
        tvCancel.setOnClickListener(OncancelClickListener);
        if(alert!=null) {
            tvMsg.setText(alert);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(event.getRepeatCount()==0){
                this.isFinishActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The name reads like a query, but this finishes the activity when the flag is set and returns
     * nothing.
     */
    private void isFinishActivity(){
        if(isFinish) {
            ((Activity) context).finish();
        }

    }

    public interface OnConfirmClickListener {
        void onClick();
    }

    public interface OncancelClickListener{
        void onClick();
    }

    private View.OnClickListener OnConfirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Calling cancel() instead of dismiss() also triggers any OnCancelListener registered
            // on the dialog.
            CustomDialog.this.cancel();
            if(mConfirmListener !=null) {
                mConfirmListener.onClick();
            }
        }
    };

    private View.OnClickListener OncancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismissing first lets a finishing activity close without a dialog still attached;
            // the caller's callback then runs last.
            CustomDialog.this.dismiss();
            CustomDialog.this.isFinishActivity();
            if(mCancelListener!=null){
                mCancelListener.onClick();
            }
        }
    };
}
