/*
 * Item decoration that reserves dividerHeight pixels under each RecyclerView row in getItemOffsets
 * and paints a divider into that space in onDraw. The divider is a filled rectangle, or a dashed
 * line along the gap's bottom edge once setDashLine(true) has run. Color, height and whether the
 * last row gets a divider come from the constructors, and setPaddingOffset and setLastLineShow
 * return this so calls can be chained. The Context constructors read the color and height from app
 * resources.
 */
package com.scwang.smartrefresh.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.keyboard.view.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight;
    private boolean isDashLine;
    /**
     * When false, the last adapter item still gets its reserved space, but no divider is drawn in
     * it.
     */
    private boolean lastLineShow = false;
    private int color;
    /**
     * Extra inset in pixels on both sides, added to the RecyclerView's own padding.
     */
    private int paddingOffset;
    /**
     * Created only in setDashLine and reused for every dashed segment in onDraw.
     */
    private Path mPath;

    public SimpleDividerDecoration(int color, int dividerHeight, boolean lastLineShow) {
        this.color = color;
        this.lastLineShow = lastLineShow;
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        this.dividerHeight = dividerHeight;
    }

    public SimpleDividerDecoration(Context context) {
        this(ContextCompat.getColor(context, R.color.background),
                context.getResources().getDimensionPixelSize(com.quamevio.smartcampus.R.dimen.line));
    }

    public SimpleDividerDecoration(Context context, int dividerHeight) {
        this(ContextCompat.getColor(context, com.quamevio.smartcampus.R.color.line), dividerHeight);
    }

    public SimpleDividerDecoration(int color, int dividerHeight) {
        this(color, dividerHeight, false);
    }

    public void setColor(int color) {
        // Only stored here; dividerPaint picks up the new color the next time setDashLine runs.
        this.color = color;
    }

    public SimpleDividerDecoration setPaddingOffset(int paddingOffset) {
        this.paddingOffset = paddingOffset;
        return this;
    }

    public SimpleDividerDecoration setLastLineShow(boolean lastLineShow) {
        this.lastLineShow = lastLineShow;
        return this;
    }

    /**
     * 设置虚线
     */
    public void setDashLine(boolean dashLine) {
        isDashLine = dashLine;
        if (isDashLine) {
            // reset clears any earlier style and path effect before the paint is set up again, so
            // switching modes carries nothing over.
            dividerPaint.reset();
            dividerPaint.setColor(color);
            dividerPaint.setStyle(Paint.Style.STROKE);
            // A 3-pixel stroke, centred on the line's y position.
            dividerPaint.setStrokeWidth(3);
            int dashSize = DensityUtil.dp2px(5);
            // Dashes and gaps are both dashSize pixels long, and the pattern starts at phase 0.
            PathEffect effects = new DashPathEffect(new float[]{dashSize, dashSize}, 0);
            dividerPaint.setPathEffect(effects);
        }else {
            dividerPaint.reset();
            dividerPaint.setColor(color);
        }
        mPath = new Path();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row, the last one included, gets dividerHeight pixels below it; the other edges
        // keep whatever super set.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft() + paddingOffset;
        final int right = parent.getWidth() - parent.getPaddingRight() - paddingOffset;
        View child;
        float top;
        float bottom;
        // When lastLineShow is false, the child at the last adapter position gets no divider.
        // With no children, childCount is 0 and the loop does not run.
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            // state.getItemCount() - 1 is the last adapter position, so this skip applies to the
            // final item only.
            if (!lastLineShow && parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            top = child.getBottom();
            bottom = child.getBottom() + dividerHeight;
            if (isDashLine) {
                mPath.reset();
                // The dashed line runs along the bottom of the reserved gap; a child bottom of 100
                // with dividerHeight 2 puts it at y 102.
                mPath.moveTo(left, bottom);
                mPath.lineTo(right, bottom);
                c.drawPath(mPath, dividerPaint);
            }else {
                // The rectangle fills the gap exactly; a child bottom of 100 with dividerHeight 2
                // spans y 100 to 102.
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
