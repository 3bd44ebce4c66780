/*
 * Connects the three @BindView fields of UserListFragment to views in the inflated layout, and
 * releases them again. The constructor binds the parent's views first. It then looks up each id
 * and throws if a view is missing or of the wrong type. unbind nulls the fields and throws when it
 * is called a second time.
 */
package com.quamevio.smartcampus.fragments.contact.org;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class UserListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UserListFragment target;

  @UiThread
  public UserListFragment_ViewBinding(UserListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkBoxAll'", CheckBox.class);
    target.lineCheck = Utils.findRequiredView(source, R.id.line_check, "field 'lineCheck'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxAll = null;
    target.lineCheck = null;
    target.recyclerview = null;

    super.unbind();
  }
}
