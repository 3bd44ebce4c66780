/*
 * Wraps an EditText in a fixed-height frame with a clear button, an optional show-password toggle,
 * a background image that is selected while the field has focus, and a length counter. The
 * constructor reads the XML attributes first because initView needs the background, toggle and
 * filter settings, and initData then applies hint, length limit, line count and input type to the
 * inflated views. The length limit and the optional character filter share one filter array that
 * setMaxLength rebuilds. A text watcher refreshes the "count/max" text after every edit.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.regex.Pattern;

/**
 * 限制自定输入长度的edittext
 */
public class LimitEditText extends FrameLayout {
    /**
     * 输入框内容
     */
    private EditText content;
    /**
     * 输入框提示
     */
    private String hint;
    /**
     * 最大长度(默认20)
     */
    private int maxLength = 20;
    /**
     * 默认1行
     */
    private int showLine = 1;
    /**
     * 输入框文本监听
     */
    private TextWatcher textWatcher;

    private TextView textCount;

    //改变输入类型，如密码，邮箱
    private int inputType = -1;
    public ImageView icClose;

    private int mBackground = R.drawable.bg_limit_edit;

    private ImageView imgBackground;
    public ImageView icPswShow;

    private boolean isShowPsw = false;
    /**
     * 限制输入框的特殊字符
     * 0=不限制 1=限制
     */
    private int limitInputFilter = 0;
    /**
     * Created only when limitInputFilter is 1; setMaxLength checks it for null to decide whether
     * to keep it next to the length filter.
     */
    private InputFilter contentInputFilter;

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(attrs);
        initView(context);
        initData();
    }

    private void initAttrs(AttributeSet attrs) {
        // Each getter falls back to the field's current value, so an attribute missing from XML
        // keeps the defaults above, such as maxLength 20 and showLine 1.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LimitEditText);

        if (typedArray != null) {
            hint = typedArray.getString(R.styleable.LimitEditText_limit_hint);
            maxLength = typedArray.getInt(R.styleable.LimitEditText_limit_max_length, maxLength);
            showLine = typedArray.getInt(R.styleable.LimitEditText_limit_show_line, showLine);
            mBackground = typedArray.getResourceId(R.styleable.LimitEditText_limit_background, mBackground);
            inputType = typedArray.getInt(R.styleable.LimitEditText_limit_input_type, inputType);
            isShowPsw = typedArray.getBoolean(R.styleable.LimitEditText_limit_show_psw, isShowPsw);
            limitInputFilter = typedArray.getInt(R.styleable.LimitEditText_limit_filter, limitInputFilter);

            typedArray.recycle();
        }
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitEditText(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children with the incoming specs; the frame's own size is
        // then replaced, with width following the spec and height fixed at 50dp.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //width
        int defWidth = getSuggestedMinimumWidth();

        int width = measureWidth(defWidth, widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /*
     * Determines the width of this view
     * @param defaultWidth The suggested minimum width
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int defaultWidth, int measureSpec) {
        // UNSPECIFIED takes the larger of the suggested minimum and the spec size; AT_MOST and
        // EXACTLY both take the spec size, so wrap_content still fills the width offered.
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                //未指定大小，取默认值与给定值中较大者
                result = Math.max(defaultWidth, specSize);
                break;
            case MeasureSpec.AT_MOST:
                //至多，指定一个最大值
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                //确定值
                result = specSize;
                break;
            default:
                result = defaultWidth;
                break;
        }
        return result;
    }


    /*
     * Determines the height of this view
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        // The spec is ignored: height is 50dp whatever the parent asks for.
        return DensityUtil.dp2px(50);
    }


    private void initView(Context context) {
        inflate(context, R.layout.layout_limit_one_edittext, this);

        imgBackground = findViewById(R.id.imgBackground);
        imgBackground.setImageResource(mBackground);

        content = findViewById(R.id.content);

        textCount = findViewById(R.id.textCount);

        icClose = findViewById(R.id.ic_clear);

        icPswShow = findViewById(R.id.ic_pwd_show);
        // The toggle is shown only when the limit_show_psw attribute is true.
        icPswShow.setVisibility(isShowPsw ? VISIBLE : GONE);

        icClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, so the counter drops to 0/max.
                content.setText("");
            }
        });
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                imgBackground.setSelected(hasFocus);
            }
        });

        icPswShow.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                setPswShow();
            }
        });

        if (limitInputFilter == 1) {
            //限制输入特殊字符
            contentInputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                    if (charSequence.length() > 0 && limitInputFilter == 1) {
                        String regEx = "^[\u4e00-\u9fa5]+$";
                        boolean containChinese = Pattern.matches(regEx, charSequence.toString());
                        // Only the first inserted character is inspected, so a pasted "ab!" is
                        // kept whole and "!ab" is dropped whole; returning null keeps the input
                        // and returning "" removes it.
                        char c = charSequence.charAt(start);
                        if (c == '_') {
                            return null;
                        }
                        if (!Character.isLetterOrDigit(c) || containChinese) {
                            return "";
                        }
                    }
                    return null;
                }
            };

            // These filters are replaced almost at once by setMaxLength in initData, which keeps
            // contentInputFilter in the new array.
            content.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength),
                    contentInputFilter});
        }
    }

    private void setPswShow() {
        // The cursor position is read before the switch and restored afterwards, so toggling
        // leaves the caret where it was.
        int selection = content.getSelectionStart();

        // Compares with the shared PasswordTransformationMethod instance: masked text is revealed
        // and gets the visible icon, and any other state becomes masked.
        if (content.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            content.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            icPswShow.setImageResource(R.drawable.login_icon_chakan_defalut);
        } else {
            content.setTransformationMethod(PasswordTransformationMethod.getInstance());
            icPswShow.setImageResource(R.drawable.login_icon_buchakan_defalut);
        }

        content.setSelection(selection);
    }

    private void initData() {
        setHint(hint);
        // setMaxLength installs the filters and writes the first counter text before the watcher
        // is added below.
        setMaxLength(maxLength);
        //设置固定行数，不可大于这个行数
        setMinLine(showLine);
        setTextWatcher();

        // The counter starts hidden but is still updated on every change.
        textCount.setVisibility(GONE);

        // -1 is the "not set" default, which leaves the input type from the inflated layout.
        if (inputType != -1) {
            content.setInputType(inputType);
        }
    }

    /**
     * 设置下划线底部的高度
     */
    public void setLineBottomMargin(int pixcel) {
        // The cast requires imgBackground to sit in a RelativeLayout in the inflated layout; any
        // other parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBackground.getLayoutParams();
        params.bottomMargin = pixcel;
        imgBackground.setLayoutParams(params);
    }

    /**
     * 获取editText
     */
    public EditText getContentView() {
        return content;
    }

    public ImageView getIcClose() {
        return icClose;
    }

    /**
     * 设置输入提示
     */
    public void setHint(String hint) {
        // A null or empty hint leaves whatever hint the layout already set.
        if (!TextUtils.isEmpty(hint)) {
            content.setHint(hint);
        }
    }

    /**
     * 设置输入长度
     */
    public void setMaxLength(int maxLength) {
        // Negative lengths are clamped to 0. The whole filter array is replaced, so the character
        // filter is added back when it exists, and the counter then shows the new limit.
        this.maxLength = Math.max(0, maxLength);
        if (contentInputFilter == null) {
            content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        } else {
            content.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(this.maxLength),
                    contentInputFilter});
        }
        setTextCount();
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
        content.setInputType(inputType);
    }

    /**
     * 设置输入框的行数
     */
    public void setMinLine(int minLine) {
        // showLine is kept at 1 or more, while setMinLines receives minLine as given.
        this.showLine = Math.max(1, minLine);
        content.setMinLines(minLine);
    }

    private void setTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setTextCount();
            }
        };
        content.addTextChangedListener(textWatcher);
    }

    public void setText(String text) {
        content.setText(text);
    }

    public String getText() {
        // The returned text is trimmed, so "  ab " gives "ab", while the counter counts the
        // untrimmed text.
        return content.getText().toString().trim();
    }

    /**
     * set输入限定字数
     */
    private void setTextCount() {
        // The counter reads length/max, so 7 characters under the default limit show "7/20".
        if (TextUtils.isEmpty(content.getText())) {
            textCount.setText("0/" + maxLength);
        } else {
            textCount.setText(content.getText().toString().length() + "/" + maxLength);
        }
    }
}
