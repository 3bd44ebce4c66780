/*
 * Binds three views of DiscoverGradeFragment's layout into the fragment's fields and routes clicks
 * on the ic_more image to its onViewClicked(), on top of the bindings made by
 * BaseFragment_ViewBinding. The constructor fills the fields, and unbind() clears them, detaches
 * the click listener and then lets the superclass clear its own bindings.
 */
package com.quamevio.smartcampus.fragments.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;
import com.quamevio.smartcampus.widget.XhsEmoticonsKeyBoardDiscover;

public class DiscoverGradeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DiscoverGradeFragment target;

  private View view7f0901b1;

  public DiscoverGradeFragment_ViewBinding(final DiscoverGradeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One view serves as both the icMore field and the click source, so it is kept in view7f0901b1
    // for unbind() to detach later.
    view = Utils.findRequiredView(source, R.id.ic_more, "field 'icMore' and method 'onViewClicked'");
    target.icMore = Utils.castView(view, R.id.ic_more, "field 'icMore'", ImageView.class);
    view7f0901b1 = view;
    // The debouncing listener ignores clicks that come before the main thread re-enables it, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emojiKeyBoardDiscoverReview = Utils.findRequiredViewAsType(source, R.id.emojiKeyBoardDiscoverReview, "field 'emojiKeyBoardDiscoverReview'", XhsEmoticonsKeyBoardDiscover.class);
  }

  @Override
  public void unbind() {
    DiscoverGradeFragment target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.icMore = null;
    target.emojiKeyBoardDiscoverReview = null;

    // Removing the listener stops the retained view from calling into a fragment whose fields are
    // now null.
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;

    super.unbind();
  }
}
