/*
 * Draws a row of star bitmaps that show a progress value out of a maximum, and lets touches change
 * that value. The constructor reads styled attributes and scales all three bitmaps to one square
 * size. onMeasure sizes the view from the normal star bitmap, and onDraw maps progress onto stars,
 * partly filling a fractional one. onTouchEvent hands touch x positions to movePosition, which
 * sets progress and notifies the listener. mMax is a divisor in both onDraw and movePosition, and
 * the setters reject values of zero or less.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quamevio.smartcampus.R;

public class RatingBar extends View {

    private int mStartTotalNumber = 5;//总星星个数 默认5个
    /**
     * One star covers mMax / mStartTotalNumber progress units, which is 2 with the defaults.
     */
    private int mMax = 10;//总进度   默认10
    private int mProgress = 0;//当前进度  默认0
    private int mStartDistance;//星星之间间距
    private boolean isDrawNoSelect;//是否绘制未选中状态的星星
    private boolean isOnlyClick = false;//是否只接受点击改变
    private boolean isIndicator; //是否只作为指示器（不响应触摸）

    private Bitmap mStarNormal;//普通状态的星星
    private Bitmap mStarHalf;//半选状态的星星
    private Bitmap mStarSelected;//选中状态的星星

    private float mStarWidth;//星星宽度
    private float mStarHeight;//星星高度

    private Paint mPaint = new Paint();
    /**
     * This paint carries the SRC_ATOP mode and fill colour for a partly filled star, so mPaint
     * stays plain for ordinary bitmap draws.
     */
    private Paint mPaintNoFull = new Paint();

    private OnStarChangeListener mOnStarChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //根据自定义属性StartView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);

        // A default drawable is supplied, so this throw happens only when the attribute itself
        // yields resource id 0.
        int starNormalId = typedArray.getResourceId(R.styleable.RatingBar_rb_star_normal, R.drawable.gongkaike_but_xingxinga_defalut);
        if (starNormalId == 0) {
            throw new IllegalArgumentException("请设置属性 starNormal");
        }
        mStarNormal = BitmapFactory.decodeResource(getResources(), starNormalId);

        int starHalfId = typedArray.getResourceId(R.styleable.RatingBar_rb_star_half, R.drawable.gongkaike_icon_xingxingc_defalut);
        if (starHalfId != 0) {
            mStarHalf = BitmapFactory.decodeResource(getResources(), starHalfId);
        }

        int starSelectedId = typedArray.getResourceId(R.styleable.RatingBar_rb_star_selected, R.drawable.gongkaike_icon_xingxingb_defalut);
        if (starSelectedId == 0) {
            throw new IllegalArgumentException("请设置属性 starSelected");
        }
        mStarSelected = BitmapFactory.decodeResource(getResources(), starSelectedId);

        // mStarHalf is drawn only before Lollipop; without a half image those devices show a full
        // selected star for the fraction.
        if (starHalfId == 0) {// 如果没有一半到状态那么用selected
            mStarHalf = mStarSelected;
        }

        mStartTotalNumber = typedArray.getInt(R.styleable.RatingBar_rb_star_total, mStartTotalNumber);
        mMax = typedArray.getInt(R.styleable.RatingBar_rb_max, mMax);
        mProgress = typedArray.getInt(R.styleable.RatingBar_rb_progress, mProgress);
        mStartDistance = (int) typedArray.getDimension(R.styleable.RatingBar_rb_star_distance, 0);

        mStarWidth = typedArray.getDimension(R.styleable.RatingBar_rb_star_width, 0);
        mStarHeight = typedArray.getDimension(R.styleable.RatingBar_rb_star_height, 0);

        isDrawNoSelect = typedArray.getBoolean(R.styleable.RatingBar_rb_draw_no_select, true);
        isOnlyClick = typedArray.getBoolean(R.styleable.RatingBar_rb_only_click, false);
        isIndicator = typedArray.getBoolean(R.styleable.RatingBar_rb_indicator, false);
        typedArray.recycle();

        // Width and height collapse to their larger value and every bitmap becomes that square, so
        // 20dp by 24dp gives 24dp squares. With neither attribute set, the decoded sizes are kept.
        int starSize = (int) Math.max(mStarWidth, mStarHeight);
        if (starSize > 0) {
            mStarNormal = resetBitmap(mStarNormal, starSize);
            mStarSelected = resetBitmap(mStarSelected, starSize);
            mStarHalf = resetBitmap(mStarHalf, starSize);
        }

    }

    /**
     * 重新设置Bitmap尺寸
     *
     * @param bitmap
     * @param starSize
     * @return
     */
    public Bitmap resetBitmap(Bitmap bitmap, int starSize) {
        Bitmap bitmapEnd = Bitmap.createScaledBitmap(bitmap, starSize, starSize, true);
        return bitmapEnd;
    }

    /**
     * 设置星星进度
     * 最大进度默认10，设置的时候根据总数自行控制
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Values outside 0..mMax are dropped and the old progress stays. No listener is called
        // from this setter.
        if (progress < 0 || progress > mMax) {
            return;
        }
        this.mProgress = progress;
        invalidate();
    }

    /**
     * 设置总进度
     *
     * @param max
     */
    public void setMax(int max) {
        // Zero or negative values are ignored because onDraw and movePosition divide by mMax.
        if (max <= 0) {
            return;
        }
        this.mMax = max;
        invalidate();
    }

    /**
     * 设置总星星个数
     *
     * @param mStartTotalNumber
     */
    public void setStartTotalNumber(int mStartTotalNumber) {
        if (mStartTotalNumber <= 0) {
            return;
        }
        this.mStartTotalNumber = mStartTotalNumber;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom() + mStarNormal.getHeight();
        // For example, 5 stars 40px wide, 8px apart, with 10px padding on each side give 20 + 200
        // + 32 = 252px.
        int width = getPaddingLeft() + getPaddingRight() + mStarNormal.getWidth() * mStartTotalNumber + mStartDistance * (mStartTotalNumber - 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress becomes a star count in floating point. With max 10, 5 stars and progress 7
        // this is 3.5, giving three full stars and a half-filled fourth.
        float currentShowNum = mProgress * mStartTotalNumber / (float) mMax;
        //绘制背景星星、进度星星
        for (int i = 0; i < mStartTotalNumber; i++) {
            // Each star is offset by its index times the bitmap width plus the gap.
            float x = getPaddingLeft();
            if (i > 0) {
                x = getPaddingLeft() + (mStarNormal.getWidth() + mStartDistance) * i;
            }

            float y = getPaddingTop();
            // A star is selected when its index is below the shown count. The mProgress > 0 test
            // keeps every star unselected at zero.
            if (i < currentShowNum && mProgress > 0) {
                float second = currentShowNum - i;
                // second is the covered share of this star, e.g. 0.5 for the fourth star at 3.5.
                if (second < 1 && second > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 获取当前被选中时的颜色
                        int pixel = mStarSelected.getPixel(mStarSelected.getWidth() / 2, mStarSelected.getHeight() / 2);
                        // The selected star's centre pixel gives the fill colour. saveLayer
                        // isolates this star so that SRC_ATOP paints the rectangle only where the
                        // normal star has pixels, filling its left 'second' fraction. restore then
                        // composites the layer back.
                        canvas.saveLayer(x, y, x + mStarNormal.getWidth(), y + mStarNormal.getHeight(), mPaint);
                        canvas.drawBitmap(mStarNormal, x, y, mPaint);
                        mPaintNoFull.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                        mPaintNoFull.setColor(pixel);
                        canvas.drawRect(x, y, x + mStarNormal.getWidth() * second, y + mStarNormal.getHeight(), mPaintNoFull);
                        canvas.restore();
                    } else {
                        canvas.drawBitmap(mStarHalf, x, y, mPaint);
                    }
                } else {
                    canvas.drawBitmap(mStarSelected, x, y, mPaint);
                }
            } else {
                if (isDrawNoSelect) {
                    canvas.drawBitmap(mStarNormal, x, y, mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In indicator mode, touches go to the default View handling and progress never changes.
        if (isIndicator) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!isOnlyClick) {
                    movePosition(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isOnlyClick) {
                    movePosition(event);
                }
                break;
        }
        // Returning true for DOWN is what keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * 移动到下一个Position
     *
     * @param event
     */
    private void movePosition(MotionEvent event) {
        //event.getX() 距离左边框的距离
        int position = (int) ((event.getX() - getPaddingLeft()) / ((getWidth() - getPaddingLeft() - getPaddingRight()) / mMax));
        // position is the touch x inside the padding divided by the integer pixel width of one
        // progress unit. For example, 250px of content and max 10 give 25px units, so x = 110
        // yields 4. In click-only mode an odd result is raised by one, so clicks select only even
        // values, which are whole stars with the defaults.
        if (isOnlyClick && position % 2 != 0) {
            position += 1;
        }
        // The result is clamped to 0..mMax because touches can land in the padding or, while
        // moving, outside the view.
        if (position < 0)
            position = 0;
        if (position > mMax)
            position = mMax;
        // Only a real change redraws and notifies, so repeated MOVE events within one unit do not
        // fire the listener again.
        if (mProgress != position) {
            mProgress = position;
            invalidate();
            if (mOnStarChangeListener != null) {
                mOnStarChangeListener.OnStarChanged(position);
            }
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.mOnStarChangeListener = onStarChangeListener;
    }

    public interface OnStarChangeListener {
        void OnStarChanged(int position);
    }
}
