/*
 * Turns a combination of placement flags into x and y offsets for showing a popup relative to an
 * anchor. The popup's set size is used, or its measured content size when unset.
 */
package com.quamevio.smartcampus.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 相对锚点的位置（可组合的标志位），getOffset 给出 showAsDropDown 用的偏移
 */
public class LayoutGravity {
    public static final int ALIGN_LEFT = 0x1;
    public static final int ALIGN_ABOVE = 0x2;
    public static final int ALIGN_RIGHT = 0x4;
    public static final int ALIGN_BOTTOM = 0x8;
    public static final int TO_LEFT = 0x10;
    public static final int TO_ABOVE = 0x20;
    public static final int TO_RIGHT = 0x40;
    public static final int TO_BOTTOM = 0x80;
    public static final int CENTER_HORI = 0x100;
    public static final int CENTER_VERT = 0x200;

    private final int layoutGravity;

    public LayoutGravity(int gravity) {
        layoutGravity = gravity;
    }

    /**
     * @return {x 偏移, y 偏移, 弹窗宽, 弹窗高}
     */
    public int[] getOffset(View anchor, PopupWindow window) {
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();
        int winW = window.getWidth();
        int winH = window.getHeight();
        View content = window.getContentView();
        // A width or height of 0 or less, which includes the wrap and match constants, triggers
        // one unconstrained measure. Only the missing dimension is then replaced.
        if (winW <= 0 || winH <= 0) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (winW <= 0) winW = content.getMeasuredWidth();
            if (winH <= 0) winH = content.getMeasuredHeight();
        }
        int x = 0;
        int y = 0;
        // Later checks overwrite earlier ones, so for x CENTER_HORI wins over TO_RIGHT, TO_LEFT
        // and ALIGN_RIGHT; ALIGN_LEFT and TO_BOTTOM leave 0.
        if ((layoutGravity & ALIGN_RIGHT) != 0) x = anchorW - winW;
        if ((layoutGravity & TO_LEFT) != 0) x = -winW;
        if ((layoutGravity & TO_RIGHT) != 0) x = anchorW;
        if ((layoutGravity & CENTER_HORI) != 0) x = (anchorW - winW) / 2;
        // Offsets start below the anchor, so -anchorH lines the popup's top up with the anchor's
        // top. With anchorH 40 and winH 100, CENTER_VERT gives -140/2 = -70.
        if ((layoutGravity & ALIGN_ABOVE) != 0) y = -anchorH;
        if ((layoutGravity & ALIGN_BOTTOM) != 0) y = -winH;
        if ((layoutGravity & TO_ABOVE) != 0) y = -anchorH - winH;
        if ((layoutGravity & CENTER_VERT) != 0) y = -(anchorH + winH) / 2;
        return new int[]{x, y, winW, winH};
    }
}
