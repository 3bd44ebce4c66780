/* Stand-in for sj.keyboard.widget.FuncLayout of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: holds the function panels (emoticons, apps) by
 * key, shows one at a time in place of the soft keyboard, and tells its listeners when it opens or closes. */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class FuncLayout extends FrameLayout {

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener onFuncChangeListener;
    private int currentFuncKey = Integer.MIN_VALUE;
    private int height;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        height = (int) (240 * getResources().getDisplayMetrics().density);
        super.setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /** True while no panel is current, i.e. the soft keyboard (or nothing) is the input. */
    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == Integer.MIN_VALUE;
    }

    public void setOnFuncChangeListener(OnFuncChangeListener l) {
        onFuncChangeListener = l;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener l) {
        keyBoardListeners.add(l);
    }

    /** The panel takes the keyboard's height plus the navigation bar's. */
    public void updateHeight(int height, int navigationHeight) {
        this.height = height + navigationHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != this.height) {
            lp.height = this.height;
            setLayoutParams(lp);
        }
    }

    public void setVisibility(boolean visible) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (visible && lp != null && lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
        setVisibility(visible ? VISIBLE : GONE);
        for (OnFuncKeyBoardListener l : keyBoardListeners) {
            if (visible) {
                l.OnFuncPop(height);
            } else {
                l.OnFuncClose();
            }
        }
    }

    public void hideAllFuncView() {
        showFuncView(Integer.MIN_VALUE);
        setVisibility(false);
    }

    /** Tapping the current panel's button goes back to the keyboard; any other key shows that panel. */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, View view, EditText editText) {
        if (currentFuncKey == key && getVisibility() == VISIBLE) {
            showFuncView(Integer.MIN_VALUE);
            EmoticonsKeyboardUtils.openSoftKeyboard(editText);
        } else {
            if (isSoftKeyboardPop) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(view);
            }
            showFuncView(key);
            setVisibility(true);
        }
    }

    private void showFuncView(int key) {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(key);
        }
    }
}
