/*
 * Wraps one PopupWindow sized to its content view, transparent, focusable and not closed by
 * outside touches; callers show it at a position within a parent and dismiss it through two
 * pass-through methods.
 */
package sj.keyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * <p>
 * Wraps a PopupWindow with some preset features to
 * facilitate its usage in BaseAdapter
 */
public class PopupWindowFactory {

    PopupWindow popupWindow;

    public PopupWindowFactory(Context context, View mView) {

        popupWindow = new PopupWindow(context);

        // different style for pop window
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable of colour 0 gives the window a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(mView);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {

        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {

        popupWindow.dismiss();
    }

}
