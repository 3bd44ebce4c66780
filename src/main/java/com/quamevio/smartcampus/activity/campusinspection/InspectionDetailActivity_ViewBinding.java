/*
 * Connects InspectionDetailActivity's video player and list fields to views in its layout and
 * clears them on unbind. The one-argument constructor searches the window decor view, and the
 * two-argument form searches the root it is given.
 */
package com.quamevio.smartcampus.activity.campusinspection;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;

public class InspectionDetailActivity_ViewBinding implements Unbinder {
  private InspectionDetailActivity target;

  @UiThread
  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target, View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view is not a PreViewGSYVideoPlayer.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'gsyVideoPlayer'", PreViewGSYVideoPlayer.class);
    target.uiRecycler = Utils.findRequiredViewAsType(source, R.id.ui_recycler, "field 'uiRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InspectionDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsyVideoPlayer = null;
    target.uiRecycler = null;
  }
}
