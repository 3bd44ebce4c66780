/*
 * Shows an auto-scrolling image carousel with a row of indicators and a height tied to its width.
 * setImageResources stores the list, builds one indicator per item and installs an
 * ImagesPagerAdapter whose count is Integer.MAX_VALUE, so each page position maps back to an item
 * by taking it modulo the item count. A Handler schedules a runnable that moves the ViewPager one
 * page forward after 3 seconds. A touch cancels it, and lifting the finger or the pager settling
 * to idle schedules it again. Page selection moves the indicator highlight, and tapping a page
 * opens its link URL and then notifies OnItemClickListener.
 */
package com.quamevio.smartcampus.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BannerBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter, the page listener and the timer task all read imageUrlList, imageCount and
 * mImageViews, which setImageResources replaces together.
 */
public class Banner extends FrameLayout {

    /**
     * Every stop and start call sets this to true, and the timer task reposts itself only while it
     * is false, so in this code each next advance is scheduled by the idle callback in
     * GuidePageChangeListener.
     */
    private boolean isStop;//banner轮播的开始暂停标志

    /**
     * 是否是圆角图片
     */
    private boolean mIsCorner;
    private Context mContext;

    ViewPager viewPager;
    // 是否为线型指示器
    int inditorMode = 0;
    /**
     * 图片轮播数组
     */
    private ImageView[] mImageBannerViews = null;

    /**
     * 小圆点指示器数组的数量
     */
    private ImageView[] mImageViews = null;

    /**
     * 图片下标
     */
    private int mImageIndex = 0;

    /**
     * 小圆点指示器容器
     */
    LinearLayout layoutIndicator;

    /**
     * banner宽高比，默认是3
     */
    private float mWidthScale = 3;

    /**
     * 图片轮播指示器数量
     */
    int imageCount;

