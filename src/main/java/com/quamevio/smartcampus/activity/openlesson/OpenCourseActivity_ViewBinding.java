/*
 * Binds the views of an OpenCourseActivity layout into the activity's fields, routes clicks on
 * seven of them to the activity's onViewClicked method, and undoes both in unbind. The constructor
 * looks up each required view under the given root and casts it to the field's type. For each
 * clickable view it also stores the view in one of the private View fields and attaches a
 * debouncing listener. unbind may be called once after construction; it nulls the activity's
 * fields and uses the stored views to remove each listener.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.LineIndicateView;

public class OpenCourseActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and a second unbind call
   * detects that null.
   */
  private OpenCourseActivity  target;

  /**
   * Each of these seven View fields holds one view that was given a click listener, so unbind can
   * detach exactly those listeners without looking the views up again.
   */
  private View view2131296701;

  private View view2131296740;

  private View view2131296700;

  private View view2131296945;

  private View view2131297884;

  private View view2131297886;

  private View view2131297885;

  /**
   * Searches the whole window decor view, so the activity's content must already be set or the
   * required lookups below fail.
   */
  public OpenCourseActivity_ViewBinding(OpenCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups does not change the result. Each lookup throws if the id is missing from
   * source or the view is not of the expected type, so a layout lacking any of these ten ids fails
   * at bind time instead of leaving a null field.
   */
  public OpenCourseActivity_ViewBinding(final OpenCourseActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable view: the view is found once, cast into the
    // field, remembered in a View field, and given the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    // The listener captures target, so the view keeps a reference to the activity until unbind
    // removes the listener. Debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // txtTitle, uiBanner and lineIndicate are bound without listeners, so no View field is kept
    // for them.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_select, "field 'icSelect' and method 'onViewClicked'");
    target.icSelect = Utils.castView(view, R.id.ic_select, "field 'icSelect'", ImageView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_search, "field 'icSearch' and method 'onViewClicked'");
    target.icSearch = Utils.castView(view, R.id.ic_search, "field 'icSearch'", ImageView.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.uiBanner = Utils.findRequiredViewAsType(source, R.id.ui_banner, "field 'uiBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.txt_sort_date, "field 'txtSortDate' and method 'onViewClicked'");
    target.txtSortDate = Utils.castView(view, R.id.txt_sort_date, "field 'txtSortDate'", TextView.class);
    view2131297885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sort_down, "field 'txtSortDown' and method 'onViewClicked'");
    target.txtSortDown = Utils.castView(view, R.id.txt_sort_down, "field 'txtSortDown'", TextView.class);
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sort_collect, "field 'txtSortCollect' and method 'onViewClicked'");
    target.txtSortCollect = Utils.castView(view, R.id.txt_sort_collect, "field 'txtSortCollect'", TextView.class);
    view2131297884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lineIndicate = Utils.findRequiredViewAsType(source, R.id.line_indicate, "field 'lineIndicate'", LineIndicateView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second call throw
    // IllegalStateException instead of clearing twice.
    OpenCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds none of these views; any of its code that runs
    // later sees null.
    target.imgBack = null;
    target.txtTitle = null;
    target.icSelect = null;
    target.icSearch = null;
    target.layoutSearch = null;
    target.uiBanner = null;
    target.txtSortDate = null;
    target.txtSortDown = null;
    target.txtSortCollect = null;
    target.lineIndicate = null;

    // Removing each listener breaks the view's link to the activity captured in that listener; the
    // stored view is then released.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131297884.setOnClickListener(null);
    view2131297884 = null;
  }
}
