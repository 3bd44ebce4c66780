/* Stand-in for sj.keyboard.widget.SoftKeyboardSizeWatchLayout of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: a vertical layout that watches
 * the visible window frame and reports when the soft keyboard opens (with its height) or closes. */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardSizeWatchLayout extends LinearLayout {

    public interface OnResizeListener {
        void OnSoftPop(int height);

        void OnSoftClose();

        void OnShowNavBarChange(boolean hasNavBar);
    }

    protected int navigationHeight;
    private int softKeyboardHeight;
    private boolean softPop;
    private final List<OnResizeListener> resizeListeners = new ArrayList<>();

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkSize();
            }
        });
    }

    /** What the window does not show below its visible frame is the keyboard (if over a quarter) or the nav bar. */
    private void checkSize() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        int screen = getRootView().getHeight();
        int hidden = screen - r.bottom;
        if (screen > 0 && hidden > screen / 4) {
            int height = hidden - navigationHeight;
            if (!softPop || height != softKeyboardHeight) {
                softPop = true;
                softKeyboardHeight = height;
                OnSoftPop(height);
            }
            return;
        }
        if (hidden >= 0 && hidden != navigationHeight) {
            navigationHeight = hidden;
            for (OnResizeListener l : resizeListeners) {
                l.OnShowNavBarChange(hidden > 0);
            }
        }
        if (softPop) {
            softPop = false;
            OnSoftClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return softPop;
    }

    public void addOnResizeListener(OnResizeListener l) {
        resizeListeners.add(l);
    }

    public void OnSoftPop(int height) {
        for (OnResizeListener l : resizeListeners) {
            l.OnSoftPop(height);
        }
    }

    public void OnSoftClose() {
        for (OnResizeListener l : resizeListeners) {
            l.OnSoftClose();
        }
    }
}
