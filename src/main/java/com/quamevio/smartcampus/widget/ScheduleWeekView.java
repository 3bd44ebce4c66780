package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.month.Schedule;
import com.quamevio.smartcampus.utils.SizeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleWeekView extends RelativeLayout {
    private static final String TAG = "ScheduleWeekView";
    private Context mContext;

    protected Paint mLinePaint = new Paint();
    protected Paint mTimeLinePaint = new Paint();
    protected Paint mOrderTextPaint = new Paint();
    protected Paint mViewPaint = new Paint();

    /**
     * These are the eight x positions: the edge of the hour column, then each day boundary.
     */
    private float[] saveX = new float[8]; // x坐标
    /**
     * These hold the y of each of the 25 hour lines, i * 50dp.
     */
    private float[] saveY = new float[25]; // Y坐标

    int lineStartX = 0;
    int lineStartY = 0;
    int lineEndX = 0;
    int lineEndY = 0;

    /**
     * 当前时间
     */
    Date date = new Date();
    /**
     * Date.getHours and getMinutes give local time, read once when the view is constructed.
     */
    int hours = date.getHours();
    int min = date.getMinutes();

    /**
     * 当前时间线是否显示
     */
    boolean isShowTimeLine = false;

    private Map<String, List<Schedule>> data = new HashMap<>();

    public ScheduleWeekView(Context context) {
        this(context, null);
    }

    public ScheduleWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.mContext = context;
        mLinePaint.setColor(0xFFE0E0E0);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(SizeUtils.dp2px(0.5f));
        mLinePaint.setAntiAlias(true);

        mTimeLinePaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        mTimeLinePaint.setStyle(Paint.Style.FILL);
        mTimeLinePaint.setStrokeWidth(SizeUtils.dp2px(.5f));
        mTimeLinePaint.setAntiAlias(true);

        mOrderTextPaint.setColor(Color.BLACK);
        mOrderTextPaint.setStyle(Paint.Style.FILL);
        mOrderTextPaint.setAntiAlias(true);
        mOrderTextPaint.setTextSize(SizeUtils.sp2px(16));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        int startX;
        // startY and stopY live outside the loop, so afterwards stopY holds the last line's y, 24
        // * 50dp. That value becomes the vertical lines' length.
        int startY = 0 ;
        int stopX;
        int stopY = 0 ;
        // 横向分割的横线
        for (int i = 0; i < 25; i++) {
            startX = 0;
            startY = SizeUtils.dp2px(50) * i;
            stopX = width;
            stopY = SizeUtils.dp2px(50) * i;
            canvas.drawLine(startX, startY, stopX, stopY, mLinePaint); // 横向分割的横线
            saveY[i] = startY;
            //绘制时间线
            if (i == hours) {
                // At 14:30 the line sits at 14 * 50dp + 25dp. The values are only stored here and
                // are drawn at the end.
                float minHight = SizeUtils.dp2px(50) * (min / 60f);
                startY = hours * SizeUtils.dp2px(50) + (int) minHight;
                stopY = hours * SizeUtils.dp2px(50) + (int) minHight;
                lineStartX = startX;
                lineStartY = startY;
                lineEndX = stopX;
                lineEndY = stopY;
            }
        }
        // 纵向的竖线，长度为最后一根横线的位置
        float lineBottom = stopY;
        canvas.drawLine(0.25f, 0, 0.25f, lineBottom, mLinePaint);
        int itemLineX = SizeUtils.dp2px(25);
        // The width left after the 25dp hour column is split into seven columns with integer
        // division. For example, 725px wide with a 50px hour column gives 96px columns.
        int paddingLeft = (this.getWidth() - itemLineX) / 7;

        // 纵向的竖线，最外层一根和每个日期间隔位置的一根，共8根， 位置值存在数组saveX中
        for (int i = 0; i < 8; i++) {
            float lineX = itemLineX;
            canvas.drawLine(lineX, 0, lineX, lineBottom, mLinePaint);
            saveX[i] = lineX;
            itemLineX = itemLineX + paddingLeft;
        }

        //绘制时间
        for (int i = 0; i < 24; i++) {
            // One-digit hours start further right than two-digit ones.
            float startX2 = 0;
            if (i < 10) {
                startX2 = SizeUtils.dp2px(11);
            } else {
                startX2 = SizeUtils.dp2px(5);
            }
            // An offset of 18dp below each hour line places the label's baseline inside that
            // hour's row.
            float startY2 = saveY[i]+SizeUtils.dp2px(18) ;
            String hour = i + "";
            canvas.drawText(hour, startX2, startY2, mOrderTextPaint);
        }

        Log.i(TAG, "onDraw: 绘制时间线startY" + startY );
        //绘制时间线
        if (isShowTimeLine) {
            canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, mTimeLinePaint);
        }
    }

    /**
     * 滚动到当前时间线以上5小时高度的位置
     */
    public void setScollToTimeLine(ScrollView scView) {
        if (hours > 5) {
            // This scrolls so the time line sits five rows below the top. At 9:00 it scrolls to
            // 450dp - 250dp = 200dp. lineEndY and saveY are filled by onDraw.
            scView.scrollTo(0, lineEndY - (int) (saveY[5]- saveY[0] ));
        }
    }

    /**
     * 当前小时大于5时滚动到顶部
     * @param scView
     */
    public void setScollToTop(ScrollView scView) {
        // saveY[0] is always 0, so this scrolls to the very top.
        if (hours > 5) {
            scView.scrollTo(0, (int) saveY[0]);
        }
    }

    public void setTimeLineEnable(boolean isShowTimeLine) {
        this.isShowTimeLine = isShowTimeLine;
        // Redrawing right away shows or hides the line at once.
        invalidate();
    }

    /**
     * The arrays themselves are returned, and onDraw overwrites them on every pass.
     */
    public float[] getSaveX() {
        return saveX;
    }

    public float[] getSaveY() {
        return saveY;
    }
}
