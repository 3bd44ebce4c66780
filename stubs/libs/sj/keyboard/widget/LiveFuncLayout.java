/* Stand-in for sj.keyboard.widget.LiveFuncLayout of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: the live chat's function panel; a FuncLayout
 * that keeps its owner's source of the navigation bar height. */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LiveFuncLayout extends FuncLayout {

    public interface OnNavigationChangeListener {
        int getNavigationHeight();
    }

    private OnNavigationChangeListener onNavigationChangeListener;

    public LiveFuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNavigationChangeListener(OnNavigationChangeListener l) {
        onNavigationChangeListener = l;
    }
}
