/* Stand-in for sj.keyboard.interfaces.EmojiPicClickListener of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: the picture set was chosen. */
package sj.keyboard.interfaces;

public interface EmojiPicClickListener {
    void onPicClick();
}
