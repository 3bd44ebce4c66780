/*
 * Draws a bar chart of percentage values (0 to 100) over six horizontal grid lines labelled 0 to
 * 100 in steps of 20. Bars run left to right from the Y axis, and a white strip over the label
 * column hides bars scrolled beneath it. setXValues supplies the values and the selected index,
 * resets the scroll and computes the content width. When that width exceeds the view width, drags
 * and a decaying fling runnable move startOriganalX between 0 and −getMoveLength(). A tap with no
 * horizontal movement hit-tests the bars and reports a newly selected index to the listener.
 * dispatchTouchEvent keeps the parent from intercepting, except for vertical drags or drags past
 * either scroll end.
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
import android.view.MotionEvent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 柱状图
 */
public class HistogramChartView extends View {

    private String TAG = "柱状图";
    private int textColor;
    private int mWidth;//View的宽度
    private int mHeight;//View的高度
    /**
     * Left edge of the plot area, set to paddingLeft in onLayout; anything left of it is masked.
     */
    private int originX;//X轴坐标轴坐标点
    /**
     * Baseline y, mHeight − paddingDown; bars end here, and grid line i sits intervalY × i above
     * it.
     */
    private int originY;//Y轴坐标轴坐标点

    private int coordinateAxisWidth = DensityUtil.dp2px(1);//线宽度
    private int intervalX = DensityUtil.dp2px(40);//x坐标轴间隔距离
    private int intervalY = DensityUtil.dp2px(70);//y坐标轴间隔距离
    private int histogramItemWidth = DensityUtil.dp2px(30);//柱状宽度
    /**
     * Pixel height that stands for 100%; initData sets a provisional value and onLayout replaces
     * it with mHeight − paddingDown − paddingTop.
     */
    private int histogramHidth;
    private List<Float> xValues = new ArrayList<>();//柱状数值集合
    private List<String> yValues = new ArrayList<>();//Y轴值
    private int xyTextSize = DensityUtil.dp2px(18);//字体像素大小
    private int paddingTop = DensityUtil.dp2px(70);
    private int paddingLeft = DensityUtil.dp2px(40);
    private int paddingRight = DensityUtil.dp2px(40);
    private int paddingDown = DensityUtil.dp2px(30);

    private Paint coordinateAxisPaint, paintText, paintHistogram, paintHistogramCheck, paintXfermode;
    private int lableCountY = 6;
    private int backGroundColor = Color.WHITE;

    /**
     * Total content width from setXValues; scrolling happens only when it exceeds mWidth.
     */
    private int histogramWidth;
    /**
     * −1 means no bar is selected; findClickPosition also returns −1 for a miss.
     */
    private int curClickPosition = -1; //当前选中的位置
    private HistogramChartView.OnClickListener onClickListener;
    private HorizontalScrollRunnable horizontalScrollRunnable;
    /**
     * startOriganalX is the horizontal scroll offset: 0 at the left end and negative as content
     * moves left. lastX and lastY are the previous touch point.
     */
    private float startOriganalX = 0, lastX = 0, lastY = 0;
    /**
     * Distance of the last MOVE step, turned into a fling velocity on UP using startTime.
     */
    private float tempLength = 0;
    private long startTime = 0;
    private boolean isFling = false;
    /**
     * Previous event coordinates, used by dispatchTouchEvent to judge drag direction.
     */
    private float dispatchTouchX = 0, dispatchTouchY = 0;
    private boolean isBoundary = false;
    private boolean isMove = false;
    /**
     * X at ACTION_DOWN; an UP at exactly this x counts as a tap.
     */
    float touchDownX = 0;


    public HistogramChartView(Context context) {
        this(context, null);
    }

