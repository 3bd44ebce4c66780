/*
 * Shows category beans by name in a non-cyclic wheel. Each new selection is forwarded to
 * OnSelectedListener with the position first and the bean second. Width is measured from a fixed
 * six-character sample instead of the names.
 */
package com.evteto.cate;

import android.content.Context;
import android.util.AttributeSet;

import com.evteto.WheelPicker;
import com.quamevio.smartcampus.bean.BaseCateBean;

import java.util.ArrayList;

/**
 * 分类（学段、年级、科目）选择器，显示分类名称
 */
public class CatePicker extends WheelPicker<BaseCateBean> {
    private OnSelectedListener onSelectedListener;

    public CatePicker(Context context) {
        this(context, null);
    }

    public CatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCyclic(false);
        setItemMaximumWidthText("一二三四五六");
        // The lambda reads the field when it is called, so a listener set later still receives
        // events.
        setOnWheelChangeListener((item, position) -> {
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(position, item);
            }
        });
    }

    /**
     * Overrides the text used both for drawing and for width measurement.
     */
    @Override
    protected String getItemText(BaseCateBean item) {
        return item.getName();
    }

    /** 清空列表 */
    public void clear() {
        // The wheel returns to index 0 without any callback.
        setDataList(new ArrayList<>());
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int position, BaseCateBean cateBean);
    }
}
