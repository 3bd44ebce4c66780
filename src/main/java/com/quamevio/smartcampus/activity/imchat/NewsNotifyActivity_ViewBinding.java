/*
 * Binds the recyclerview field of NewsNotifyActivity to R.id.recyclerview, using the window's
 * decor view when no source view is given. unbind clears the field.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class NewsNotifyActivity_ViewBinding implements Unbinder {
  private NewsNotifyActivity target;

  public NewsNotifyActivity_ViewBinding(NewsNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsNotifyActivity_ViewBinding(NewsNotifyActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsNotifyActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
