/* Stand-in for SmartRefreshHeader 1.x (com.scwang.smartrefresh.header.MaterialHeader), not served by any registry:
   a round Material spinner (the support library's CircularProgressDrawable) that grows as the list is pulled. */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final CircularProgressDrawable mProgress;

    /**
     * Only this one-argument constructor exists here, unlike the library's class, which also takes
     * an AttributeSet. Without that constructor, Android's LayoutInflater cannot create this
     * header from an XML layout.
     */
    public MaterialHeader(Context context) {
        super(context);
        setMinimumHeight(DensityUtil.dp2px(60));
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mProgress.setColorSchemeColors(0xff0099cc);
        mProgress.setArrowEnabled(true);
        ImageView image = new ImageView(context);
        image.setImageDrawable(mProgress);
        addView(image, new LayoutParams(DensityUtil.dp2px(40), DensityUtil.dp2px(40), Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /** Upstream colours the spinner; the second colour wins when two are given (the first is a background). */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mProgress.setColorSchemeColors(colors[colors.length > 1 ? 1 : 0]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        float p = Math.min(1f, percent);
        mProgress.setArrowScale(p);
        mProgress.setStartEndTrim(0f, 0.8f * p);
        mProgress.setProgressRotation(percent / 2f);
        mProgress.invalidateSelf();
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
        if (!mProgress.isRunning()) {
            onPulling(percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgress.setArrowEnabled(false);
        mProgress.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgress.stop();
        mProgress.setArrowEnabled(true);
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
