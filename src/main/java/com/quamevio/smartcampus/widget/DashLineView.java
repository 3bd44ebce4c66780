/*
 * Draws a single dashed line, horizontal or vertical, centred in the view's bounds. The
 * constructor reads color, orientation and dash length from XML attributes and builds one reusable
 * Paint and Path. Measurement fixes the thin side at 1dp and sizes the long side from the parent's
 * MeasureSpec. onDraw rebuilds the path on each pass from the current size.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DashLineView extends View {
    private Paint mPaint;
    private Path mPath;
    private int paintColor;
    private boolean isVertical; //false 水平，true 垂直
    private int dashWidth; //间隔
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
        // Each attribute falls back to a default: R.color.line for the color, horizontal
        // orientation, and a 5dp dash.
        paintColor = typedArray.getColor(R.styleable.DashLineView_dash_color,ContextCompat.getColor(context,R.color.line));
        isVertical = typedArray.getBoolean(R.styleable.DashLineView_dash_vertical,false);
        dashWidth = typedArray.getDimensionPixelSize(R.styleable.DashLineView_dash_width, DensityUtil.dp2px(5));
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(paintColor);
        mPaint.setStyle(Paint.Style.STROKE); //划线
        mPaint.setStrokeWidth(3); //画笔粗细
        //虚线
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth,dashWidth},0));
        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's result is overwritten immediately by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureWidth(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize,heightSize);
    }

    /**
     * 确定控件宽度：垂直时固定为1dp，水平时按测量规格
     */
    private int measureWidth(int defaultWidth, int measureSpec) {
        // For a horizontal line inside a 1080px EXACTLY spec, the result is 1080. For UNSPECIFIED,
        // the larger of the suggested minimum and the spec size is used.
        int result = defaultWidth;
        if(isVertical){
            result = DensityUtil.dp2px(1);
        }else {
            int specMode = MeasureSpec.getMode(measureSpec); //模式，控件要申请的模式
            int specSize = MeasureSpec.getSize(measureSpec); //大小 控件要申请的模式
            switch (specMode) {
                case MeasureSpec.UNSPECIFIED://未指定大小
                    result = Math.max(result, specSize);
                    break;
                case MeasureSpec.AT_MOST://最大值：控件最大值就是MartentParent
                case MeasureSpec.EXACTLY://精确值：控件已经指定了已知值
                    result = specSize;
                    break;
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        // This mirrors measureWidth with the axes swapped. The thin side is 1dp, and only a
        // vertical line reads the spec.
        int result = getSuggestedMinimumHeight();
        if (!isVertical){
            result = DensityUtil.dp2px(1);
        } else {
            int specMode = MeasureSpec.getMode(measureSpec); //模式，控件要申请的模式
            int specSize = MeasureSpec.getSize(measureSpec); //大小 控件要申请的模式
            switch (specMode) {
                case MeasureSpec.UNSPECIFIED://未指定大小
                    result = Math.max(result, specSize);
                    break;
                case MeasureSpec.AT_MOST://最大值：控件最大值就是MartentParent
                case MeasureSpec.EXACTLY://精确值：控件已经指定了已知值
                    result = specSize;
                    break;
            }
            // For example, a vertical line under an UNSPECIFIED spec of 0 with no minimum height
            // would otherwise measure 0 tall and draw nothing.
            result = result == 0 ? DensityUtil.dp2px(2) : result; //高度为0时使用默认高度
        }
        return result ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shared path must be cleared on each pass, or segments from earlier draws would
        // accumulate.
        mPath.reset(); //重置路径
        if(isVertical){
            // Integer division centres the stroke; a width of 3px puts it at x = 1.
            mPath.moveTo(getWidth()/2,0);
            mPath.lineTo(getWidth()/2,getHeight());
        } else {
            mPath.moveTo(0,getHeight()/2);
            mPath.lineTo(getWidth(),getHeight()/2);
        }
        canvas.drawPath(mPath,mPaint);
    }
}
