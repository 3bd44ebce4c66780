/*
 * Draws a pill-shaped download progress bar with a centred label and percentage. onLayout caches
 * the view size, and setProgress stores a percent and requests a redraw. onDraw paints a light
 * outer pill, then fills an inset darker pill in an offscreen layer. It clears that layer from the
 * progress point rightward, so only the completed part stays dark, then draws the text over both.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DownlaodProgressbar extends View {

    private int mProgressbarWidth, mProgressbarHeight;
    /**
     * This acts as the inset between the outer pill and the inner progress pill, and as their
     * radius difference.
     */
    private int mPaintWidth = 3;
    private int mPercent = 0;
    private Paint mPaint;
    private Paint textPaint;
    int txtPadding;

    private float txtSize = 12;
    private float txtPercentSize = 12;

    public DownlaodProgressbar(Context context) {
        this(context, null);
    }

    public DownlaodProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownlaodProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mPaintWidth);
        txtPadding = DensityUtil.dp2px(4);
        // Text sizes come from dimension resources and replace the field defaults.
        txtSize = getResources().getDimension(R.dimen.txt_hint);
        txtPercentSize = getResources().getDimension(R.dimen.txt_size_17);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(txtSize);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are cached here, so onDraw relies on layout having run before the first draw.
        mProgressbarWidth = getWidth();
        mProgressbarHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#EAF1FA"));
        RectF rectF = new RectF(0, 0, mProgressbarWidth, mProgressbarHeight);
        // A corner radius of half the height makes fully rounded ends, so a height of 40 gives a
        // radius of 20.
        canvas.drawRoundRect(rectF, mProgressbarHeight / 2, mProgressbarHeight / 2, mPaint);
        // The offscreen layer keeps the CLEAR below from erasing the outer pill already drawn on
        // the canvas.
        int layerId = canvas.saveLayer(mPaintWidth, mPaintWidth, mProgressbarWidth - mPaintWidth, mProgressbarHeight - mPaintWidth, null, Canvas.ALL_SAVE_FLAG);
        //画进度条背景
        mPaint.setColor(Color.parseColor("#A2C9FF"));
        mPaint.setStyle(Paint.Style.FILL);
        RectF rectF2 = new RectF(mPaintWidth, mPaintWidth, mProgressbarWidth - mPaintWidth, mProgressbarHeight - mPaintWidth);
        canvas.drawRoundRect(rectF2, mProgressbarHeight / 2 - mPaintWidth, mProgressbarHeight / 2 - mPaintWidth, mPaint);
        // For example, a width of 400 at 25% gives progress 100, so the strip from x = 100 to 397
        // is cleared. Above 100 the left edge passes the right and nothing is cleared.
        int progress = (int) (mPercent / 100f * mProgressbarWidth);
        RectF rectF3 = new RectF();
        rectF3.left = progress;
        rectF3.top = mPaintWidth;
        rectF3.right = mProgressbarWidth - mPaintWidth;
        rectF3.bottom = mProgressbarHeight - mPaintWidth;
        //画XFermode区域
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rectF3, mPaint);
        mPaint.setXfermode(null);
        // Restoring composites the layer, so the darker fill now shows only to the left of the
        // progress point.
        canvas.restoreToCount(layerId);
        //显示下载进度
        textPaint.setTextSize(txtSize);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int txtHeight = fm.bottom - fm.top;
        Rect rect = new Rect();
        textPaint.getTextBounds("下载中", 0, 3, rect);
        int txt = rect.right - rect.left;
        // The label ends txtPadding left of centre. The baseline (height − textHeight)/2 − top
        // centres the font box, so height 60, top −30 and bottom 8 give a baseline of 41.
        canvas.drawText("下载中", mProgressbarWidth / 2 - txt - txtPadding, (mProgressbarHeight - txtHeight) / 2 - fm.top, textPaint);
        String percent = mPercent + "%";
        textPaint.setTextSize(txtPercentSize);
        Paint.FontMetricsInt fmPercent = textPaint.getFontMetricsInt();
        int percentHeight = fmPercent.bottom - fmPercent.top;
        // The percentage starts txtPadding right of centre and is centred vertically with its own
        // larger font metrics.
        canvas.drawText(percent, mProgressbarWidth / 2 + txtPadding, (mProgressbarHeight - percentHeight) / 2 - fmPercent.top, textPaint);
    }

    public void setProgress(int percent) {
        // The value is not clamped, so it is shown as given in the text and drives the cleared
        // width directly.
        this.mPercent = percent;
        invalidate();
    }
}
