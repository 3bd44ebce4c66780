/* Stand-in for haibin CalendarView 3.x (com.haibin.calendarview), not served by any registry: a month grid drawn
   in code (Sunday first). A tap selects a day, a sideways swipe shows the next or previous month (or week),
   days with a scheme get a dot. setModeView(boolean) is not upstream: the project calls it to switch between the
   month grid and the one-week row. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGesture;
    private final Calendar mToday = create(new GregorianCalendar());
    private Calendar mSelected = mToday;
    /** The first day (a Sunday) of the first row shown. */
    private GregorianCalendar mFirstShown;
    private int mShowYear;
    private int mShowMonth;
    private boolean mMonthMode = true;
    private int mMin = 0;
    private int mMax = Integer.MAX_VALUE;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearListener;
    private OnViewChangeListener mViewListener;
    private OnMonthChangeListener mMonthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    page(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        show(mSelected);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private static Calendar create(GregorianCalendar g) {
        Calendar c = new Calendar();
        c.setYear(g.get(java.util.Calendar.YEAR));
        c.setMonth(g.get(java.util.Calendar.MONTH) + 1);
        c.setDay(g.get(java.util.Calendar.DAY_OF_MONTH));
        return c;
    }

    private static GregorianCalendar toGregorian(Calendar c) {
        return new GregorianCalendar(c.getYear(), c.getMonth() - 1, c.getDay());
    }

    private static int key(Calendar c) {
        return c.getYear() * 10000 + c.getMonth() * 100 + c.getDay();
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    public int getCurWeek() {
        return mToday.getWeek();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** The seven days, Sunday first, of the week that holds the selected day. */
    public List<Calendar> getCurrentWeekCalendars() {
        GregorianCalendar g = toGregorian(mSelected);
        g.add(java.util.Calendar.DAY_OF_MONTH, -mSelected.getWeek());
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(create(g));
            g.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mSelected, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        invalidate();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = minYear * 10000 + minMonth * 100 + minDay;
        mMax = maxYear * 10000 + maxMonth * 100 + maxDay;
        invalidate();
    }

    /** The caller passes the view shown now (true: the month) and gets the other one: the month folds to the week of
     *  the selected day, the week unfolds to the month. */
    public void setModeView(boolean isMonth) {
        if (mMonthMode != isMonth) {
            return;
        }
        mMonthMode = !isMonth;
        show(mSelected);
        requestLayout();
        if (mViewListener != null) {
            mViewListener.onViewChange(mMonthMode);
        }
    }

    public void scrollToCurrent() {
        select(mToday, false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false, true);
    }

    /**
     * smoothScroll is ignored here, so the view jumps straight to the day; in haibin's
     * CalendarView a true value pages there with a scroll animation.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        if (invokeListener) {
            select(c, false);
        } else {
            mSelected = c;
            show(c);
        }
    }

    private void select(Calendar c, boolean isClick) {
        if (key(c) < mMin || key(c) > mMax) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        mSelected = c;
        show(c);
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(c, isClick);
        }
    }

    /** Shows the month (or week) holding the day and reports a change of month or year. */
    private void show(Calendar c) {
        int oldYear = mShowYear;
        int oldMonth = mShowMonth;
        mShowYear = c.getYear();
        mShowMonth = c.getMonth();
        GregorianCalendar g = mMonthMode ? new GregorianCalendar(mShowYear, mShowMonth - 1, 1) : toGregorian(c);
        g.add(java.util.Calendar.DAY_OF_MONTH, 1 - g.get(java.util.Calendar.DAY_OF_WEEK));
        mFirstShown = g;
        invalidate();
        if (oldYear == 0) {
            return;
        }
        if (oldYear != mShowYear && mYearListener != null) {
            mYearListener.onYearChange(mShowYear);
        }
        if ((oldYear != mShowYear || oldMonth != mShowMonth) && mMonthListener != null) {
            mMonthListener.onMonthChange(mShowYear, mShowMonth);
        }
    }

    /** Next (1) or previous (-1) page: a month selects today or the 1st, a week moves the selection by 7 days. */
    private void page(int step) {
        GregorianCalendar g;
        if (mMonthMode) {
            g = new GregorianCalendar(mShowYear, mShowMonth - 1 + step, 1);
            if (g.get(java.util.Calendar.YEAR) == mToday.getYear()
                    && g.get(java.util.Calendar.MONTH) + 1 == mToday.getMonth()) {
                g = toGregorian(mToday);
            }
        } else {
            g = toGregorian(mSelected);
            g.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        select(create(g), false);
    }

    private int rows() {
        return mMonthMode ? 6 : 1;
    }

    private float cellHeight() {
        return getResources().getDisplayMetrics().density * 44;
    }

    private void onTap(float x, float y) {
        int row = (int) (y / cellHeight()) - 1;
        int col = (int) (x / (getWidth() / 7f));
        if (row < 0 || row >= rows() || col < 0 || col > 6) {
            return;
        }
        GregorianCalendar g = (GregorianCalendar) mFirstShown.clone();
        g.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + col);
        select(create(g), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (cellHeight() * (rows() + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float w = getWidth() / 7f;
        float h = cellHeight();
        mPaint.setTextSize(14 * density);
        mPaint.setColor(0xff999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], w * i + w / 2, h / 2 + 5 * density, mPaint);
        }
        GregorianCalendar g = (GregorianCalendar) mFirstShown.clone();
        for (int row = 0; row < rows(); row++) {
            for (int col = 0; col < 7; col++) {
                Calendar c = create(g);
                float cx = w * col + w / 2;
                float cy = h * (row + 1) + h / 2;
                boolean selected = key(c) == key(mSelected);
                if (selected) {
                    mPaint.setColor(0xff3b83e7);
                    canvas.drawCircle(cx, cy, Math.min(w, h) / 2 - 2 * density, mPaint);
                }
                if (selected) {
                    mPaint.setColor(0xffffffff);
                } else if (key(c) < mMin || key(c) > mMax) {
                    mPaint.setColor(0xffdddddd);
                } else if (key(c) == key(mToday)) {
                    mPaint.setColor(0xff3b83e7);
                } else if (mMonthMode && c.getMonth() != mShowMonth) {
                    mPaint.setColor(0xffbbbbbb);
                } else {
                    mPaint.setColor(0xff333333);
                }
                canvas.drawText(String.valueOf(c.getDay()), cx, cy + 5 * density, mPaint);
                Calendar scheme = mSchemes == null ? null : mSchemes.get(c.toString());
                if (scheme != null && scheme.hasScheme()) {
                    mPaint.setColor(selected ? 0xffffffff : 0xffff5a5a);
                    canvas.drawCircle(cx, cy + 12 * density, 2 * density, mPaint);
                }
                g.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
