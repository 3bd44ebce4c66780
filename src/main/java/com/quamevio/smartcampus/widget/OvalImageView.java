/*
 * Makes an image view that is always square and clips its image to a rounded rectangle. onMeasure
 * takes only the width from the parent's spec and uses it for both sides. onDraw then clips the
 * canvas before the normal image drawing runs, so the picture's corners are cut off.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.quamevio.smartcampus.utils.SizeUtils;

public class OvalImageView extends AppCompatImageView {
    /**
     * These are eight radii, an x and a y value for each of the four corners, as Path.addRoundRect
     * expects. Each is 20dp converted to pixels once, when the view is built.
     */
    private float[] rids = {
            SizeUtils.dp2px(20),
            SizeUtils.dp2px(20),
            SizeUtils.dp2px(20),
            SizeUtils.dp2px(20),
            SizeUtils.dp2px(20),
            SizeUtils.dp2px(20),
            SizeUtils.dp2px(20),
            SizeUtils.dp2px(20)
    };

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is ignored and the height spec is never read, so a 300px width gives a 300x300
        // view whatever height the layout asks for.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        RectF rectF = new RectF(
                0,
                0,
                width,
                height
        );
        path.addRoundRect(rectF, rids, Path.Direction.CW);
        // The clip is set before super.onDraw so that the image lands only inside the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
