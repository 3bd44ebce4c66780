/*
 * Window helpers. Two static calls hide the soft keyboard for the focused view and set system UI
 * flags that hide the navigation bar. An instance, once given a content view by assistActivity,
 * listens to every global layout pass and resizes that view so it ends at the visible bottom while
 * the keyboard is up. The instance keeps the last visible bottom and the first captured height
 * between passes, so one instance should serve one content view.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 窗口工具：关闭软键盘、隐藏底部导航栏、全屏时软键盘弹出让布局让位
 */
public class WindowUtil {
    private View content;
    /**
     * Visible bottom edge at the last resize; it starts at 0, so the first pass with a nonzero
     * bottom goes on to resize.
     */
    private int usableHeightPrevious;
    /**
     * Height captured on the first pass that gets past the unchanged check and used to restore the
     * view; 0 means not captured yet.
     */
    private int originalHeight;

    public static void closeKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏底部导航栏
     *
     * @param showStatusBar 是否保留状态栏
     * @param sticky        是否沉浸（滑出后自动隐藏）
     */
    public static void hideSystemBottomUi(Window window, boolean showStatusBar, boolean sticky) {
        // LAYOUT_HIDE_NAVIGATION with LAYOUT_STABLE lays the content out as if the bar were
        // hidden, so the content does not jump when the bar appears or disappears.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!showStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (sticky) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** 全屏下软键盘弹出时，把 content 的高度缩到可见区域 */
    public void assistActivity(View content) {
        this.content = content;
        // The listener runs on every layout pass of the view tree and is not removed anywhere
        // here.
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Passes where the visible bottom has not moved are skipped; this also keeps the
        // requestLayout below from triggering endless passes.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (originalHeight == 0) {
            originalHeight = content.getHeight();
        }
        int fullHeight = content.getRootView().getHeight();
        // More than a quarter of the root height hidden counts as keyboard open: with root 2000
        // and visible bottom 1200, 800 > 500, so the height becomes 1200 minus the view's top.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            params.height = usableHeightNow - content.getTop();
        } else {
            // Restores the captured height, or uses MATCH_PARENT if the view measured 0 when the
            // height was captured.
            params.height = originalHeight > 0 ? originalHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
