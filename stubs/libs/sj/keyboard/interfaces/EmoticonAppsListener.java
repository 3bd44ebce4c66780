/* Stand-in for sj.keyboard.interfaces.EmoticonAppsListener of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: an app of the apps panel was tapped. */
package sj.keyboard.interfaces;

import sj.keyboard.AppBean;

public interface EmoticonAppsListener {
    void onClickApps(AppBean appBean);
}
