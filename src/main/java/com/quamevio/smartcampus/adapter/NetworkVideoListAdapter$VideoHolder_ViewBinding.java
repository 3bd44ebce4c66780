/*
 * Connects the six view fields of NetworkVideoListAdapter.VideoHolder to the views of the inflated
 * video-row layout and clears them on unbind. The holder's ButterKnife.bind call creates this
 * object; unbind is allowed once.
 */
package com.quamevio.smartcampus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.quamevio.smartcampus.widget.RoundImageView;

public class NetworkVideoListAdapter$VideoHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulled by unbind so a repeated call can be detected.
   */
  private NetworkVideoListAdapter.VideoHolder target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view is not of
   * the requested type.
   */
  @UiThread
  public NetworkVideoListAdapter$VideoHolder_ViewBinding(NetworkVideoListAdapter.VideoHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NiceImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.clItem = Utils.findRequiredViewAsType(source, R.id.cl_item, "field 'clItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkVideoListAdapter.VideoHolder target = this.target;
    // Throws on a second call instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from referencing the row views.
    target.ivHead = null;
    target.tvVideoName = null;
    target.tvCategory = null;
    target.ivCover = null;
    target.tvCreateName = null;
    target.clItem = null;
  }
}
