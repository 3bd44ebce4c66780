/*
 * Binds LessonReviewFragment's seven view fields from its layout, and sends clicks on the
 * empty-review prompt and the edit icon to the fragment's onViewClicked. The constructor must run
 * on the UI thread once the layout exists. unbind clears the fields and detaches both click
 * listeners, and it may be called only once.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;
import com.quamevio.smartcampus.widget.RatingBar;

public class LessonReviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LessonReviewFragment target;

  /**
   * Holds the edit icon so that unbind can remove its click listener.
   */
  private View view2131296674;

  /**
   * Holds the empty-review prompt so that unbind can remove its click listener.
   */
  private View view2131296941;

  @UiThread
  public LessonReviewFragment_ViewBinding(final LessonReviewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.layout_review_no, "field 'layoutReviewNo' and method 'onViewClicked'");
    target.layoutReviewNo = Utils.castView(view, R.id.layout_review_no, "field 'layoutReviewNo'", LinearLayout.class);
    view2131296941 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // keeps one tap from opening the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.ic_edit, "field 'icEdit' and method 'onViewClicked'");
    target.icEdit = Utils.castView(view, R.id.ic_edit, "field 'icEdit'", ImageView.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtReviewContent = Utils.findRequiredViewAsType(source, R.id.txt_review_content, "field 'txtReviewContent'", TextView.class);
    target.layoutReview = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'layoutReview'", LinearLayout.class);
    target.txtReviewCount = Utils.findRequiredViewAsType(source, R.id.txt_review_count, "field 'txtReviewCount'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LessonReviewFragment target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutReviewNo = null;
    target.rb = null;
    target.icEdit = null;
    target.txtReviewContent = null;
    target.layoutReview = null;
    target.txtReviewCount = null;
    target.recyclerview = null;

    // Removing the listeners keeps the views from holding on to the fragment after unbind.
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
