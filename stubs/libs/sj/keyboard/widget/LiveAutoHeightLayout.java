/* Stand-in for sj.keyboard.widget.LiveAutoHeightLayout of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: the base of the keyboard bars. It
 * inflates the bar layout a subclass names (if any) into emojiLayout and passes keyboard height changes on. */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public abstract class LiveAutoHeightLayout extends SoftKeyboardSizeWatchLayout {

    protected LayoutInflater mInflater;
    public View emojiLayout;
    protected boolean hasImmersive;

    public LiveAutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        int layout = loadViewKeyboarBar();
        if (layout != 0) {
            emojiLayout = mInflater.inflate(layout, this, false);
            addView(emojiLayout);
        }
    }

    /** The bar's layout, or 0 for a bar built in code. */
    public abstract int loadViewKeyboarBar();

    public abstract void onSoftKeyboardHeightChanged(int height);

    /** Immersive: the window is not resized for the keyboard, so the function panel stands in for it. */
    public void setHasImmersive(boolean hasImmersive) {
        this.hasImmersive = hasImmersive;
    }

    public int getNavigationHeight() {
        return navigationHeight;
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        onSoftKeyboardHeightChanged(height);
    }
}
