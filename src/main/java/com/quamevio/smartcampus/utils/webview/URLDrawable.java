/*
 * Drawable that draws nothing until its public bitmap field is set. After that it draws the bitmap
 * scaled evenly so that its width equals the given width.
 */
package com.quamevio.smartcampus.utils.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;

public class URLDrawable extends BitmapDrawable {
    public Bitmap bitmap;
    int width;

    public URLDrawable(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            Paint paint = getPaint();
            paint.setAntiAlias(true);
            Matrix matrix = new Matrix();
            // The same factor on both axes keeps the aspect ratio. Example: width 48 and a bitmap
            // 96 pixels wide give 0.5, so a 96 by 80 image is drawn as 48 by 40.
            float scaleWidth = ((float) width) / (float) bitmap.getWidth();
            matrix.postScale(scaleWidth, scaleWidth);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
