/*
 * Implements Butter Knife's Unbinder for ClassInformActivity: the constructor finds the recycler
 * view and send icon in the given view and assigns them to the activity's fields, and unbind nulls
 * them.
 */
package com.quamevio.smartcampus.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ClassInformActivity_ViewBinding implements Unbinder {
  private ClassInformActivity target;

  public ClassInformActivity_ViewBinding(ClassInformActivity target) {
    // Without an explicit source view, lookups use the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClassInformActivity_ViewBinding(ClassInformActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.icSend = Utils.findRequiredViewAsType(source, R.id.ic_send, "field 'icSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassInformActivity target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.icSend = null;
  }
}
