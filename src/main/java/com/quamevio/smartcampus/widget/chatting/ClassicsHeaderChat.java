/*
 * Custom refresh header for the SmartRefresh layout. It lays out a progress spinner, a path-drawn
 * arrow, a 20dp spacer and a status label in a centered horizontal row at least 60dp tall. The
 * refresh layout drives it through onStateChanged, which swaps arrow and spinner and sets the
 * text, and through onStartAnimator and onFinish, which start and stop the spinner drawable. The
 * drag progress callbacks are left empty, so the arrow only turns when the state changes.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.internal.pathview.PathsView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsHeaderChat extends LinearLayout implements RefreshHeader {

    private TextView mHeaderText;//标题文本
    private PathsView mArrowView;//下拉箭头
    private ImageView mProgressView;//刷新动画视图
    private ProgressDrawable mProgressDrawable;//刷新动画

    public ClassicsHeaderChat(Context context) {
        super(context);
        initView(context);
    }

    public ClassicsHeaderChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassicsHeaderChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化视图
    private void initView(Context context) {

        setGravity(Gravity.CENTER);

        mHeaderText = new TextView(context);
        mProgressDrawable = new ProgressDrawable();
        mArrowView = new PathsView(context);
        mProgressView = new ImageView(context);

        mProgressView.setImageDrawable(mProgressDrawable);
        // The arrow shape comes from this path data, which PathsView draws inside the 20dp square
        // given below.
        mArrowView.parserPaths("M20,12l-1.41,-1.41L13,16.17V4h-2v12.17l-5.58,-5.59L4,12l8,8 8,-8z");

        // Both start out visible; each handled state shows one of the spinner and the arrow and
        // hides the other.
        addView(mProgressView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(mArrowView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));

        View view = new View(context);
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(view, layoutParams);

        addView(mHeaderText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setMinimumHeight(DensityUtil.dp2px(60));
    }

    //使用 Translate 表示视图能够进行平移/拉伸
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax){

    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported, and onHorizontalDrag does nothing.
        return false;
    }


    //拉伸高度
    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {

    }


    //释放的百分比，偏移，头部高度，拉伸后的高度
    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }


    //启动动画
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        // The spinner is started here and stopped only in onFinish, so the two calls bracket one
        // refresh.
        mProgressDrawable.start();
    }

    //完成刷新
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgressDrawable.stop();
        // The label shows the result, success or failure, for the hold time returned below.
        if (success) {
            mHeaderText.setText("加载完成");
        } else {
            mHeaderText.setText("加载失败");
        }
        return 500;//延迟移动回去的时间
    }


    //状态改变
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh share one branch, which resets the arrow to 0 degrees and
            // hides the spinner, so a finished refresh leaves the next pull starting clean.
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始加载");
                mArrowView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
                mHeaderText.setText("正在加载");
                // Only the spinner shows while loading; the arrow keeps its rotation but is
                // hidden.
                mProgressView.setVisibility(View.VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即加载");
                // The arrow turns 180 degrees to signal release; the spinner is not touched, so it
                // stays hidden from the earlier pull state.
                mArrowView.animate().rotation(180);
                break;
            default:
                break;
        }
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    //手指放开
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己
    }


}
