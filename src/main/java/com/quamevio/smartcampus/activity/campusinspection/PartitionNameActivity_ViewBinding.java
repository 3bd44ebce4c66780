/*
 * Connects PartitionNameActivity's RecyclerView field to the rv_inspection_list view and clears it
 * again. Without a root, the search runs from the activity's window decor view.
 */
package com.quamevio.smartcampus.activity.campusinspection;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class PartitionNameActivity_ViewBinding implements Unbinder {
  private PartitionNameActivity target;

  @UiThread
  public PartitionNameActivity_ViewBinding(PartitionNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartitionNameActivity_ViewBinding(PartitionNameActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or is not a RecyclerView.
    target.rvPartitionList = Utils.findRequiredViewAsType(source, R.id.rv_inspection_list, "field 'rvPartitionList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartitionNameActivity target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPartitionList = null;
  }
}
