package sj.emoji;

import android.content.Context;
import android.text.Spannable;

/**
 * Callback given a spannable plus an emoji's code, image value, position and length.
 */
public interface EmojiDisplayListener {
    void onEmojiDisplay(Context context, Spannable spannable,String unicode, int imageBytes, int mPosition, int length);
}
