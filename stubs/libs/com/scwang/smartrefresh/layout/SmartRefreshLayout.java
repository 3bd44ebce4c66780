/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry: a small
   layout around one content view. Pulling down past the header's height (or autoRefresh) starts a refresh,
   pulling up past the footer or scrolling the content to its end starts loading more; finishRefresh and
   finishLoadMore move it back. Headers and footers are the project's own or the default creators'. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    /**
     * Every header and footer gets this one shared kernel, which has no methods. In the library,
     * the kernel belongs to each layout and lets a header or footer act on that layout, for
     * example by moving the spinner or changing the state.
     */
    private static final RefreshKernel KERNEL = new RefreshKernel() {
    };

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mPureScrollMode;
    private boolean mOverScrollDrag;
    private boolean mNoMoreData;
    private boolean mInitialized;
    private int[] mPrimaryColors;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private float mDownY;
    private int mDragDirection;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(context, this));
        }
        if (sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(context, this));
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        for (View child : children) {
            if (child instanceof RefreshHeader && child != headerView()) {
                setRefreshHeader((RefreshHeader) child);
            } else if (child instanceof RefreshFooter && child != footerView()) {
                setRefreshFooter((RefreshFooter) child);
            }
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null && mHeader.getView() != header.getView()) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        mInitialized = false;
        if (header.getView().getParent() != this) {
            addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    /**
     * This setter is private here, unlike the library, where setRefreshFooter is public. Outside
     * code can only supply a footer as an XML child or through the default footer creator.
     */
    private void setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null && mFooter.getView() != footer.getView()) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        mInitialized = false;
        if (footer.getView().getParent() != this) {
            addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        footer.setNoMoreData(mNoMoreData);
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Turns loading more on with the listener, unless setEnableLoadMore decided it already. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Pure scroll mode: the content can be pulled both ways and springs back, nothing is refreshed or loaded. */
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mPureScrollMode = enabled;
        return this;
    }

    /** Lets the content be pulled past its ends even where refreshing or loading is off. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mOverScrollDrag = enabled;
        return this;
    }

    /** This layout has no fling rebound, so there is nothing to turn on or off. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getContext().getResources().getColor(primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    public boolean autoRefresh() {
        if (mState != RefreshState.None || !canRefresh()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            finish(mHeader, RefreshState.RefreshFinish, success);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            finish(mFooter, RefreshState.LoadFinish, success);
        }
        return this;
    }

    private void finish(RefreshInternal part, RefreshState finishState, boolean success) {
        setState(finishState);
        int delay = part == null ? 0 : part.onFinish(this, success);
        postDelayed(() -> {
            if (mState == finishState) {
                animateTo(0, () -> setState(RefreshState.None));
            }
        }, delay);
    }

    private boolean canRefresh() {
        return mEnableRefresh && !mPureScrollMode;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mPureScrollMode && !mNoMoreData;
    }

    private View headerView() {
        return mHeader == null ? null : mHeader.getView();
    }

    private View footerView() {
        return mFooter == null ? null : mFooter.getView();
    }

    private int headerHeight() {
        View v = headerView();
        return v == null || v.getMeasuredHeight() == 0 ? DensityUtil.dp2px(60) : v.getMeasuredHeight();
    }

    private int footerHeight() {
        View v = footerView();
        return v == null || v.getMeasuredHeight() == 0 ? DensityUtil.dp2px(60) : v.getMeasuredHeight();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        int h = headerHeight();
        animateTo(h, null);
        if (mHeader != null) {
            mHeader.onReleased(this, h, h * 2);
            mHeader.onStartAnimator(this, h, h * 2);
        }
        post(() -> {
            if (mRefreshListener != null && mState == RefreshState.Refreshing) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        int h = footerHeight();
        animateTo(-h, null);
        if (mFooter != null) {
            mFooter.onReleased(this, h, h * 2);
            mFooter.onStartAnimator(this, h, h * 2);
        }
        post(() -> {
            if (mLoadMoreListener != null && mState == RefreshState.Loading) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    /** Scrolling the content to its end starts loading more, as upstream's auto load-more does. */
    private void checkAutoLoadMore() {
        if (mState == RefreshState.None && canLoadMore() && mContent != null
                && canScroll(mContent, -1) && !canScroll(mContent, 1)) {
            startLoadMore();
        }
    }

    /** True when the content or one of its visible descendants can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is shifted by the full spinner offset, whatever getSpinnerStyle returns.
            // The library instead places the header and content according to the header's spinner
            // style.
            getChildAt(i).setTranslationY(spinner);
        }
        if (spinner >= 0 && mHeader != null) {
            int h = headerHeight();
            if (dragging) {
                mHeader.onPulling(spinner / (float) h, spinner, h, h * 2);
            } else {
                mHeader.onReleasing(spinner / (float) h, spinner, h, h * 2);
            }
        }
        if (spinner <= 0 && mFooter != null) {
            int h = footerHeight();
            if (dragging) {
                mFooter.onPulling(-spinner / (float) h, -spinner, h, h * 2);
            } else {
                mFooter.onReleasing(-spinner / (float) h, -spinner, h, h * 2);
            }
        }
    }

    private void animateTo(int target, Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue(), false));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    /** 1 for a pull down, -1 for a pull up, 0 when this layout may not take the drag. */
    private int dragDirection(float dy) {
        if (mState != RefreshState.None || mContent == null || Math.abs(dy) < mTouchSlop) {
            return 0;
        }
        if (dy > 0 && !canScroll(mContent, -1)
                && ((canRefresh() && mHeader != null) || mPureScrollMode || mOverScrollDrag)) {
            return 1;
        }
        if (dy < 0 && !canScroll(mContent, 1)
                && ((canLoadMore() && mFooter != null) || mPureScrollMode || mOverScrollDrag)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = dragDirection(ev.getY() - mDownY);
                }
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = dragDirection(ev.getY() - mDownY);
                    if (mDragDirection == 0) {
                        return true;
                    }
                    mDownY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The content follows half the finger's travel, at a fixed rate with no limit, and
                // maxDragHeight is always passed as twice the height. For example, a 300px finger
                // move gives a 150px spinner. The library's drag is instead damped toward a
                // maximum drag height.
                onDrag((ev.getY() - mDownY) / 2f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float offset) {
        int spinner = (int) (mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
        moveSpinner(spinner, true);
        if (spinner > 0 && canRefresh()) {
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (spinner < 0 && canLoadMore()) {
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateTo(0, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContent) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin,
                        left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            } else if (child == headerView()) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else if (child == footerView()) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            }
        }
        if (!mInitialized) {
            mInitialized = true;
            if (mHeader != null) {
                mHeader.onInitialized(KERNEL, headerHeight(), headerHeight() * 2);
            }
            if (mFooter != null) {
                mFooter.onInitialized(KERNEL, footerHeight(), footerHeight() * 2);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mContent == null && child != headerView() && child != footerView()
                && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            mContent = child;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
