/*
 * Draws the normal seek bar and then a marker at each spot's fraction of the track. Both setters
 * store their value and redraw. Markers appear only once a spot array and a positive duration are
 * both set.
 */
package com.quamevio.smartcampus.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.quamevio.smartcampus.bean.data.video.VideoSpotBean;

/**
 * 播放进度条，在进度条上标出知识点的位置
 */
public class VideoProgressSeekBar extends AppCompatSeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    long duration;
    VideoSpotBean[] spotArr;

    public VideoProgressSeekBar(Context context) {
        this(context, null);
    }

    public VideoProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFD200);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    public void setSpotArr(VideoSpotBean[] spotArr) {
        this.spotArr = spotArr;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without spots or a positive duration there is no fraction to place, so only the plain
        // bar is drawn.
        if (spotArr == null || duration <= 0) return;
        // The track excludes padding. With left padding 20, a width of 400 and a spot at 0.25, the
        // marker lands at x = 20 + 400·0.25 = 120.
        float left = getPaddingLeft(), width = getWidth() - left - getPaddingRight();
        // Markers are vertically centred and 3 dp in radius.
        float cy = getHeight() / 2f, r = getResources().getDisplayMetrics().density * 3;
        for (VideoSpotBean spot : spotArr) {
            canvas.drawCircle(left + width * spot.getSpotPercent(duration), cy, r, paint);
        }
    }
}
