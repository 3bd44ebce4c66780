/*
 * Connects ContactAddActivity's bound view fields and click handling to the views under a root, by
 * default the window's decor view. Required lookups fail if an id is absent or a view has the
 * wrong type. The back and clear icons forward clicks to target.onViewClicked through
 * DebouncingOnClickListener and are kept in fields so unbind can detach them, clear the activity's
 * fields, and refuse a second call.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ContactAddActivity_ViewBinding implements Unbinder {
  private ContactAddActivity target;

  private View view2131296655;

  private View view2131296666;

  @UiThread
  public ContactAddActivity_ViewBinding(ContactAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddActivity_ViewBinding(final ContactAddActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View with no cast, because the activity only changes its visibility.
    target.layoutAllSelect = Utils.findRequiredView(source, R.id.layoutAllSelect, "field 'layoutAllSelect'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The back icon is both a field and a click source, so it is found untyped, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    // The clear icon is handled the same way, and its clicks reach the ic_close case in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAddActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAllSelect = null;
    target.recyclerview = null;
    target.icBack = null;
    target.editSearch = null;
    target.icClose = null;

    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
  }
}
