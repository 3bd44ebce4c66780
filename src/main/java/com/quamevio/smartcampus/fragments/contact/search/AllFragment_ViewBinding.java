/*
 * Binds the ten view fields of AllFragment and wires the two "more" rows to onViewClicked. The
 * constructor binds the base class first. It then looks up each id and throws if a view is missing
 * or of the wrong type. The two clickable rows are also kept in private fields so that unbind can
 * detach their listeners. unbind nulls every field, removes those listeners and throws when the
 * bindings have already been cleared.
 */
package com.quamevio.smartcampus.fragments.contact.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class AllFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AllFragment target;

  /**
   * Kept apart from the fragment's own field so the listener can still be removed in unbind after
   * that field has been nulled.
   */
  private View layoutContactsMoreView;

  private View layoutGroupMoreView;

  @UiThread
  public AllFragment_ViewBinding(final AllFragment target, View source) {
    super(target, source);

    this.target = target;

    target.txtTab = Utils.findRequiredViewAsType(source, R.id.txt_tab, "field 'txtTab'", TextView.class);
    target.recyclerviewContact = Utils.findRequiredViewAsType(source, R.id.recyclerview_contact, "field 'recyclerviewContact'", RecyclerView.class);
    target.txtContactMore = Utils.findRequiredViewAsType(source, R.id.txt_contact_more, "field 'txtContactMore'", TextView.class);
    View view;
    // The failure message names both the field and the method, because this one view serves both
    // of them.
    view = Utils.findRequiredView(source, R.id.layout_contacts_more, "field 'layoutContactsMore' and method 'onViewClicked'");
    target.layoutContactsMore = Utils.castView(view, R.id.layout_contacts_more, "field 'layoutContactsMore'", LinearLayout.class);
    layoutContactsMoreView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls onViewClicked once. AllFragment replaces this listener once results arrive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtContactEmpty = Utils.findRequiredViewAsType(source, R.id.txt_contact_empty, "field 'txtContactEmpty'", TextView.class);
    target.txtTabGroup = Utils.findRequiredViewAsType(source, R.id.txt_tab_group, "field 'txtTabGroup'", TextView.class);
    target.recyclerviewGroup = Utils.findRequiredViewAsType(source, R.id.recyclerview_group, "field 'recyclerviewGroup'", RecyclerView.class);
    target.txtGroupMore = Utils.findRequiredViewAsType(source, R.id.txt_group_more, "field 'txtGroupMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_group_more, "field 'layoutGroupMore' and method 'onViewClicked'");
    target.layoutGroupMore = Utils.castView(view, R.id.layout_group_more, "field 'layoutGroupMore'", LinearLayout.class);
    layoutGroupMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtGroupEmpty = Utils.findRequiredViewAsType(source, R.id.txt_group_empty, "field 'txtGroupEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    AllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTab = null;
    target.recyclerviewContact = null;
    target.txtContactMore = null;
    target.layoutContactsMore = null;
    target.txtContactEmpty = null;
    target.txtTabGroup = null;
    target.recyclerviewGroup = null;
    target.txtGroupMore = null;
    target.layoutGroupMore = null;
    target.txtGroupEmpty = null;

    // Removing the listeners drops the anonymous classes' hold on target, which they captured as a
    // final parameter.
    layoutContactsMoreView.setOnClickListener(null);
    layoutContactsMoreView = null;
    layoutGroupMoreView.setOnClickListener(null);
    layoutGroupMoreView = null;

    super.unbind();
  }
}
