/*
 * Looks up rv_item as a RecyclerView into the fragment after the base binding. unbind clears that
 * field and throws IllegalStateException if it is called a second time.
 */
package com.quamevio.smartcampus.fragments.networkTeaching;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class VideoDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VideoDetailFragment target;

  @UiThread
  public VideoDetailFragment_ViewBinding(VideoDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the layout has no rv_item or it is not a RecyclerView.
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;

    super.unbind();
  }
}