    public HistogramChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = ContextCompat.getColor(context, R.color.txt_normal);
        // initPaint must run before initData, which measures text with paintText.
        initPaint(context);
        initData();
    }


    private void initData() {
        // The label column is as wide as " 100 " in the label paint, the longest label padded with
        // spaces.
        paddingLeft = getTextWidth(paintText, " 100 ");
        yValues.clear();
        // Labels 0, 20, 40, 60, 80 and 100: six entries, so five intervals between grid lines.
        for (int i = 0; i <= 100; i += 20) {
            yValues.add(i + "");
        }
        lableCountY = yValues.size();
        histogramHidth = intervalY * yValues.size();
        // Default height: 5 intervals × 70 dp + 70 dp top + 30 dp bottom = 450 dp.
        mHeight = intervalY * (yValues.size() - 1) + paddingTop + paddingDown;
    }

    private void initPaint(Context context) {

        coordinateAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coordinateAxisPaint.setStyle(Paint.Style.FILL);
        coordinateAxisPaint.setStrokeWidth(coordinateAxisWidth);
        coordinateAxisPaint.setColor(ContextCompat.getColor(context, R.color.line));

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(textColor);
        paintText.setTextSize(xyTextSize);
        paintText.setStrokeWidth(2);
        //柱状图
        paintHistogram = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintHistogram.setColor(ContextCompat.getColor(context, R.color.line));//默认底色
        paintHistogram.setStyle(Paint.Style.FILL);
        paintHistogramCheck = new Paint(Paint.ANTI_ALIAS_FLAG);//选中的底色
        paintHistogramCheck.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paintHistogramCheck.setStyle(Paint.Style.FILL);

        paintXfermode = new Paint(Paint.ANTI_ALIAS_FLAG);//左侧遮挡
        paintXfermode.setColor(Color.WHITE);
        paintXfermode.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSpecModel != MeasureSpec.EXACTLY) {
            // Without an exact width, the view takes AppManager.getRealWidth() instead of the
            // parent's size.
            widthSpecSize = AppManager.getRealWidth();
        }
        mWidth = widthSpecSize;
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        //初始化图表尺寸
        if (heightSpecModel == MeasureSpec.EXACTLY) {
            mHeight = heightSpecSize;
            paddingTop = DensityUtil.dp2px(30f);
            paddingDown = DensityUtil.dp2px(10f);
            //Y轴间隔自适应高度
            intervalY = (mHeight - paddingTop - paddingDown) / (yValues.size() - 1);
        } else {
            mHeight = intervalY * (yValues.size() - 1) + paddingTop + paddingDown;
        }

        setMeasuredDimension(widthSpecSize, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The origin and the bar scale depend on the laid-out size, so they are recomputed only
        // when the bounds change.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();

            originX = paddingLeft;
            originY = mHeight - paddingDown;
            histogramHidth = mHeight - paddingDown - paddingTop;

            setBackgroundColor(backGroundColor);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制坐标轴
        drawY(canvas);
        //绘制柱状图
        drawHistogram(canvas);
        //绘制Y轴
        drawYInterval(canvas);
    }

    private void drawHistogram(Canvas canvas) {
        canvas.save();
        // Bars start at the scroll-shifted origin; each bar begins intervalX after the previous
        // bar's right edge.
        int itemLeft = (int) (originX + startOriganalX);//draw offset
        int itemRight = itemLeft;
        Rect rect = null;
        for (int i = 0; i < xValues.size(); i++) {
            int left = itemRight + intervalX;
            // Maps a percentage to a top edge. With histogramHidth 360 and paddingTop 60, a value
            // of 75 gives 360 × 0.25 + 60 = 150.
            int top = (int) (histogramHidth * (1 - xValues.get(i) / 100)) + paddingTop;//根据百分比转换位置
            int right = left + histogramItemWidth;
            itemRight = right;
            rect = new Rect(left, top, right, originY);
            canvas.drawRect(rect, curClickPosition == i ? paintHistogramCheck : paintHistogram);
        }

        // The white rectangle covers the label column, hiding bars scrolled left of originX;
        // drawYInterval runs after this, so the labels stay visible.
        paintXfermode.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        RectF rectF = new RectF(0, 0, originX, mHeight);
        canvas.drawRect(rectF, paintXfermode);//遮挡左侧
        canvas.restore();
    }

    /**
     * 绘制Y轴
     *
     * @param canvas
     */
    private void drawYInterval(Canvas canvas) {
        canvas.save();

        // Short grid segments redrawn over the label column, where the mask painted over the
        // full-width lines from drawY.
        for (int i = 0; i < lableCountY; i++) {
            //Y轴上的点
            float stopY = originY - intervalY * i;
            //绘制Y轴
            canvas.drawLine(0, stopY, originX, stopY, coordinateAxisPaint);
        }
        //Y轴上的文字
        for (int i = 0; i < yValues.size(); i++) {
            String textItemName = yValues.get(i);
            // Each label's baseline sits just above its grid line, starting at x = 0.
            canvas.drawText(textItemName, 0, originY - intervalY * i - coordinateAxisWidth, paintText);
        }
        canvas.restore();
    }

    /**
     * 绘制坐标轴
     *
     * @param canvas 画布
     */
    private void drawY(Canvas canvas) {
        canvas.save();

        //绘制Y轴
        for (int i = 0; i < lableCountY; i++) {
            float stopY = originY - intervalY * i;
            canvas.drawLine(0, stopY, mWidth, stopY, coordinateAxisPaint);

        }
        canvas.restore();
    }


    /**
     * 滑动距离
     *
     * @return
     */
    private int getMoveLength() {
        // Largest leftward scroll; positive only when the content is wider than the view.
        return histogramWidth - mWidth;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            //该变量的值保留的是上一次事件的x，y坐标，手指从滑动到另个另一时dispatchTouchX,dispatchTouchY均会更新为上一次的X,Y
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at DOWN, so a scrolling parent does not take horizontal
                // drags.
                getParent().requestDisallowInterceptTouchEvent(true);
                dispatchTouchX = this.getX();
                dispatchTouchY = this.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Hands the gesture back to the parent when the step is more vertical than
                // horizontal.
                if (Math.abs(y - dispatchTouchY) - Math.abs(x - dispatchTouchX) > 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Also hands it back when dragging right at the left end (offset 0) or left at the
                // right end (offset −getMoveLength()), so the parent can scroll past the chart's
                // edges.
                if (x - dispatchTouchX > 0 && startOriganalX == 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if ((x - dispatchTouchX < 0 && startOriganalX == -getMoveLength())) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Stored after the checks, so the next event compares against this one.
        dispatchTouchX = x;
        dispatchTouchY = y;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isBoundary = false;
        isMove = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchDownX = lastX;

                startTime = System.currentTimeMillis();

                if (isFling) {//停止滑动
                    removeCallbacks(horizontalScrollRunnable);
                    isFling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float downX = event.getX();
                float downY = event.getY();
                if (histogramWidth > mWidth) {

                    // Finger movement shifts the content directly: moving right by 20 px raises
                    // startOriganalX by 20, which is then clamped to [−getMoveLength(), 0].
                    startOriganalX += downX - lastX;

                    if (downX - lastX > 0) {
                        if (startOriganalX > 0) {
                            startOriganalX = 0;
                            isBoundary = true;
                        }
                    } else {
                        if (-startOriganalX > getMoveLength()) {
                            startOriganalX = -getMoveLength();
                            isBoundary = true;
                        }
                    }
                    tempLength = downX - lastX;
                    this.invalidate();
                } else {
                    // Content fits the view, so it stays pinned at the left and no fling distance
                    // is kept.
                    startOriganalX = 0;
                    tempLength = 0;
                }
                lastX = downX;
                lastY = downY;
                break;
            case MotionEvent.ACTION_UP:
                long endTime = System.currentTimeMillis();
                // Velocity in px/s from the last MOVE step over the whole gesture time. For
                // example, a last step of −12 px over 300 ms gives −40 px/s.
                float velocity = tempLength / (endTime - startTime) * 1000;


                // Equal down and up x is the tap test; any horizontal movement makes the gesture a
                // drag.
                if (touchDownX == event.getX()) { //可以接受点击的范围
                    int clickPosition = findClickPosition(event.getX(), event.getY());
                    // Re-tapping the selected bar or missing every bar leaves the selection and
                    // the listener untouched.
                    if (clickPosition != -1 && curClickPosition != clickPosition) {
                        curClickPosition = clickPosition;
                        invalidate();

                        if (onClickListener != null) {
                            onClickListener.onClickListener(curClickPosition);
                        }
                    }

                } else if (Math.abs(velocity) > 100 && !isFling &&
                        mWidth < xValues.size() * (histogramItemWidth + intervalX)) {
                    //内容宽于视图时惯性滑动
                    horizontalScrollRunnable = new HorizontalScrollRunnable(velocity);
                    // A fling starts only above 100 px/s, when no fling is running and the bars
                    // plus gaps exceed the view width. The posted runnable reschedules itself
                    // until the speed decays.
                    this.post(horizontalScrollRunnable);
                }
                isMove = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isMove = false;
                break;
        }
        // Always consumes the event, so MOVE and UP keep arriving after DOWN.
        return true;
    }


    /**
     * 判断点击的位置
     *
     * @param x
     * @param y
     * @return
     */
    private int findClickPosition(float x, float y) {
        //draw offset
        int itemLeft = (int) (originX + startOriganalX);
        int itemRight = itemLeft;
        for (int i = 0; i < xValues.size(); i++) {
            int left = itemRight + intervalX;
            int top = (int) (histogramHidth * (1 - xValues.get(i) / 100)) + paddingTop;
            int right = left + histogramItemWidth;
            itemRight = right;
            int bottom = originY;

            // Uses the same geometry as drawHistogram; x > originX excludes bars under the label
            // mask, and strict bounds make edge pixels miss.
            if (x > originX && x > left && x < right && y > top && y < bottom) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Each run moves the offset by speed / 15 and divides the speed by 1.15, repeating every 20 ms
     * until |speed| < 30. For example, 1000 px/s moves 66.7 px, then 869.6 px/s moves about 58 px.
     */
    private class HorizontalScrollRunnable implements Runnable {
        private float speed = 0;

        public HorizontalScrollRunnable(float velocity) {
            speed = velocity;
        }

        @Override
        public void run() {
            if (Math.abs(speed) < 30) {
                isFling = false;
                return;
            }
            isFling = true;
            if (histogramWidth > mWidth) {
                startOriganalX += speed / 15;
                speed = speed / (float) 1.15;
                L.d(TAG, "HorizontalScrollRunnable：" + startOriganalX + "：speed=" + speed + ":getMoveLength：" + getMoveLength());
                // Clamps at the end being approached: rightward speed stops at 0 and leftward
                // speed at −getMoveLength().
                if (speed > 0) {
                    if (startOriganalX > 0) {
                        startOriganalX = 0;
                    }
                } else {
                    if (-startOriganalX > getMoveLength()) {
                        startOriganalX = -getMoveLength();
                    }
                }
                // Reschedules itself; ACTION_DOWN removes it with removeCallbacks.
                HistogramChartView.this.postDelayed(this, 20);
            } else {
                // Content fits the view, so the offset resets and no further run is posted.
                startOriganalX = 0;
            }
            HistogramChartView.this.invalidate();

        }
    }


    /**
     * 设置柱状数值
     *
     * @param xValue2
     * @param row
     */
    public void setXValues(List<Float> xValue2, int row) {

        // Keeps the caller's list; row picks the highlighted bar, and −1 means none.
        this.xValues = xValue2;
        this.curClickPosition = row;
        this.startOriganalX = 0;
        // At a density of 2 with 10 values: (80 + 60) × 10 = 1400 px, plus paddingLeft and 80 px
        // of right padding.
        histogramWidth = (intervalX + histogramItemWidth) * xValues.size() + paddingLeft + paddingRight;
        // postInvalidate allows this to be called off the UI thread.
        this.postInvalidate();
    }


    /**
     * @param mPaint
     * @param str
     * @return
     * @Description:获取字符串宽度
     */
    private int getTextWidth(Paint mPaint, String str) {
        return (int) mPaint.measureText(str);
    }


    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    public void setOnClickListener(HistogramChartView.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the index of the bar that a tap newly selected.
     */
    public interface OnClickListener {
        /**
         * 当前点击的位置
         *
         * @param row
         */
        void onClickListener(int row);
    }
}
