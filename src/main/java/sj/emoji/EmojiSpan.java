/*
 * Centers an image span vertically on its text line: getSize reports line metrics built around
 * half the image's height and uses its right bound as the width, and draw shifts the canvas so the
 * image sits midway between the line's top and bottom.
 */
package sj.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public class EmojiSpan extends ImageSpan{


    public EmojiSpan(Drawable b) {
        super(b);
    }

    public EmojiSpan(Context context,int resourceId) {
        super(context,resourceId);
    }


    public EmojiSpan(Drawable d, View v) {
        super(d);
        // With the view as the callback, the drawable can ask that view to redraw, which animated
        // drawables need.
        d.setCallback(v);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // keep it the same as paint's fm
            int textHeight = pfm.bottom - pfm.top;//文字高度

            int iconHeight = (rect.bottom - rect.top)/2;//imagespan一半高
            int minus = textHeight/4;//文字减去icon视觉落差

            int result = iconHeight - minus;//文字下半部分高度

            // Example: a 40px-high image with 20px of text height gives iconHeight 20 and minus 5,
            // so top and ascent become -25 and bottom and descent 15, lifting the box by a quarter
            // of the text height.
            fm.top = -(iconHeight + minus);
            fm.bottom = result;
            fm.ascent = -(iconHeight + minus);
            fm.descent = result;
        }

        return rect.right;
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // image to draw
        Drawable b = getDrawable();
        canvas.save();
        int transY;
        transY = ((bottom - top) -
                b.getBounds().bottom)/2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
