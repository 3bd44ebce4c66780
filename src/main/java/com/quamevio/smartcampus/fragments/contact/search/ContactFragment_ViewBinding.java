/*
 * Binds the RecyclerView field of ContactFragment to the view with id recyclerview_contact after
 * the base class has bound its own views. It throws if that view is absent or is not a
 * RecyclerView. unbind nulls the field and then lets the parent release its bindings, and a second
 * call throws.
 */
package com.quamevio.smartcampus.fragments.contact.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class ContactFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_contact, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
