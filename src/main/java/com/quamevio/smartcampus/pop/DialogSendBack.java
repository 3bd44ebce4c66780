/*
 * Builds a two-button confirmation dialog on top of BaseDialog. The layout comes from
 * loadContentView, and initView then looks up the title, message and button views and wires their
 * clicks. Cancel closes the dialog directly. The confirm button only forwards to the listener set
 * with setOnSureClickListener, passing the dialog along so the caller decides whether to close it.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;

public class DialogSendBack extends BaseDialog {
    /**
     * Left public so callers can set texts or hide views once initView has looked them up.
     */
    public TextView txtTitle,txtMsg,txtCancel,txtSure;
    public View lineBottomVer;

    public DialogSendBack(Context context) {
        super(context);
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_sendback);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Width is 70% of the screen width reported by AppManager, so 720 px gives 504 px.
        setWidth((int) (AppManager.getRealWidth()*0.7f));
        txtTitle = findViewById(R.id.txt_title);
        txtMsg = findViewById(R.id.txt_msg);
        txtCancel = findViewById(R.id.txt_cancel);
        txtSure = findViewById(R.id.txt_sure);
        lineBottomVer = findViewById(R.id.line_bottome_vertical);


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm never dismisses on its own, and with no listener set the tap does
                // nothing.
                if (onSureClickListener != null)onSureClickListener.onSureClick(view,DialogSendBack.this);
            }
        });
    }



    OnSureClickListener onSureClickListener;
    public DialogSendBack setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return this;
    }

    public interface OnSureClickListener{
        void onSureClick(View view,DialogSendBack dialogSendBack);
    }
}
