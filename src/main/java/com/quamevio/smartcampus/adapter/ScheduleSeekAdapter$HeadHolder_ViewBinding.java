/*
 * Pulls the iv_head ImageView and the ll_no_data LinearLayout out of a ScheduleSeekAdapter header
 * row into the holder, and unbind drops both references together with the target. A missing or
 * mistyped view makes construction fail.
 */
package com.quamevio.smartcampus.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ScheduleSeekAdapter$HeadHolder_ViewBinding implements Unbinder {
  private ScheduleSeekAdapter.HeadHolder target;

  @UiThread
  public ScheduleSeekAdapter$HeadHolder_ViewBinding(ScheduleSeekAdapter.HeadHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleSeekAdapter.HeadHolder target = this.target;
    // A repeated unbind throws, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.llNoData = null;
  }
}
