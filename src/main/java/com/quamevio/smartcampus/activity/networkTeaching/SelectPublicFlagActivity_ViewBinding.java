/*
 * Connects SelectPublicFlagActivity to its layout: the constructor looks up each view by id under
 * the source view, casts it and stores it in the activity's package-private field. The back
 * button, the confirm text and the three option rows also get click listeners that forward to the
 * activity's onViewClicked. References to those clickable views are kept here so unbind can detach
 * their listeners. unbind works once; it nulls the activity's view fields and the listener
 * references, and a second call throws.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

/**
 * Holds the activity only until unbind; a null target marks the bindings as cleared.
 */
public class SelectPublicFlagActivity_ViewBinding implements Unbinder {
  private SelectPublicFlagActivity target;

  /**
   * Kept only so unbind can remove the listener this class attached.
   */
  private View imgBackClickView;

  private View txtMenuClickView;

  private View llCheck0ClickView;

  private View llCheck1ClickView;

  private View llCheck2ClickView;

  /**
   * Searches the window's decor view, so ids from both the bar layout and the content layout are
   * found.
   */
  public SelectPublicFlagActivity_ViewBinding(SelectPublicFlagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPublicFlagActivity_ViewBinding(final SelectPublicFlagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap cannot run submit or toggle a row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    txtMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no listener, so they are only looked up and cast by type.
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.icCheck0 = Utils.findRequiredViewAsType(source, R.id.ic_check_0, "field 'icCheck0'", ImageView.class);
    // Each option row is both stored in a field and wired to onViewClicked, where its id selects
    // which flag to toggle.
    view = Utils.findRequiredView(source, R.id.ll_check_0, "field 'llCheck0' and method 'onViewClicked'");
    target.llCheck0 = Utils.castView(view, R.id.ll_check_0, "field 'llCheck0'", LinearLayout.class);
    llCheck0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_1, "field 'llCheck1' and method 'onViewClicked'");
    target.llCheck1 = Utils.castView(view, R.id.ll_check_1, "field 'llCheck1'", LinearLayout.class);
    llCheck1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_2, "field 'llCheck2' and method 'onViewClicked'");
    target.llCheck2 = Utils.castView(view, R.id.ll_check_2, "field 'llCheck2'", LinearLayout.class);
    llCheck2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icCheck1 = Utils.findRequiredViewAsType(source, R.id.ic_check_1, "field 'icCheck1'", ImageView.class);
    target.icCheck2 = Utils.findRequiredViewAsType(source, R.id.ic_check_2, "field 'icCheck2'", ImageView.class);
  }

  /**
   * Must run at most once; afterwards the activity's view fields are null, so setCheck would fail
   * if called again.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the remaining lines can still reach the
    // activity.
    SelectPublicFlagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.layout = null;
    target.icCheck0 = null;
    target.llCheck0 = null;
    target.llCheck1 = null;
    target.llCheck2 = null;
    target.icCheck1 = null;
    target.icCheck2 = null;

    // Detaching the listeners matters because each anonymous listener keeps a reference to the
    // activity.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    txtMenuClickView.setOnClickListener(null);
    txtMenuClickView = null;
    llCheck0ClickView.setOnClickListener(null);
    llCheck0ClickView = null;
    llCheck1ClickView.setOnClickListener(null);
    llCheck1ClickView = null;
    llCheck2ClickView.setOnClickListener(null);
    llCheck2ClickView = null;
  }
}
