/*
 * Connects an OpenLessonActivity to its views. Thirteen activity fields are filled from the
 * window, and seven views forward clicks to onViewClicked, which switches on the view id. Each
 * clickable view is also kept in a private View field so unbind can remove its listener. unbind
 * may be called once; it nulls the activity fields, after which the activity's banner callback
 * sees a null uiBanner and skips its update.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.LineIndicateView;

public class OpenLessonActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is null after unbind, which makes a repeated unbind throw.
   */
  private OpenLessonActivity  target;

  /**
   * These seven fields keep the clickable views for unbind. view2131296945 is the only reference
   * kept to the layout_search view, because the activity has no field for it.
   */
  private View view2131297885;

  private View view2131297886;

  private View view2131297884;

  private View view2131296740;

  private View view2131296701;

  private View view2131296700;

  private View view2131296945;

  /**
   * Searches the whole window decor view, so the activity's layout must already be set for the
   * required lookups to succeed.
   */
  public OpenLessonActivity_ViewBinding(OpenLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws during construction,
   * so the activity never runs with these fields null before unbind.
   */
  public OpenLessonActivity_ViewBinding(final OpenLessonActivity target, View source) {
    this.target = target;

    View view;
    // layoutTab, lineIndicateView, recyclerview, appBarLayout, txtTitle, layout and uiBanner are
    // only assigned; they receive no click listener.
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_sort_date, "field 'txtSortDate' and method 'onViewClicked'");
    target.txtSortDate = Utils.castView(view, R.id.txt_sort_date, "field 'txtSortDate'", TextView.class);
    view2131297885 = view;
    // All seven listeners call the same onViewClicked, which tells the views apart by id. The
    // debouncing listener ignores rapid repeat clicks.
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
    target.lineIndicateView = Utils.findRequiredViewAsType(source, R.id.line_indicate, "field 'lineIndicateView'", LineIndicateView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // OpenLessonActivity.initView and initScroll use recyclerview and appBarLayout directly, so
    // both must be bound before those methods run.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.uiBanner = Utils.findRequiredViewAsType(source, R.id.ui_banner, "field 'uiBanner'", Banner.class);
    // layout_search is looked up only for its click. No activity field receives it, so unbind has
    // nothing to null for it on the activity.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first means a second call finds null and
    // throws.
    OpenLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds none of these views; its later code, such as the
    // banner callback, must check for null.
    target.layoutTab = null;
    target.txtSortDate = null;
    target.txtSortDown = null;
    target.txtSortCollect = null;
    target.lineIndicateView = null;
    target.recyclerview = null;
    target.appBarLayout = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.icSelect = null;
    target.icSearch = null;
    target.layout = null;
    target.uiBanner = null;

    // Removing the listeners breaks the link from each view to the activity captured in its
    // listener, and the stored views are then released.
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131297884.setOnClickListener(null);
    view2131297884 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
  }
}
