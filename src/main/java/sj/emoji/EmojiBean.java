/*
 * Holds one emoji entry, a name plus a code-point string such as "U+1F600"; getUnicode turns that
 * string into real characters, and textAsBitmap renders the result as black text in a bitmap sized
 * from the paint's measurements.
 */
package sj.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import sj.keyboard.utils.DisplayUtil;

/**
 * 表情实体类
 */
public class EmojiBean {
    private String name;
    private String unicode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnicode() {
        // Strips each "U+" prefix, so "U+1F1E8 U+1F1F3" becomes two space-separated hex tokens,
        // each decoded below and concatenated.
        unicode = unicode.replaceAll("U\\+", "");
        String[] emoji = unicode.split(" ");
        String emojiStr = "";
        for (String s : emoji) {
            try {
                emojiStr += String.valueOf(Character.toChars(Integer.valueOf(s, 16)));
            } catch (NumberFormatException e) {
                Log.e("表情编码", s + "不是纯数字");
                e.printStackTrace();
                // A token that is not valid hex adds the character for code point 0 instead, so
                // the result still has one code point per token.
                emojiStr += String.valueOf(Character.toChars(0));
            }
        }
        return emojiStr;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    @Override
    public String toString() {
        return "EmojiBean{" +
                "name='" + name + '\'' +
                ", unicode=" + unicode +
                '}';
    }

    public Bitmap textAsBitmap() {
        return textAsBitmap(getUnicode());
    }

    public Bitmap textAsBitmap(String text) {
        float textSize =  DisplayUtil.sp2px(14);
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int width = (int) (textPaint.measureText(text));
        // Height spans ascent to descent so a full line of glyphs fits, and width is the measured
        // advance of the text.
        int height = fm.descent - fm.ascent;
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // The baseline sits at leading minus ascent, and ascent is negative, so with zero leading
        // the text's top lands on the bitmap's top edge.
        canvas.drawText(text, 0, fm.leading - fm.ascent, textPaint);
        canvas.save();
        return image;
    }
}
