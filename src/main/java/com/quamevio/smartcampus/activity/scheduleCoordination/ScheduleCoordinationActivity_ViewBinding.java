/*
 * Wires the schedule coordination screen's views into the activity's fields when constructed, and
 * removes that wiring in unbind. Each lookup goes through the source view, which is the window's
 * decor view when only the activity is passed. Clicks on img_back, tv_month_title, ll_week_title
 * and fb_add are all forwarded to the activity's single onViewClicked through debouncing
 * listeners. The views that carry listeners are kept in fields so unbind can detach them. unbind
 * may run once only; a second call throws.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ScheduleCoordinationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private ScheduleCoordinationActivity target;

  /**
   * Holds the img_back view so unbind can clear the listener registered on it. The next three
   * fields do the same for tv_month_title, ll_week_title and fb_add.
   */
  private View view2131296740;

  private View view2131297625;

  private View view2131297129;

  private View view2131296562;

  public ScheduleCoordinationActivity_ViewBinding(ScheduleCoordinationActivity target) {
    // Searches the decor view, so this must run after the activity has set its content view, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleCoordinationActivity_ViewBinding(final ScheduleCoordinationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or has the
    // wrong type. A layout change therefore surfaces here rather than as a later null field.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_title, "field 'tvMonthTitle' and method 'onViewClicked'");
    target.tvMonthTitle = Utils.castView(view, R.id.tv_month_title, "field 'tvMonthTitle'", TextView.class);
    view2131297625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeekTitle = Utils.findRequiredViewAsType(source, R.id.tv_week_title, "field 'tvWeekTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_week_title, "field 'llWeekTitle' and method 'onViewClicked'");
    target.llWeekTitle = Utils.castView(view, R.id.ll_week_title, "field 'llWeekTitle'", LinearLayout.class);
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWeekTitle = Utils.findRequiredViewAsType(source, R.id.iv_week_title, "field 'ivWeekTitle'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    // fb_add is looked up only to attach its click listener; no target field receives it.
    view = Utils.findRequiredView(source, R.id.fb_add, "method 'onViewClicked'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleCoordinationActivity target = this.target;
    // Guards against a second unbind, because this.target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.imgBack = null;
    target.tvMonthTitle = null;
    target.tvWeekTitle = null;
    target.llWeekTitle = null;
    target.ivWeekTitle = null;
    target.layout = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the released activity.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297625.setOnClickListener(null);
    view2131297625 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}
