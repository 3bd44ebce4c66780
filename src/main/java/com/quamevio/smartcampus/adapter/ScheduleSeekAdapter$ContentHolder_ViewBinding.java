/*
 * Fills the tv_time and tv_name fields of a ScheduleSeekAdapter content row from its item view,
 * and unbind resets them to null. The constructor fails when either view is missing or is not a
 * TextView.
 */
package com.quamevio.smartcampus.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ScheduleSeekAdapter$ContentHolder_ViewBinding implements Unbinder {
  private ScheduleSeekAdapter.ContentHolder target;

  @UiThread
  public ScheduleSeekAdapter$ContentHolder_ViewBinding(ScheduleSeekAdapter.ContentHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleSeekAdapter.ContentHolder target = this.target;
    // Throws when unbind is called after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvName = null;
  }
}
