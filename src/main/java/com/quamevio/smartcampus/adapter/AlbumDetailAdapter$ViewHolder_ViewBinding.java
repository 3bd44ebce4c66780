/*
 * Binds the lesson row views of AlbumDetailAdapter.ViewHolder by resource ID in the ButterKnife
 * style and releases them on unbind.
 */
package com.quamevio.smartcampus.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class AlbumDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumDetailAdapter.ViewHolder target;

  /**
   * Assigns three required views from source; a missing or wrongly typed ID throws an exception
   * naming the field.
   */
  public AlbumDetailAdapter$ViewHolder_ViewBinding(AlbumDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvLesType = Utils.findRequiredViewAsType(source, R.id.tv_les_type, "field 'tvLesType'", TextView.class);
    target.tvLesName = Utils.findRequiredViewAsType(source, R.id.tv_les_name, "field 'tvLesName'", TextView.class);
    target.clItem = Utils.findRequiredViewAsType(source, R.id.cl_item, "field 'clItem'", ConstraintLayout.class);
  }

  /**
   * Clears all three fields and the target, so calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AlbumDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLesType = null;
    target.tvLesName = null;
    target.clItem = null;
  }
}
