/*
 * A FrameLayout that swaps one content view with loading, empty and error layouts, showing one at
 * a time. Every managed child is cached in mLayouts, keyed by layout resource id or by the content
 * view's own id. show hides all cached views, then shows the requested one, inflating it on first
 * use. The layout can wrap one child in XML, or wrap() can put it into an existing view's slot in
 * its parent. Styled attributes give default layouts, texts, images, colours and sizes; setters
 * update views already inflated, or take effect when the view is inflated.
 */
package com.quamevio.smartcampus.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The state layout for Activity or Fragment
 * Activity or Fragment 状态布局
 */
public class LoadingLayout extends FrameLayout {

    // 空布局
    int mEmptyResId;
    // 加载布局
    int mLoadingResId;
    // 错误布局
    int mErrorResId;
    // 内容布局
    int mContentId;
    // 空布局监听
    OnEmptyInflateListener mOnEmptyInflateListener;
    // 错误布局监听
    OnErrorInflateListener mOnErrorInflateListener;
    // 空布局图片
    int mEmptyImage;
    // 空布局描述
    CharSequence mEmptyText;
    // 错误布局图片
    int mErrorImage;
    // 错误布局描述
    CharSequence mErrorText;
    // 错误布局按钮描述
    CharSequence mRetryText;

    // 状态布局缓存
    Map<Integer, View> mLayouts = new HashMap<>();
    // 布局加载器
    LayoutInflater mInflater;
    // 描述字体颜色
    int mTextColor;
    // 描述字体大小
    int mTextSize;
    // 按钮字体颜色
    int mButtonTextColor;
    // 按钮字体大小
    int mButtonTextSize;
    // 按钮背景
    Drawable mButtonBackground;
    {
        // -1 marks an id as unset; the constructor then replaces the three layout ids with
        // defaults, while mContentId stays -1 until a content view is set.
        mEmptyResId = -1;
        mLoadingResId = -1;
        mErrorResId = -1;
        mContentId = -1;
    }

    public static LoadingLayout wrap(Activity activity) {

        // Child 0 of android.R.id.content is the view given to setContentView; if this is called
        // before that, it is null and wrap(View) throws.
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        return wrap(contentView);
    }

    public static LoadingLayout wrap(View contentView) {
        if (contentView == null) {
            throw new RuntimeException("content view can not be null");
        }

        // The layout takes the content's place in its parent, so a view not yet attached cannot be
        // wrapped.
        ViewGroup contentParent = (ViewGroup) contentView.getParent();
        if (contentParent == null) {
            throw new RuntimeException("parent view can not be null");
        }

        // The layout params and index are read before removal so the LoadingLayout goes into the
        // same slot with the same size rules.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        int index = contentParent.indexOfChild(contentView);

        contentParent.removeView(contentView);

        LoadingLayout loadingLayout = new LoadingLayout(contentView.getContext());

        contentParent.addView(loadingLayout, index, layoutParams);

        loadingLayout.addView(contentView);

        // Registers the content under its own view id; a view with no id is stored under
        // View.NO_ID.
        loadingLayout.setContentView(contentView);

        return loadingLayout;
    }

