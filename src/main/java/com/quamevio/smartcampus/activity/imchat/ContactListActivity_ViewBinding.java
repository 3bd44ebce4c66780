/*
 * Connects ContactListActivity to its layout: it looks up each required view, casts it to the
 * field's type, stores it on the activity, and routes clicks on the back icon, menu icon, cancel
 * text and search entry area to onViewClicked. unbind undoes all of this and can be called once.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  private View imgBackView;
  private View icMenuView;
  private View txtCancelView;
  private View layoutSearchClickView;

  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // Uses the window's decor view as the search root, so the views must be part of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so each of these ids
    // has to exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.icTitleRight = Utils.findRequiredViewAsType(source, R.id.ic_title_right, "field 'icTitleRight'", ImageView.class);
    target.txtMenu = Utils.findRequiredViewAsType(source, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'onViewClicked'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    icMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'layoutBar'", RelativeLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.viewLock = Utils.findRequiredView(source, R.id.view_lock, "field 'viewLock'");
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkBoxAll'", CheckBox.class);
    // This view gets only a click handler and is stored just here, so no activity field refers to
    // it.
    view = Utils.findRequiredView(source, R.id.layout_search_click, "method 'onViewClicked'");
    layoutSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactListActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.icTitleRight = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.layoutBar = null;
    target.layoutRoot = null;
    target.editSearch = null;
    target.viewLock = null;
    target.txtCancel = null;
    target.layoutSearch = null;
    target.checkBoxAll = null;

    // Removing listeners drops the anonymous listeners, which hold the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    icMenuView.setOnClickListener(null);
    icMenuView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    layoutSearchClickView.setOnClickListener(null);
    layoutSearchClickView = null;
  }
}
