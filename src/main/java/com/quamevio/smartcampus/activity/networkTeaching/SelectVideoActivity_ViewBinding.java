/*
 * Connects SelectVideoActivity's annotated fields to views found under a given root, casting each
 * to its declared type and failing if one is missing. Clicks on the back, confirm, class and
 * subject views go to onViewClicked through debouncing listeners. The one-argument constructor
 * uses the window's decor view as the root. The four clickable views are held in fields so that
 * unbind can detach their listeners. unbind nulls every bound field and can run only once; a
 * second call throws IllegalStateException.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind clears it, which is how a repeated unbind is detected.
   */
  private SelectVideoActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131296740;

  private View view2131297849;

  private View view2131297937;

  private View view2131298002;

  @UiThread
  public SelectVideoActivity_ViewBinding(SelectVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVideoActivity_ViewBinding(final SelectVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and appears in the error raised when
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    // Passes each click to onViewClicked along with the clicked view, whose id selects the action;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in one call.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.uiRadioLeft = Utils.findRequiredViewAsType(source, R.id.ui_radioLeft, "field 'uiRadioLeft'", RadioButton.class);
    target.uiRadioRight = Utils.findRequiredViewAsType(source, R.id.ui_radioRight, "field 'uiRadioRight'", RadioButton.class);
    target.uiRadioGroup = Utils.findRequiredViewAsType(source, R.id.ui_radio_group, "field 'uiRadioGroup'", RadioGroup.class);
    target.uiTxtClass = Utils.findRequiredViewAsType(source, R.id.ui_txt_class, "field 'uiTxtClass'", TextView.class);
    target.icClass = Utils.findRequiredViewAsType(source, R.id.ic_class, "field 'icClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ui_class, "field 'uiClass' and method 'onViewClicked'");
    target.uiClass = Utils.castView(view, R.id.ui_class, "field 'uiClass'", LinearLayout.class);
    view2131297937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uiTxtSubject = Utils.findRequiredViewAsType(source, R.id.ui_txt_subject, "field 'uiTxtSubject'", TextView.class);
    target.icSubject = Utils.findRequiredViewAsType(source, R.id.ic_subject, "field 'icSubject'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ui_subject, "field 'uiSubject' and method 'onViewClicked'");
    target.uiSubject = Utils.castView(view, R.id.ui_subject, "field 'uiSubject'", LinearLayout.class);
    view2131298002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoActivity target = this.target;
    // A second unbind finds target null and fails rather than touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtMenu = null;
    target.txtTitle = null;
    target.uiRadioLeft = null;
    target.uiRadioRight = null;
    target.uiRadioGroup = null;
    target.uiTxtClass = null;
    target.icClass = null;
    target.uiClass = null;
    target.uiTxtSubject = null;
    target.icSubject = null;
    target.uiSubject = null;
    target.layoutSelect = null;
    target.recyclerview = null;
    target.layoutLoading = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297937.setOnClickListener(null);
    view2131297937 = null;
    view2131298002.setOnClickListener(null);
    view2131298002 = null;
  }
}