    public static LoadingLayout wrap(Fragment fragment) {
        // getView is null until the fragment has created its view, which would make wrap throw.
        return wrap(fragment.getView());
    }

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        // Falls back to the theme attribute styleLoadingLayout, and the constructor below uses
        // LoadingLayout_Style when the theme sets none.
        this(context, attrs, R.attr.styleLoadingLayout);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, R.style.LoadingLayout_Style);

        // The -1 default means no image, and layout() checks for it before calling
        // setImageResource.
        mEmptyImage = typedArray.getResourceId(R.styleable.LoadingLayout_loading_empty_image, -1);// -1,代表空布局没有图片
        mEmptyText = typedArray.getString(R.styleable.LoadingLayout_loading_empty_text);
        mErrorImage = typedArray.getResourceId(R.styleable.LoadingLayout_loading_error_image, -1);//-1,代表错误布局没有图片
        mErrorText = typedArray.getString(R.styleable.LoadingLayout_loading_error_text);
        mRetryText = typedArray.getString(R.styleable.LoadingLayout_loading_retry_text);

        mTextColor = typedArray.getColor(R.styleable.LoadingLayout_loading_text_color, 0xff999999);
        // The default is 16dp turned into pixels, since sizes are later applied with
        // COMPLEX_UNIT_PX; at density 2.0 that is 32 px.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.LoadingLayout_loading_text_size, dp2px(16));

        mButtonTextColor = typedArray.getColor(R.styleable.LoadingLayout_loading_button_text_color, 0xff999999);
        mButtonTextSize = typedArray.getDimensionPixelSize(R.styleable.LoadingLayout_loading_button_text_size, dp2px(16));
        mButtonBackground = typedArray.getDrawable(R.styleable.LoadingLayout_loading_button_background);

        // Without attributes the three state layouts fall back to the bundled _loading_layout_
        // resources.
        mEmptyResId = typedArray.getResourceId(R.styleable.LoadingLayout_loading_empty_layout, R.layout._loading_layout_empty);

        mLoadingResId = typedArray.getResourceId(R.styleable.LoadingLayout_loading_loading_layout, R.layout._loading_layout_loading);

        mErrorResId = typedArray.getResourceId(R.styleable.LoadingLayout_loading_error_layout, R.layout._loading_layout_error);

        // A TypedArray must be recycled after use; all values are read before this line.
        typedArray.recycle();
    }

    int dp2px(float pixel) {
        float scale = getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so 16dp at density 1.75 gives 28 px and fractions are
        // dropped.
        return (int) (pixel * scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no child from XML nothing is set up; any child after the first is removed, and the
        // first becomes the content and is shown.
        if (getChildCount() == 0) {
            return;
        }
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        setContentView(getChildAt(0));
        showContent();
    }

    /**
     * Keys the content by the view's id, the same way wrap does.
     */
    private void setContentView(View view) {
        mContentId = view.getId();
        mLayouts.put(mContentId, view);
    }

    /**
     * Switching to a new layout id removes the old content view from both the layout and the
     * cache; the new one is inflated on the next showContent or getContentView.
     */
    public LoadingLayout setContentView(int layoutId) {
        // remove old content view
        if (mContentId != layoutId) {
            remove(mContentId);
            mContentId = layoutId;
        }
        return this;
    }

    public LoadingLayout setLoading(int layoutId) {
        // remove old loading view
        if (mLoadingResId != layoutId) {
            // The old loading view is dropped so the next show inflates the new layout; a view on
            // screen is not replaced until show is called again.
            remove(mLoadingResId);
            mLoadingResId = layoutId;
        }

        return this;
    }

    public LoadingLayout setEmpty(int layoutId) {
        // remove old empty view
        if (mEmptyResId != layoutId) {
            remove(mEmptyResId);
            mEmptyResId = layoutId;
        }

        return this;
    }

    /**
     * If the empty view is already inflated the listener is told at once; the click handler is
     * only attached during inflation, so a listener set afterwards gets no onEmptyClick.
     */
    public LoadingLayout setOnEmptyInflateListener(OnEmptyInflateListener onEmptyInflateListener) {
        mOnEmptyInflateListener = onEmptyInflateListener;
        // empty view is already inflate and onEmptyInflateListener is not null
        if (onEmptyInflateListener != null && mLayouts.containsKey(mEmptyResId)) {
            onEmptyInflateListener.onEmptyInflate(mLayouts.get(mEmptyResId));
        }

        return this;
    }

    public LoadingLayout setOnErrorInflateListener(OnErrorInflateListener onErrorInflateListener) {

        mOnErrorInflateListener = onErrorInflateListener;

        // error view is already inflate and onErrorInflateListener is not null
        if (onErrorInflateListener != null && mLayouts.containsKey(mErrorResId)) {
            // Works like the empty listener, passing whatever errCode was last stored.
            onErrorInflateListener.onErrorInflate(mLayouts.get(mErrorResId),errCode);
        }
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        mEmptyImage = resId;
        // image() and text() only touch a layout already inflated; otherwise the stored field is
        // applied when layout() inflates it.
        image(mEmptyResId, R.id.empty_image, mEmptyImage);
        return this;
    }

    public LoadingLayout setEmptyText(String text) {
        mEmptyText = text;
        text(mEmptyResId, R.id.empty_text, mEmptyText);
        return this;
    }

    /**
     * Returns null until the empty layout has been inflated.
     */
    public TextView getEmptyText() {
        return getTextView(mEmptyResId, R.id.empty_text);
    }

    public LoadingLayout setErrorImage(int resId) {
        mErrorImage = resId;
        image(mErrorResId, R.id.error_image, mErrorImage);
        return this;
    }

    public LoadingLayout setErrorText(String text) {
        mErrorText = text;
        text(mErrorResId, R.id.error_text, mErrorText);
        return this;
    }

    public LoadingLayout setRetryText(String text) {
        mRetryText = text;
        text(mErrorResId, R.id.retry_button, mRetryText);
        return this;
    }

    public void showLoading() {
        show(mLoadingResId);
    }

    public void showEmpty() {
            show(mEmptyResId);
    }

    /**
     * Last code given to showError(int), 0 at first; it is passed to onErrorInflate at inflation
     * and read again on each click.
     */
    int errCode;

    public void showError(int errCode) {
        // Stored before show so that, if this call inflates the error view, onErrorInflate
        // receives the new code.
        this.errCode = errCode;
        show(mErrorResId);
    }

    /**
     * Leaves errCode unchanged; only the message text is updated.
     */
    public void showError(String errMsg) {
        // update msg
        setErrorText(errMsg);
        show(mErrorResId);
    }

    public void showContent() {
        show(mContentId);
    }

    private void show(int layoutId) {
        // Hides every cached view first, so only the requested one stays visible; an uncached
        // layout is inflated by layout() before it is shown.
        for (View view : mLayouts.values()) {
            view.setVisibility(View.GONE);
        }
        layout(layoutId).setVisibility(View.VISIBLE);
    }

    private void remove(int layoutId) {
        if (mLayouts.containsKey(layoutId)) {
            // Removes the view from the cache and from this layout together; an unknown id does
            // nothing.
            removeView(mLayouts.remove(layoutId));
        }
    }

    /**
     * A content id from wrap or XML is already cached; a layout id from setContentView(int) is
     * inflated here, still hidden.
     */
    public View getContentView() {
        if (mLayouts.containsKey(mContentId)) {
            return mLayouts.get(mContentId);
        }
        return layout(mContentId);
    }

    private View layout(int layoutId) {
        // inflate and cache layout
        if (mLayouts.containsKey(layoutId)) {
            return mLayouts.get(layoutId);
        }

        // Inflating with this as parent but not attached gives FrameLayout params; adding it as
        // GONE stops it showing before show() makes it visible.
        View view = mInflater.inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        mLayouts.put(layoutId, view);

        // Init empty view and add click event
        // 初始化空布局添加点击事件
        if (layoutId == mEmptyResId) {
            ImageView emptyImage = (ImageView) view.findViewById(R.id.empty_image);
            if (emptyImage != null && mEmptyImage != -1) {
                emptyImage.setImageResource(mEmptyImage);
            }

            TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
            if (emptyText != null) {
                emptyText.setText(mEmptyText);
                emptyText.setTextColor(mTextColor);
                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }

            // If we have empty view inflate listener
            // we should notify it
            // 通知
            if (mOnEmptyInflateListener != null) {
                mOnEmptyInflateListener.onEmptyInflate(view);

                // Add click event to the layout and notify the listener
                // 添加事件到该布局里面并通知使用者监听事件
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when clicked, so replacing the listener later changes
                        // which one is called.
                        mOnEmptyInflateListener.onEmptyClick(v);
                    }
                });
            }

        } else if (layoutId == mErrorResId) {
            ImageView errorImage = (ImageView) view.findViewById(R.id.error_image);
            if (errorImage != null && mErrorImage != -1) {
                errorImage.setImageResource(mErrorImage);
            }

            TextView errorText = (TextView) view.findViewById(R.id.error_text);
            if (errorText != null) {
                errorText.setText(mErrorText);
                errorText.setTextColor(mTextColor);
                errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }

            TextView retryButton = (TextView) view.findViewById(R.id.retry_button);
            if (retryButton != null) {
                retryButton.setText(mRetryText);
                retryButton.setTextColor(mButtonTextColor);
                retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);
                // With no background attribute mButtonBackground is null, which clears the
                // button's background.
                retryButton.setBackground(mButtonBackground);
            }

            // If we have retry listener
            // we should notify it
            if (mOnErrorInflateListener != null) {
                mOnErrorInflateListener.onErrorInflate(view,errCode);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // errCode is read when clicked, so a later showError(int) changes the code
                        // the listener receives.
                        mOnErrorInflateListener.onErrorClick(v,errCode);
                    }
                });
            }
        }
        return view;
    }

    private void text(int layoutId, int viewId, CharSequence text) {
        // Does nothing when the layout is not yet inflated; the stored field covers that case.
        if (mLayouts.containsKey(layoutId)) {
            TextView textView = getTextView(layoutId, viewId);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    private TextView getTextView(int layoutId, int viewId) {
        if (mLayouts.containsKey(layoutId)) {
            // The cast assumes the found view is a TextView; a missing id gives null.
            return (TextView) mLayouts.get(layoutId).findViewById(viewId);
        } else {
            return null;
        }
    }

    private void image(int layoutId, int viewId, int resId) {
        if (mLayouts.containsKey(layoutId)) {
            ImageView image = (ImageView) mLayouts.get(layoutId).findViewById(viewId);
            if (image != null) {
                image.setImageResource(resId);
            }
        }
    }

    /**
     * Inflates the empty layout if needed but leaves it hidden; only showEmpty makes it visible.
     */
    public View getEmpty() {

        // empty view is already inflate and return it
        if (mLayouts.containsKey(mEmptyResId)) {
            return mLayouts.get(mEmptyResId);
        }
        return layout(mEmptyResId);
    }

    public View getErrorView() {
        // error view is already inflate and return it
        if (mLayouts.containsKey(mErrorResId)) {
            return mLayouts.get(mErrorResId);
        }
        return layout(mErrorResId);
    }

    /**
     * Called once when the empty layout is inflated, or at once if it already exists, and on each
     * click of that layout.
     */
    public interface OnEmptyInflateListener {
        void onEmptyInflate(View view);

        void onEmptyClick(View view);
    }

    /**
     * Same as the empty listener, with the current errCode added to both calls.
     */
    public interface OnErrorInflateListener {
        void onErrorInflate(View view, int errCode);

        void onErrorClick(View view, int errCode);
    }
}
