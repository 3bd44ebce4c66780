/*
 * Binds and releases the two views of the fragment's inner ViewHolder: the constructor looks up
 * the required title TextView and RecyclerView under the given source view, and unbind nulls them
 * again.
 */
package com.quamevio.smartcampus.fragments.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class IndexFragment$ViewHolder_ViewBinding implements Unbinder {
  private IndexFragment.ViewHolder target;

  public IndexFragment$ViewHolder_ViewBinding(IndexFragment.ViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexFragment.ViewHolder target = this.target;
    // A second unbind call throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.recyclerview = null;
  }
}