    /**
     * 图片轮播视图适配器
     */
    ImagesPagerAdapter imagesPagerAdapter = null;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * pos is the item index from 0 to count minus 1, not the raw pager position.
         */
        void onItemClick(int pos, BannerBean bean);
    }

    /**
     * 轮播banner得数据
     */
    List<BannerBean> imageUrlList;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Created before initUi registers the touch and page callbacks that use it; the
        // no-argument Handler binds to the constructing thread's Looper, so the 3-second task runs
        // on that thread.
        mHandler = new Handler();
        readAttr(context, attrs);
        initUi();
    }

    /**
     * With null attrs, as from the one-argument constructor, the defaults stay: no rounded corners
     * and a width-to-height ratio of 3.
     */
    private void readAttr(Context context, @Nullable AttributeSet attrs) {

        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        mIsCorner = typedArray.getBoolean(R.styleable.Banner_isCorner, false);
        mWidthScale = typedArray.getFloat(R.styleable.Banner_widthScale, 3);

        // The TypedArray is recycled only after both values have been read from it.
        typedArray.recycle();
    }

    private void initUi() {
        // Inflated with attach set to true, so the layout's root becomes child 0, which onMeasure
        // casts to RelativeLayout.
        LayoutInflater.from(mContext).inflate(R.layout.ui_banner, this, true);

        viewPager = findViewById(R.id.viewpager_banner);
        layoutIndicator = findViewById(R.id.layout_indicator);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch other than ACTION_UP or ACTION_CANCEL pauses autoplay and those two resume it.
                // Returning false leaves the swipe to the ViewPager.
                if (event.getAction()!=MotionEvent.ACTION_UP && event.getAction()!=MotionEvent.ACTION_CANCEL) {
                    stopImageTimerTask();
                } else {
                    startImageTimerTask();
                }
                return false;
            }
        });
    }

    /**
     * The height spec is ignored and the height comes from the width alone: a 1080px width with
     * 20px padding on each side gives 1040 wide, and 1040 / 3 truncates to 346 high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        specWidth = specWidth - getPaddingLeft() - getPaddingRight();
        // A zero width, such as from an UNSPECIFIED spec, falls back to AppManager.getRealWidth().
        if (specWidth == 0) {
            specWidth = AppManager.getRealWidth();
        }

        int height = (int) (specWidth / mWidthScale);

        RelativeLayout viewContainer = (RelativeLayout) getChildAt(0);
        // The inner container is given exactly the computed size on every measure pass.
        viewContainer.setLayoutParams(new LayoutParams(specWidth, height));
        // Padding is not added back, so the measured size equals the content size.
        setMeasuredDimension(specWidth, height);
    }


    /**
     * 填充资源
     *
     * @param imageUrlList
     */
    public void setImageResources(List<BannerBean> imageUrlList) {
        // 初始化
        this.imageUrlList = imageUrlList;

        // Clearing first lets this method be called again with new data without stacking the old
        // indicators.
        layoutIndicator.removeAllViews();

        // A null list throws NullPointerException here. An empty list gives no indicators, an
        // adapter with zero pages and no autoplay.
        imageCount = imageUrlList.size();
        mImageBannerViews = new ImageView[imageCount];
        mImageViews = new ImageView[imageCount];

        // Each indicator gets 4dp on each side, so neighbouring indicators sit 8dp apart.
        int margin = DensityUtil.dp2px(4);
        for (int i = 0; i < imageCount; i++) {
            ImageView imageView = new ImageView(mContext);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            imageView.setLayoutParams(layoutParams);
            /**设置线型样式时的drawable*/
            if (inditorMode != 1) {
                // Any inditorMode other than 1 uses this dot drawable, and 1 uses the rounded line
                // drawable below, so the mode must be set before this method runs.
                imageView.setImageResource(R.drawable.indicator_banner);
            } else {
                imageView.setImageResource(R.drawable.indicator_line_round);
            }

            mImageViews[i] = imageView;
            // Only the first indicator starts selected, matching page 0 set below.
            mImageViews[i].setSelected(i == 0);
            layoutIndicator.addView(mImageViews[i]);
        }

        // A fresh adapter on each call drops the previous adapter's cache of recycled views.
        imagesPagerAdapter = new ImagesPagerAdapter();
        viewPager.setAdapter(imagesPagerAdapter);

        // Starting at position 0 of the Integer.MAX_VALUE range lets the user page forward without
        // end but never backward past the first image.
        viewPager.setCurrentItem(0);
        startImageTimerTask();
    }

    /**
     * Public restart, so the next advance comes 3 seconds after this call.
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停图片轮播
     */
    public void pushImageCycle() {
        // Cancels any pending advance. A later touch release or page settle schedules it again.
        stopImageTimerTask();
    }

    /**
     * 开始轮播banner任务
     */
    private void startImageTimerTask() {
        // removeCallbacks drops every queued copy of the task, so repeated starts leave at most
        // one advance pending.
        stopImageTimerTask();
        // With a null or empty list nothing is scheduled.
        if (imageUrlList == null || imageUrlList.size() == 0) {
            isStop = true;
        } else {
            // 图片每3秒滚动一次
            mHandler.postDelayed(mImageTimerTask, 3000);
        }
    }

    private void stopImageTimerTask() {
        isStop = true;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    private Handler mHandler;

    /**
     * 图片自动轮播Task
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // Before setImageResources runs, mImageViews is null and the task does nothing.
            // Otherwise it moves one page forward, for example from 4 to 5, which with 3 images
            // shows item 2.
            if (mImageViews != null) {
                int pos = viewPager.getCurrentItem();
                pos++;
                viewPager.setCurrentItem(pos);
                if (!isStop) {
                    mHandler.postDelayed(mImageTimerTask, 3000);
                }
            }
        }
    };

    /**
     * 点击banner产生的动作
     */
    public void onItemClick(int pos, BannerBean bannerBean) {
        // Without a link nothing happens, and the listener is not notified either. If no activity
        // handles the URI, nothing is opened and the listener still runs.
        if (TextUtils.isEmpty(bannerBean.getLink_url())) {
            return;
        }
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerBean.getLink_url())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(pos, bannerBean);
        }
    }

    public void setImageCycleViewListener(ImageCycleViewListener listener) {
        imageCycleViewListener = listener;
    }

    /**
     * 轮播图片状态监听器
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

            // Every settle, whether from a swipe or an auto advance, restarts the
            // 3-second countdown.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startImageTimerTask();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 7 with 3 images gives index 1, which highlights the second indicator.
            mImageIndex = position % imageCount;
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[i].setSelected(mImageIndex == i);
            }
        }
    }

    ImageCycleViewListener imageCycleViewListener;

    public interface ImageCycleViewListener {

        /**
         * 单击图片事件
         *
         * @param pos
         * @param imageView
         */

        public void onImageClick(int pos, View imageView);

    }

    /**
     * 填充ViewPager的页面适配器
     */
    public class ImagesPagerAdapter extends PagerAdapter {

        /**
         * destroyItem puts views here and instantiateItem reuses them, so a new view is created
         * only when this list is empty.
         */
        private ArrayList<NiceImageView> mImageViewCacheList = new ArrayList<>();

        @Override
        public int getCount() {
            // Zero images give zero pages. Otherwise the huge count lets positions keep growing
            // while each one maps back to an item by modulo.
            return imageCount == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
            // The view is removed from viewPager, which is the container here, then queued for
            // reuse.
            viewPager.removeView((NiceImageView) object);
            mImageViewCacheList.add((NiceImageView) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int pos) {
            // For example, pos 5 with 3 images binds item 2.
            final int position = pos % imageCount;
            final BannerBean bannerBean = imageUrlList.get(position);

            NiceImageView imageView;
            if (mImageViewCacheList.isEmpty()) {
                imageView = new NiceImageView(mContext);
                imageView.setId(R.id.banner_img);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 多类点击时的回调
                        imageCycleViewListener.onImageClick(position, v);
                    }
                });
            } else {
                // Takes the oldest cached view, which keeps its old image until a new one is set
                // below.
                imageView = mImageViewCacheList.remove(0);
            }
            // Set again on every bind, so a reused view reports the position and bean it now
            // shows.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClick(position, bannerBean);
                }
            });
            if (mIsCorner) {
                imageView.setCornerRadius(8);
            }
            if (TextUtils.isEmpty(bannerBean.getPicture())) {
                // Without a picture URL, a positive default resource id is shown. Otherwise no
                // image is set here.
                if (bannerBean.getDefaultPicture() > 0) {
                    imageView.setImageResource(bannerBean.getDefaultPicture());
                }
            } else {
                // A non-empty picture URL is loaded into the view through GlideUtils.
                GlideUtils.loadUrlImage(mContext, bannerBean.getPicture(), imageView);

            }


            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every existing page be destroyed and rebuilt whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

}
