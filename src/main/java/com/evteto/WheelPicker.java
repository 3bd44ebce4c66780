/*
 * Draws a vertical wheel of items that the user can drag or fling, and snaps it to a whole item
 * whose index is reported through OnWheelChangeListener. All movement is held in one offset,
 * mScrollY, where item i sits centred at i times mItemHeight. Touch events change the offset
 * directly. The Scroller animates snaps, flings and animated setCurrentPosition calls, and
 * computeScroll copies its value back on each frame. Once the animation has stopped, no finger is
 * down and the offset lies on a row, the offset is mapped to an index and select fires the
 * listener if that index changed.
 */
package com.evteto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动/惯性滑动，停下时吸附到最近一项，选中项在中间并回调 OnWheelChangeListener
 */
public class WheelPicker<T> extends View {
    /**
     * Rows shown on each side of the centre row: the view is measured 2*2+1 = 5 rows tall, and
     * wrapping needs more than 5 items.
     */
    private static final int VISIBLE_HALF = 2;

    private List<T> mDataList = new ArrayList<>();
    private Format mDataFormat;
    /**
     * Set only by setDataList (reset to 0) and select, so while the wheel moves it keeps the
     * previous selection until a snap completes.
     */
    private int mCurrentPosition;
    /**
     * Requested mode only: isCyclic also needs more than five items before wrapping takes effect.
     */
    private boolean mCyclic = true;
    private String mIndicatorText;
    private String mItemMaximumWidthText;
    private OnWheelChangeListener<T> mOnWheelChangeListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Row height, 2.4 times a 17sp text size, used both for measuring and for mapping offsets to
     * rows.
     */
    private final int mItemHeight;
    private final int mTextPadding;

