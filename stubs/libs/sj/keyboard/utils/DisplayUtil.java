/* Stand-in for sj.keyboard.utils.DisplayUtil of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: unit conversion with the context kept by sj.Emoji. */
package sj.keyboard.utils;

import sj.Emoji;

public class DisplayUtil {

    public static int sp2px(float sp) {
        return (int) (sp * Emoji.mContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
