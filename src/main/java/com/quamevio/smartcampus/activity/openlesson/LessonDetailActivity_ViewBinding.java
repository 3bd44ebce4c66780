/*
 * Binds the four view fields of LessonDetailActivity to their layout ids and sets them back to
 * null on unbind.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;

public class LessonDetailActivity_ViewBinding implements Unbinder {
  private LessonDetailActivity target;

  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    // The one-argument form looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LessonDetailActivity_ViewBinding(LessonDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'videoPlayer'", PreViewGSYVideoPlayer.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.enhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.enhance_tab_layout, "field 'enhanceTabLayout'", EnhanceTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LessonDetailActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.layoutVideo = null;
    target.enhanceTabLayout = null;
    target.viewpager = null;
  }
}
