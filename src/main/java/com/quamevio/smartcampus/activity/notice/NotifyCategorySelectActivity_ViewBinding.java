/*
 * Links NotifyCategorySelectActivity's recyclerView field to the view with id recyclerview. When
 * no source view is given, the view is looked up in the window's decor view. unbind clears the
 * field and the stored target; calling it again throws IllegalStateException because the target is
 * already null.
 */
package com.quamevio.smartcampus.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotifyCategorySelectActivity_ViewBinding implements Unbinder {
  private NotifyCategorySelectActivity target;

  @UiThread
  public NotifyCategorySelectActivity_ViewBinding(NotifyCategorySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyCategorySelectActivity_ViewBinding(NotifyCategorySelectActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NotifyCategorySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
