/*
 * Clips an image view's drawing to a rectangle with rounded corners of a fixed 15-pixel radius.
 * onLayout stores the view's size in the width and height fields, and onDraw builds the outline
 * path from them before the image is drawn.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 可以切圆角的image
 * rax 圆弧数值
 */
public class RoundAngleImageView extends AppCompatImageView {
    float width, height;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These are recorded after layout so onDraw uses the final size. Before the first layout
        // both are 0 and no clip is applied.
        width = getWidth();
        height = getHeight();
    }

    /**
     * 按四个圆角裁剪后再绘制图片
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int rax = 15;
        // Width may equal rax, but height must exceed it for the clip to be applied.
        if (width >= rax && height > rax) {  //如果宽度高度太小 那么就不处理
            path.moveTo(rax, 0);//1点
            path.lineTo(width - rax, 0); //2点
            // Each quadTo uses the corner point as its control point, giving a curve from one edge
            // to the next rather than a true circular arc.
            path.quadTo(width, 0, width, rax);
            path.lineTo(width, height - rax); //4点
            path.quadTo(width, height, width - rax, height); //5点
            path.lineTo(rax, height); //6点
            path.quadTo(0, height, 0, height - rax);//7点
            path.lineTo(0, rax); //8点
            path.quadTo(0, 0, rax, 0); //返回1点
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }


}
