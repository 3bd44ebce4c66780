/*
 * Connects SearchContactGroupActivity's search box, close icon and cancel label to views by id and
 * routes taps on the last two to onViewClicked; the activity finds the tabs and pager itself.
 * unbind clears these fields and listeners and throws if called twice.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class SearchContactGroupActivity_ViewBinding implements Unbinder {
  private SearchContactGroupActivity target;

  private View icCloseView;
  private View txtCancelView;

  /**
   * The decor view is the search root, so this must run after setContentView, as onCreate does
   * before ButterKnife.bind.
   */
  public SearchContactGroupActivity_ViewBinding(SearchContactGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchContactGroupActivity_ViewBinding(final SearchContactGroupActivity target,
      View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    icCloseView = view;
    // Debounced so a burst of taps reaches onViewClicked once; the handler tells close from cancel
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchContactGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.icClose = null;
    target.txtCancel = null;

    // Listeners are removed through the saved view fields, because the target's own fields were
    // just set to null.
    icCloseView.setOnClickListener(null);
    icCloseView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
