/*
 * Dialog asking for a child account's user name and password. It supplies pop_add_childuser as the
 * BaseDialog content, and when BaseDialog calls initView, a ViewHolder binds the inputs and
 * buttons. Cancel closes the keyboard and cancels the dialog. Confirm trims both entries, shows a
 * hint toast for the first empty one, and otherwise closes the keyboard and passes both strings
 * and the dialog to the listener, which decides whether to close it.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ShowToast;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class DialogAddChildUser extends BaseDialog {
    private OnSureResultListener onSureResultListener;
    /**
     * Lets the anonymous click listeners reach the dialog, since this inside them refers to the
     * listener.
     */
    private DialogAddChildUser instance = this;

    public DialogAddChildUser(@NonNull Context context) {
        super(context);
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_add_childuser);
    }

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public DialogAddChildUser setOnSureResultListener(OnSureResultListener onSureResultListener) {
        this.onSureResultListener = onSureResultListener;
        return instance;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // The holder is not stored; the click listeners keep its fields in use.
        new ViewHolder(contentView);
    }

    public interface OnSureResultListener {
        void onSureResult(String user, String psw, DialogAddChildUser dialog);
    }

    class ViewHolder {
        @BindView(R.id.in_user)
        EditText inUser;
        @BindView(R.id.in_userpsw)
        EditText inPsw;
        CharSequence s;
        @BindView(R.id.txt_cancel)
        TextView txtCancel;
        @BindView(R.id.txt_sure)
        TextView txtSure;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(inUser);
                    // Dialog.cancel runs any cancel listener and then dismisses.
                    cancel();
                }
            });
            txtSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "  bob " becomes "bob"; an entry of only spaces counts as empty.
                    String s = inUser.getText().toString().trim();
                    String p = inPsw.getText().toString().trim();
                    Resources r = instance.getContext().getResources();
                    // The user name is checked first, so when both are empty only its hint
                    // appears.
                    if (TextUtils.isEmpty(s)) {
                        ShowToast.showToast(r.getText(R.string.hint_child_user));
                    } else if (TextUtils.isEmpty(p)) {
                        ShowToast.showToast(r.getText(R.string.hint_child_userpsw));
                    } else {
                        EmoticonsKeyboardUtils.closeSoftKeyboard(inUser);
                        // With no listener set, confirming only closes the keyboard and the dialog
                        // stays open.
                        if (onSureResultListener != null)
                            onSureResultListener.onSureResult(s, p, instance);
                    }
                }
            });

        }
    }

}
