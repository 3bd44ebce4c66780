/*
 * Dialog that shows the privacy policy text with two coloured, clickable ranges and a cancel and a
 * confirm button, whose taps go to an OnSureClickListener. The base dialog inflates the layout
 * through loadContentView. initView then builds the ViewHolder, which binds the views, styles the
 * text and wires the buttons.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.TextClick;

public class PrivacyPolicyDialog extends BaseDialog {
    /**
     * Holds this so that the setter can return it for chaining.
     */
    private PrivacyPolicyDialog instance;
    private ViewHolder viewHolder;
    private OnSureClickListener onSureClickListener;
    private Context mContext;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        this.mContext = context;
        instance = this;
    }

    public PrivacyPolicyDialog setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return instance;
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_privacy_policy);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // All wiring happens in the ViewHolder constructor; the button lambdas read the listener
        // field on each tap rather than at this point.
        viewHolder = new ViewHolder(view.findViewById(R.id.layout));

    }
    /**
     * Offsets are fixed character positions in the string resource: 63 to 69 and 70 to 76, end
     * exclusive, six characters each. Each range gets the same blue colour and its own TextClick,
     * one built with 2 and one with 1. The text must be at least 76 characters long or setSpan
     * throws, and rewording the resource shifts the ranges.
     */
    private void initShowData(String s, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(30, 148, 212));
        spannableStringBuilder.setSpan(foregroundColorSpan, 63, 69, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(30, 148, 212));
        spannableStringBuilder.setSpan(foregroundColorSpan1, 70, 76, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextClick clickableSpan0 = new TextClick(mContext,2);
        spannableStringBuilder.setSpan(clickableSpan0, 63, 69, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextClick clickableSpan1 = new TextClick(mContext,1);
        spannableStringBuilder.setSpan(clickableSpan1, 70, 76, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        textView.setHighlightColor(Color.parseColor("#00000000"));//清除点击的背景色
    }

    public interface OnSureClickListener {
        void onSureClick();
        void onCancelClick();
    }

    class ViewHolder {
        @BindView(R.id.txt_context)
        TextView txtContext;
        @BindView(R.id.txt_cancel)
        TextView txtCancel;
        @BindView(R.id.txt_sure)
        TextView txtSure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            initShowData(mContext.getString(R.string.privacy_policy_text),txtContext);
            // Both buttons call the listener directly, so setOnSureClickListener must be called
            // before either button is tapped.
            txtCancel.setOnClickListener(v -> onSureClickListener.onCancelClick());
            txtSure.setOnClickListener(v -> onSureClickListener.onSureClick());
        }
    }
}
