/* Stand-in for sj.keyboard.interfaces.EmoticonAudioListener of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: a voice message was recorded. */
package sj.keyboard.interfaces;

public interface EmoticonAudioListener {
    void onAudioResult(String audioPath, long audioDuration);
}
