/*
 * Draws an image view's content cut to a circle centred in the view, with a radius of half the
 * shorter side. onMeasure computes the size, radius and the square that bounds the circle. onDraw
 * draws inside a layer limited to that square and removes everything outside the circle. On API 27
 * and lower it does this with a PorterDuff mask drawn from the circle path; on later versions it
 * uses a path clip.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形的image
 */
public class RoundImageView extends AppCompatImageView {
    private float width, height; //控件宽高
    private float radius; //圆形半径
    private RectF srcRectF = new RectF();  //bitmap的绘制区域
    private Paint paint = new Paint();
    private Path path = new Path();
    private Xfermode xfermode;
    private Matrix matrix;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        matrix = new Matrix();
        if (Build.VERSION.SDK_INT <= 27) {  //如果版本号不大于27 则用DST_IN
            //android 8.1 及以前，去掉圆形以外的部分
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth(); //imageView宽度
        height = getMeasuredHeight(); //imageview高度
        // For example, a 200x120 view gives radius 60 and a square from (40,0) to (160,120).
        radius = Math.min(width, height) / 2; //设置半径

        srcRectF.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);
    }


    /**
     * 绘制圆形图片
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer makes the DST_IN mask affect only the image drawn into it, not what
        // lies under the view. restore blends the layer back.
        canvas.saveLayer(srcRectF, null);
        // reset clears the xfermode and flags left by an earlier pass, so the settings below apply
        // fresh on every draw.
        paint.reset();
        path.reset();
        path.addCircle(width / 2, height / 2, radius, Path.Direction.CCW);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        if (Build.VERSION.SDK_INT <= 27) {
            super.onDraw(canvas);  //绘制图像
            // With DST_IN, image pixels survive only where the filled circle is drawn, which
            // erases the corners of the square layer.
            canvas.drawPath(path, paint);
        } else {
            // This branch clips before drawing instead, so paint and its xfermode are not used.
            canvas.clipPath(path);
            super.onDraw(canvas);
        }
        canvas.restore();
    }

    private BitmapShader initBitmapShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


        // 按较大的比例缩放，使图片铺满控件
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        // The larger ratio makes the bitmap cover both sides. A 100x50 bitmap in a 200x200 view
        // scales by 4, to 400x200.
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }

}
