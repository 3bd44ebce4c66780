/*
 * Bottom dialog that shows a BottomDialogAdapter's list in a RecyclerView above one or two
 * buttons. The constructor inflates bottomdialog_layout and looks up its views. It labels the
 * buttons from btns: the first label goes to cancel, which dismisses, and a second label shows ok,
 * which runs the given listener. show() reattaches the adapter and styles the list by the
 * adapter's TYPE, fixing its height at 250 dp when there are more than four items. It opens the
 * dialog only when the adapter has items and otherwise shows a toast.
 */
package com.quamevio.smartcampus.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.BottomDialogAdapter;
import com.quamevio.smartcampus.comment.ShowToast;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class BottomDialog extends Dialog {

    private String[] btns;
    private BottomDialogAdapter adapter;
    private View.OnClickListener listener;
    /**
     * Holds this, so the views and the cancel lambda can reach the dialog.
     */
    private Dialog dialog;
    private RecyclerView rv;
    private Button cancel, ok;
    private LinearLayout buttonLayout;
    private View line,btnLine;

    public BottomDialog(Context context, String[] btns, BottomDialogAdapter adapter, View.OnClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.btns = btns;
        this.adapter = adapter;
        this.listener = listener;
        dialog = this;
        setContentView(R.layout.bottomdialog_layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        // btns must not be null. With two or more labels and a null listener, dismiss() is called
        // here, but the constructor still goes on to build the views.
        boolean isDis = this.btns.length > 1;
        boolean isBtnLis = this.listener == null;
        if (isDis & isBtnLis) {
            dialog.dismiss();
        }
        rv = dialog.findViewById(R.id.bottomdialog_rv);
        cancel = dialog.findViewById(R.id.bottomdialog_cancel);
        ok = dialog.findViewById(R.id.bottomdialog_ok);
        buttonLayout = dialog.findViewById(R.id.bottomdialog_ll);
        line = dialog.findViewById(R.id.bottomdialog_vv);
        btnLine = dialog.findViewById(R.id.bottomdialog_btn_line);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // A null adapter is only stored; show() then needs a non-null adapter, because it calls
        // getTYPE on it.
        setAdapter(this.adapter);
        // {"Close"} shows only cancel, labelled Close; {"Cancel","OK"} shows both. An empty array
        // keeps the layout's own texts, and labels after the second are ignored.
        if (this.btns.length == 1) {//第一项有效
            ok.setVisibility(View.GONE);
            cancel.setText(this.btns[0]);
        } else if (this.btns.length > 1) {
            ok.setText(this.btns[1]);
            cancel.setText(this.btns[0]);
            ok.setVisibility(View.VISIBLE);
        }
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void show() {
        // Each show starts at the top of the list.
        rv.scrollToPosition(0);
        setAdapter(adapter);
        // TYPE 0: the window background becomes transparent, the list and the button row each get
        // the whiteshape background, both dividers are hidden, and the list gets a 50 px bottom
        // margin and 10 px padding.
        if (adapter.getTYPE() == 0) {
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            rv.setBackgroundResource(R.drawable.whiteshape);
            buttonLayout.setBackgroundResource(R.drawable.whiteshape);
            line.setVisibility(View.GONE);
            btnLine.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rv.getLayoutParams();
            // Six items give a fixed, scrollable 250 dp list (converted with dp2px); three items
            // let the list wrap its content.
            if (rv.getAdapter().getItemCount() > 4) {
                params.height = DensityUtil.dp2px(250);
            } else {
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            params.setMargins(0, 0, 0 ,50);
            rv.setLayoutParams(params);
            rv.setPadding(10, 10, 10 , 10);
        } else {
            // Other types are restyled only when getDatas() is non-null: the window gets
            // white_top_shape and full width, with the same height rule for the list.
            if (adapter.getDatas() != null) {
                Window window = getWindow();
                window.getDecorView().setBackgroundResource(R.drawable.white_top_shape);
                WindowManager.LayoutParams params = window.getAttributes();
                if (rv.getAdapter().getItemCount() > 4) {
                    FrameLayout.LayoutParams rvParams = (FrameLayout.LayoutParams) rv.getLayoutParams();
                    rvParams.height = DensityUtil.dp2px(250);
                    rvParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    rv.setLayoutParams(rvParams);
                } else {
                    FrameLayout.LayoutParams rvParams = (FrameLayout.LayoutParams) rv.getLayoutParams();
                    rvParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    rv.setLayoutParams(rvParams);
                }
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
        // With no items, the styling above is already applied but the dialog is not shown, and a
        // toast appears instead.
        if (adapter.getItemCount() != 0)
            super.show();
        else
            ShowToast.showToast("暂无可选对象");
    }

    public void setAdapter(BottomDialogAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter == null){
            return;
        }
        if(rv!=null)
            this.rv.setAdapter(adapter);
    }

    /**
     * Only the ok button's handler changes; cancel still just dismisses.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        this.ok.setOnClickListener(listener);
    }

    /**
     * Unlike the constructor, this also shows or hides btnLine with the ok button. btns must not
     * be null, and an empty array changes nothing.
     */
    public void setBtns(String[] btns) {
        this.btns = btns;
        if (this.btns.length == 1) {//第一项有效
            ok.setVisibility(View.GONE);
            btnLine.setVisibility(View.GONE);
            cancel.setText(this.btns[0]);
        } else if (this.btns.length > 1) {
            ok.setText(this.btns[1]);
            cancel.setText(this.btns[0]);
            ok.setVisibility(View.VISIBLE);
            btnLine.setVisibility(View.VISIBLE);
        }
    }
}
