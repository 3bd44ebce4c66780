/*
 * Binds the four views of VideoDetailActivity by id and later clears them. Each id is looked up
 * under the given root view, and a required lookup fails if a view is missing or of another type.
 * unbind sets the fields back to null.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // With no root given, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'videoPlayer'", PreViewGSYVideoPlayer.class);
        target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
        target.enhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'enhanceTabLayout'", EnhanceTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        VideoDetailActivity target = this.target;
        // Clearing target makes unbind single-use: a second call throws instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.layoutVideo = null;
        target.enhanceTabLayout = null;
        target.viewpager = null;
    }
}
