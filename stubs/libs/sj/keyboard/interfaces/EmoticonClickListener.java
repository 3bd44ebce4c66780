/* Stand-in for sj.keyboard.interfaces.EmoticonClickListener of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: an emoticon was tapped. */
package sj.keyboard.interfaces;

public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType);
}
