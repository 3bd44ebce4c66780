/*
 * Binds CommentDetailFragment's views by id into its fields after the base binding, and routes
 * clicks on the score container to onViewClicked through a debouncing listener. unbind clears
 * those fields and the listener; it can run once per binding, and a second call throws
 * IllegalStateException.
 */
package com.quamevio.smartcampus.fragments.networkTeaching;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class CommentDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CommentDetailFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View view7f0900a6;

  @UiThread
  public CommentDetailFragment_ViewBinding(final CommentDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
    target.imgShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'imgShadow'", ImageView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    target.vScore = Utils.findRequiredViewAsType(source, R.id.v_score, "field 'vScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // One lookup serves both the field and the click handler; the description names both uses in
    // the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.cl_score, "field 'clScore' and method 'onViewClicked'");
    target.clScore = Utils.castView(view, R.id.cl_score, "field 'clScore'", ConstraintLayout.class);
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
    target.imgShadow = null;
    target.ivScore = null;
    target.vScore = null;
    target.tvScore = null;
    target.clScore = null;

    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;

    super.unbind();
  }
}
