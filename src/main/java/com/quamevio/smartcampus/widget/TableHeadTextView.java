/*
 * Acts as the top-left cell of a table header. After setTableHead(true), it builds its paints,
 * clears its own text and draws a diagonal from the top-left to the bottom-right corner. It then
 * draws one label under the diagonal and one above it. Until then it draws as a plain text view.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class TableHeadTextView extends AppCompatTextView {
    Paint mPaint;
    Paint mLinePaint;
    boolean isTableHead = false;

    public TableHeadTextView(Context context) {
        this(context, null);
    }

    public TableHeadTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableHeadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTableHead(boolean tableHead) {
        isTableHead = tableHead;
        if (isTableHead) {
            // The paints are created only here. onDraw's header branch runs only while isTableHead
            // is true, so it always finds them built, and each true call rebuilds them.
            init();
        }
        // postInvalidate queues a redraw and can be called from any thread.
        postInvalidate();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        mPaint.setColor(getResources().getColor(R.color.txt_normal));
        mPaint.setTextSize(getResources().getDimension(R.dimen.txt_hint));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = getResources().getColor(R.color.line);
        mLinePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isTableHead) {
            // Clears the TextView text so only the labels drawn below appear in the cell.
            setText("");
            int width = getWidth();
            int height = getHeight();
            //绘制一根线
            canvas.drawLine(0, 0, width, height, mLinePaint);
            int padding = DensityUtil.dp2px(4);

            //绘制文字
            canvas.drawText("课节", 0 + padding, height - padding, mPaint);

            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            int textHeight = fontMetrics.bottom - fontMetrics.top;

            Rect rect = new Rect();
            mPaint.getTextBounds("日期", 0, 2, rect);
            // Right-aligned in the upper-right triangle. For example, a width of 200, a label 40
            // px wide and a padding of 8 put the label at x 152. The baseline sits at the font's
            // full height minus padding.
            canvas.drawText("日期", width - (rect.right - rect.left) - padding, textHeight - padding, mPaint);

        }

    }
}
