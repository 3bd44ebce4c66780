/*
 * Shows a dialog with a title, a text input and a character counter, and passes the entry to a
 * listener once it parses as an int. initView builds the holder, which binds the views and wires
 * the buttons, then calls setOutCancel(false). The getters return the holder's views so callers
 * can set the title or prefill the input. They work only after initView has created the holder.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;

public class DialogName extends BaseDialog {

    private DialogName instance = this;
    private ViewHolder viewHolder;

    private OnItemClickListener onItemClickListener;

    public DialogName(Context context) {
        super(context);
    }

    public DialogName setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return instance;
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_name);
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Views are looked up under the layout root. Until this runs, viewHolder is null and the
        // getters below throw NullPointerException.
        viewHolder = new ViewHolder(findViewById(R.id.layout));
        setOutCancel(false);
    }


    public TextView getTxtTitle(){
        return viewHolder.txtTitle;
    }

    public EditText getInputName(){
        return viewHolder.inputName;
    }

    public TextView getTxtCount(){
        return viewHolder.txtCount;
    }


    class ViewHolder {
        CharSequence text;

        public TextView     txtTitle;
        public EditText     inputName;
        public TextView     txtCount;
        TextView txtCancel;
        TextView txtSure;
        public View  view;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.hideSoft(getContext(),v);
                    DialogName.this.cancel();
                }
            });

            inputName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }


                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.length();
                    // The counter shows length over 20, so 5 characters read 5/20; it only
                    // displays the count.
                    txtCount.setText(len+"/20");
                }
            });

            txtSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.hideSoft(getContext(), inputName);
                    String name = inputName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ShowToast.showToast(R.string.toast_score);
                        return;
                    }
                    // Only the parse result decides. "42" and "-7" pass, while "4.5", "abc" and
                    // "3000000000" (above the int range) throw and show the number toast. The
                    // parsed value is dropped, so the listener still receives the trimmed string.
                    try {
                        Integer.parseInt(name);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ShowToast.showToast(R.string.toast_num);
                        return;
                    }
                    if(onItemClickListener != null){
                        // The dialog stays open here; the listener receives it so it can close it
                        // when done.
                        onItemClickListener.onItemListener(name, instance);
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemListener(String name, DialogName instance);
    }


}
