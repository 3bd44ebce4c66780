/*
 * Connects SearchContactActivity's view fields to the views in its layout by id and routes taps on
 * the back and close icons to onViewClicked. Binding must happen before the activity uses these
 * fields, and unbind reverses it by clearing the fields and both click listeners.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  private View icBackView;
  private View icCloseView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public SearchContactActivity_ViewBinding(SearchContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed forms throw if the id is missing from source, so a layout
    // without any of these views fails at bind time, not later with a null.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, then passes the view on;
    // onViewClicked tells back from close by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    icCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTagResult = Utils.findRequiredViewAsType(source, R.id.txt_tag_result, "field 'txtTagResult'", TextView.class);
    // Bound as a plain View, since the activity only changes its visibility.
    target.layoutAllSelect = Utils.findRequiredView(source, R.id.layoutAllSelect, "field 'layoutAllSelect'");
    target.checkboxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkboxAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SearchContactActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.icBack = null;
    target.editSearch = null;
    target.icClose = null;
    target.txtTagResult = null;
    target.layoutAllSelect = null;
    target.checkboxAll = null;

    // The two clickable views are kept in their own fields so their listeners can still be removed
    // after the target's fields are cleared.
    icBackView.setOnClickListener(null);
    icBackView = null;
    icCloseView.setOnClickListener(null);
    icCloseView = null;
  }
}
