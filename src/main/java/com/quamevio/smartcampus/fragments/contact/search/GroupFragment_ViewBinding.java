/*
 * Finds the RecyclerView with id recyclerview_group in the source view and stores it in
 * GroupFragment.recyclerviewGroup; unbind clears that field and then the base binding.
 */
package com.quamevio.smartcampus.fragments.contact.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class GroupFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GroupFragment target;

  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerviewGroup = Utils.findRequiredViewAsType(source, R.id.recyclerview_group, "field 'recyclerviewGroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // unbind may run only once; a second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewGroup = null;

    super.unbind();
  }
}
