/*
 * Binds MyReviewFragment's recyclerview field to the R.id.recyclerview view inside the given root,
 * after the base binding has run, and clears it again on unbind. findRequiredViewAsType fails if
 * that view is absent or is not a RecyclerView.
 */
package com.quamevio.smartcampus.fragments.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class MyReviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyReviewFragment target;

  public MyReviewFragment_ViewBinding(MyReviewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyReviewFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    super.unbind();
  }
}