    private final Scroller mScroller;
    /**
     * Release velocities below this platform threshold snap to the nearest row instead of
     * flinging.
     */
    private final int mMinFlingVelocity;
    /**
     * Non-null from the first touch event until ACTION_UP/CANCEL; computeScroll treats null as "no
     * finger down" before committing a selection.
     */
    private VelocityTracker mTracker;
    private float mLastY;
    /** 滚动距离：位置 i 对应 i * mItemHeight */
    private int mScrollY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(sp(15));
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(sp(17));
        mSelectedPaint.setColor(0xFF333333);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFE5E5E5);
        mItemHeight = (int) (sp(17) * 2.4f);
        mTextPadding = (int) sp(12);
        mScroller = new Scroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Converts sp to pixels with the display metrics, so the sizes follow the user's font scale.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Null becomes an empty list. The list reference is stored as given, so later changes to it
     * appear on the next measure or draw. Jumping to index 0 here bypasses select, so the listener
     * is not called.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        mScroller.forceFinished(true);
        mCurrentPosition = 0;
        mScrollY = 0;
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataFormat(Format dataFormat) {
        mDataFormat = dataFormat;
        invalidate();
    }

    public void setItemMaximumWidthText(String text) {
        mItemMaximumWidthText = text;
        requestLayout();
    }

    /**
     * Re-applies the current row so no wrapped offset outside rows 0..size-1 is kept after cycling
     * is turned off.
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setCurrentPosition(mCurrentPosition, false);
    }

    public void setIndicatorText(String indicatorText) {
        mIndicatorText = indicatorText;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        mOnWheelChangeListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, false);
    }

    /**
     * Does nothing for an empty list and clamps position into 0..size-1. Without animation the
     * offset jumps and select runs at once. With animation the Scroller moves the wheel, and
     * computeScroll selects after it stops.
     */
    public void setCurrentPosition(int position, boolean anim) {
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        position = Math.max(0, Math.min(size - 1, position));
        mScroller.forceFinished(true);
        if (anim) {
            // In cyclic mode the shorter way round is taken: with 10 items, going from 1 to 8
            // gives a delta of 7, which exceeds 5 and becomes -3, so the wheel scrolls through 0,
            // 9, 8.
            int delta = position - positionOf(mScrollY);
            if (isCyclic() && Math.abs(delta) > size / 2) {
                delta += delta > 0 ? -size : size;
            }
            // The target is the current row number plus delta, times row height. The row number
            // may be a wrapped value outside 0..size-1, so a cyclic wheel continues from the same
            // lap instead of unwinding.
            mScroller.startScroll(0, mScrollY, 0, Math.round(mScrollY / (float) mItemHeight + delta) * mItemHeight - mScrollY);
            invalidate();
        } else {
            mScrollY = position * mItemHeight;
            select(position);
            invalidate();
        }
    }

    /** 列表项显示的文字 */
    protected String getItemText(T item) {
        // The Format is applied only to Number items. Anything else goes through String.valueOf,
        // which gives "null" for null.
        if (mDataFormat != null && item instanceof Number) {
            return mDataFormat.format(item);
        }
        return String.valueOf(item);
    }

    private boolean isCyclic() {
        // Wrapping is used only when the list is longer than the 5 visible rows, so a short list
        // never shows an item twice.
        return mCyclic && mDataList.size() > VISIBLE_HALF * 2 + 1;
    }

    /**
     * Rounds an offset to the nearest row and maps it to an index. In cyclic mode it wraps with a
     * non-negative modulo (row -1 of 10 gives 9); otherwise it clamps to the ends.
     */
    private int positionOf(int scrollY) {
        int size = mDataList.size();
        int p = Math.round(scrollY / (float) mItemHeight);
        return isCyclic() ? ((p % size) + size) % size : Math.max(0, Math.min(size - 1, p));
    }

    /**
     * Fires only on a real change, so selecting the current index again, including the 0 set by
     * setDataList, reports nothing.
     */
    private void select(int position) {
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mOnWheelChangeListener != null) {
                mOnWheelChangeListener.onWheelSelected(mDataList.get(position), position);
            }
        }
    }

    /**
     * When not cyclic, limits a drag or snap target to rows 0..size-1; in cyclic mode any offset
     * is allowed.
     */
    private int clampScroll(int y) {
        return isCyclic() ? y : Math.max(0, Math.min((mDataList.size() - 1) * mItemHeight, y));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits the widest text in the larger selected paint, or the fixed sample text when
        // one is set, which avoids measuring every item.
        float textWidth = 0;
        if (mItemMaximumWidthText != null) {
            textWidth = mSelectedPaint.measureText(mItemMaximumWidthText);
        } else {
            for (T item : mDataList) {
                textWidth = Math.max(textWidth, mSelectedPaint.measureText(getItemText(item)));
            }
        }
        if (mIndicatorText != null) {
            // Space for the indicator is reserved on both sides, so the item text stays centred
            // while the indicator sits to its right.
            textWidth += 2 * (mTextPaint.measureText(mIndicatorText) + mTextPadding / 2f);
        }
        int width = (int) textWidth + 2 * mTextPadding + getPaddingLeft() + getPaddingRight();
        // Height is always five rows plus padding; resolveSize lets the parent's spec override
        // both sizes.
        int height = mItemHeight * (VISIBLE_HALF * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mDataList.size();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The two divider lines frame the centre row and are drawn even when the list is empty.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (size == 0) {
            return;
        }
        // first is the row at or above the centre, and offset is how far the wheel has scrolled
        // past it. With a 60px row and mScrollY 150, first is 2, offset is 30, and row 2 is drawn
        // 30px above centre.
        int first = (int) Math.floor(mScrollY / (float) mItemHeight);
        float offset = mScrollY - first * (float) mItemHeight;
        // The row nearest the centre gets the selected paint during a drag, before any selection
        // is committed.
        int selected = Math.round(mScrollY / (float) mItemHeight);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One extra row on each side is drawn so that partly visible edge rows appear while
        // scrolling.
        for (int i = -VISIBLE_HALF - 1; i <= VISIBLE_HALF + 1; i++) {
            int p = first + i;
            // Row numbers wrap in cyclic mode; otherwise rows past either end are skipped, leaving
            // blank space.
            int index = isCyclic() ? ((p % size) + size) % size : p;
            if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * mItemHeight - offset;
            Paint paint = p == selected ? mSelectedPaint : mTextPaint;
            // Subtracting half of ascent+descent centres the glyphs vertically on y; the
            // unselected paint's metrics are used for both paints.
            canvas.drawText(getItemText(mDataList.get(index)), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        if (mIndicatorText != null) {
            // Places the indicator just right of the centre item's text, so its x moves with the
            // width of the item shown.
            float x = centerX + mSelectedPaint.measureText(getItemText(mDataList.get(positionOf(mScrollY)))) / 2f
                    + mTextPadding / 2f + mTextPaint.measureText(mIndicatorText) / 2f;
            canvas.drawText(mIndicatorText, x, centerY - (fm.ascent + fm.descent) / 2f, mSelectedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel consumes no touches, so they pass on to other views.
        if (mDataList.isEmpty()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from taking over the vertical drag; a down event also halts any
                // running fling or snap.
                getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up increases the offset, so the list follows the finger.
                mScrollY = clampScroll(mScrollY + Math.round(mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. It is negated for the Scroller because a
                // downward swipe must decrease the offset.
                mTracker.computeCurrentVelocity(1000);
                int velocity = (int) mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                if (Math.abs(velocity) < mMinFlingVelocity) {
                    // Slow release: animate to the nearest row, clamped to the ends in non-cyclic
                    // mode.
                    mScroller.startScroll(0, mScrollY, 0, clampScroll(Math.round(mScrollY / (float) mItemHeight) * mItemHeight) - mScrollY);
                } else {
                    // Cyclic flings get bounds far beyond any list; non-cyclic flings stop at the
                    // first and last row.
                    int min = isCyclic() ? Integer.MIN_VALUE / 2 : 0;
                    int max = isCyclic() ? Integer.MAX_VALUE / 2 : (mDataList.size() - 1) * mItemHeight;
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, min, max);
                    // 惯性停在整项上
                    mScroller.setFinalY(clampScroll(Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight));
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame copies its position; invalidate schedules the next
        // frame, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
        } else if (mTracker == null && !mDataList.isEmpty() && mScrollY % mItemHeight == 0) {
            select(positionOf(mScrollY));
        }
    }

    /**
     * Called from select with the item and its index, after the wheel settles on a new row or at
     * once for a non-animated setCurrentPosition.
     */
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
