/*
 * Shows a title-less dialog with a message and one visible confirm button, and reports the tap to
 * the caller's OnConfirmClickListener. onCreate inflates the shared dialog_custorm layout, hides
 * the cancel button and its divider, and wires in the private view listeners declared at the
 * bottom. The first back-key press is swallowed instead of closing the dialog. The isFinish flag
 * decides whether the back key or cancel also finishes the host activity.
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

public class Custom2Dialog extends Dialog {
    /**
     * When true, context must be an Activity, or the cast in isFinishActivity throws
     * ClassCastException.
     */
    private boolean isFinish = false;
    private Context context;
    private String alert;

    public OnConfirmClickListener mConfirmListener;

    public OncancelClickListener mCancelListener;

    public Custom2Dialog(Context context, String alert, OnConfirmClickListener click){
        super(context);
        this.context = context;
        this.alert = alert;
        this.mConfirmListener = click;
    }

    public Custom2Dialog(Context context, String alert, OnConfirmClickListener click,OncancelClickListener cancel){
        super(context);
        this.context = context;
        this.alert = alert;
        this.mConfirmListener = click;
        this.mCancelListener = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_custorm);
        TextView tvMsg = findViewById(R.id.tv_msg);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        View line_2 = findViewById(R.id.view_2);
        // Hiding the cancel button and divider view_2 leaves confirm as the only action in the
        // shared layout.
        tvCancel.setVisibility(View.GONE);
        line_2.setVisibility(View.GONE);
        // This resolves to the private View.OnClickListener field below, not to the nested
        // interface with the same name.
        tvConfirm.setOnClickListener(OnConfirmClickListener);
        tvCancel.setOnClickListener(OncancelClickListener);
        if(alert!=null) {
            tvMsg.setText(alert);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Only the first event of a held key is consumed, and auto-repeat events fall through
            // to the default handling.
            if(event.getRepeatCount()==0){
                this.isFinishActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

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
            // cancel() closes the dialog before the callback runs, and unlike dismiss() it also
            // fires any OnCancelListener set on the dialog.
            Custom2Dialog.this.cancel();
            if(mConfirmListener !=null) {
                mConfirmListener.onClick();
            }
        }
    };

    private View.OnClickListener OncancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Custom2Dialog.this.dismiss();
            Custom2Dialog.this.isFinishActivity();
            if(mCancelListener!=null){
                mCancelListener.onClick();
            }
        }
    };
}
