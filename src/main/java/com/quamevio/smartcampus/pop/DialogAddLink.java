/*
 * Shows a dialog with link and title inputs, checks the entries on confirm and hands them to a
 * listener. setLink must be called before the content view is initialised, because the holder
 * copies link and linkName into the inputs only once, when initView builds it. Confirm checks
 * three things in turn: the link is not empty, the link matches Android's web-URL pattern, and the
 * title is not empty. The first failure shows a toast and stops. Only on success is the keyboard
 * closed and the listener called with the trimmed values and this dialog, which stays open for the
 * listener to dismiss.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ShowToast;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class DialogAddLink extends BaseDialog {

    private String                  link      = null;
    private String                  linkName  = null;
    /**
     * The fluent setters return this field so calls can be chained; it is the same object as this.
     */
    private DialogAddLink           instance  = this;
    private ViewHolder              viewHolder;
    private OnSureClickListener     onSureClickListener;

    public DialogAddLink setLink(String link, String linkName){
        this.link = link;
        this.linkName = linkName;
        return instance;
    }

    public DialogAddLink setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return instance;
    }


    public DialogAddLink(Context context) {
        super(context);
    }


    @Override
    public View loadContentView() {
        return createView(R.layout.pop_addlink);
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The holder binds the views under the layout root and wires both buttons, so it must be
        // created after the content view exists.
        viewHolder = new ViewHolder(view.findViewById(R.id.layout));
    }


    class ViewHolder {
        CharSequence text;
        EditText inLink;
        EditText inLinkName;
        TextView txtCancel;
        TextView txtSure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            if(DialogAddLink.this.link != null){
                inLink.setText(link);
            }
            if(DialogAddLink.this.linkName != null){
                inLinkName.setText(linkName);
            }

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(inLinkName);
                    DialogAddLink.this.cancel();
                }
            });
            txtSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are trimmed before checking, so a link of only spaces counts as empty
                    // and gets the empty-link toast rather than the format one.
                    String link = inLink.getText().toString().trim();
                    String linkName = inLinkName.getText().toString().trim();
                    Resources res = instance.getContext().getResources();
                    if (TextUtils.isEmpty(link)){
                        ShowToast.showToast(res.getText(R.string.err_in_link));
                        return;
                    }
                    if(!isHtppString(link)){
                        ShowToast.showToast(res.getText(R.string.err_in_link_format));
                        return;
                    }
                    if (TextUtils.isEmpty(linkName)){
                        ShowToast.showToast(res.getText(R.string.err_in_link_name));
                        return;
                    }
                    EmoticonsKeyboardUtils.closeSoftKeyboard(inLinkName);
                    if(onSureClickListener != null){
                        onSureClickListener.onSureClick(link, linkName, instance);
                    }
                }
            });
        }
    }


    /**
     * Returns true only when the whole string matches Patterns.WEB_URL, because matches() needs
     * the full input to fit, not just a part of it. Empty or null input returns false before any
     * match is tried.
     */
    public static boolean isHtppString(String str){
        if(TextUtils.isEmpty(str)){
             return false;
        }
        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(str);
        if(matcher.matches()){
            return true;
        }else{
            return false;
        }
    }


    public interface OnSureClickListener {
        void onSureClick(String link, String linkName, DialogAddLink instance);
    }


}
