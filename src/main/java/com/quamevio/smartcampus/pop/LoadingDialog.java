/*
 * A loading dialog with an optional message that the user cannot dismiss. Build wraps
 * construction, the message and the show and cancel calls.
 */
package com.quamevio.smartcampus.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private TextView txtMsg;
    private String msg;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    /**
     * onCreate runs when the dialog is first shown, so the layout is inflated only at that point.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_loading_dialog, null);
        this.setContentView(contentView);
        txtMsg = (TextView) contentView.findViewById(R.id.txt_msg);
        // Applies a message set before the first show; a null or empty message keeps the layout's
        // default text.
        if (!TextUtils.isEmpty(msg))txtMsg.setText(msg);
        // Neither the back key nor a touch outside closes it; only cancel or dismiss from code
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public void updateMsg(String msg) {
        this.msg = msg;

        // Before the view exists only the field is kept, and init applies it later.
        if (txtMsg != null)txtMsg.setText(msg);
    }

    public static class Build{
        LoadingDialog loadingDialog;
        public Build(Context context){
           this.loadingDialog = new LoadingDialog(context);
        }

        public void setMsg(String msg){
            loadingDialog.updateMsg(msg);
        }

        public void show(){
            loadingDialog.show();
        }

        public void cancel(){
            if (loadingDialog!=null)loadingDialog.cancel();
        }
    }
}
