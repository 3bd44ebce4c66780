/*
 * Looks up each view the edit-schedule screen needs from a root view and stores it in a field of
 * the activity. Ten of those views also get a click listener that forwards to the activity's
 * `onViewClicked`. The one-argument constructor passes the window's decor view as the root, and
 * the two-argument constructor does all the work. Each clickable view is also kept in one of the
 * `view...` fields, so `unbind` can detach its listener after nulling the activity's fields.
 * `unbind` works once; a second call throws.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class EditScheduleCoordinationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by `unbind`, which is also how a repeated
   * `unbind` is detected.
   */
  private EditScheduleCoordinationActivity target;

  /**
   * Each `view...` field keeps one view that got a click listener, so `unbind` can remove it
   * later; the ten fields pair one-to-one with the ten `setOnClickListener` calls.
   */
  private View view2131296740;

  private View view2131297849;

  private View view2131297113;

  private View view2131296353;

  private View view2131297123;

  private View view2131297100;

  private View view2131297108;

  private View view2131297111;

  private View view2131297102;

  private View view2131297126;

  public EditScheduleCoordinationActivity_ViewBinding(EditScheduleCoordinationActivity target) {
    // Uses the whole window content as the search root, so it only works after `setContentView`;
    // otherwise each required lookup fails with an `IllegalStateException` that quotes the field
    // description.
    this(target, target.getWindow().getDecorView());
  }

  public EditScheduleCoordinationActivity_ViewBinding(final EditScheduleCoordinationActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain `View` so the same reference can be cast into the field,
    // saved for `unbind` and given the listener; `castView` fails if the layout holds some other
    // widget type under this id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the reset posted after
    // the previous click has run, so a fast double tap calls `onViewClicked` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same `onViewClicked`, so that method must tell the views
        // apart by `v.getId()`.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one step; nothing about them is kept here
    // for `unbind` beyond the activity field itself.
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etScheduleType = Utils.findRequiredViewAsType(source, R.id.et_schedule_type, "field 'etScheduleType'", EditText.class);
    target.tvScheduleType = Utils.findRequiredViewAsType(source, R.id.tv_schedule_type, "field 'tvScheduleType'", TextView.class);
    // Each clickable row repeats the same sequence: find, cast into the field, remember in a
    // `view...` field, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_schedule_type, "field 'llScheduleType' and method 'onViewClicked'");
    target.llScheduleType = Utils.castView(view, R.id.ll_schedule_type, "field 'llScheduleType'", LinearLayout.class);
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_class, "field 'btnAddClass' and method 'onViewClicked'");
    target.btnAddClass = Utils.castView(view, R.id.btn_add_class, "field 'btnAddClass'", Button.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerAddClass = Utils.findRequiredViewAsType(source, R.id.recycler_add_class, "field 'recyclerAddClass'", RecyclerView.class);
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPart = Utils.findRequiredViewAsType(source, R.id.et_part, "field 'etPart'", EditText.class);
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_part, "field 'llPart' and method 'onViewClicked'");
    target.llPart = Utils.castView(view, R.id.ll_part, "field 'llPart'", LinearLayout.class);
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRepeat = Utils.findRequiredViewAsType(source, R.id.et_repeat, "field 'etRepeat'", EditText.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_repeat, "field 'llRepeat' and method 'onViewClicked'");
    target.llRepeat = Utils.castView(view, R.id.ll_repeat, "field 'llRepeat'", LinearLayout.class);
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etProfile = Utils.findRequiredViewAsType(source, R.id.et_profile, "field 'etProfile'", EditText.class);
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three are stored as plain `View` with no cast, so any widget type under these ids is
    // accepted.
    target.vGrade = Utils.findRequiredView(source, R.id.v_grade, "field 'vGrade'");
    target.vClass = Utils.findRequiredView(source, R.id.v_class, "field 'vClass'");
    target.vUser = Utils.findRequiredView(source, R.id.v_user, "field 'vUser'");
    // Last lookup; if any required id above is missing, the constructor throws before reaching
    // here and no later field is set.
    target.llAddClass = Utils.findRequiredViewAsType(source, R.id.ll_add_class, "field 'llAddClass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditScheduleCoordinationActivity target = this.target;
    // Guards against a second `unbind`, since `target` is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step failed, a repeat call would still be
    // rejected.
    this.target = null;

    // Dropping the activity's references to its views lets them be collected with the layout once
    // the screen is gone.
    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.layout = null;
    target.etName = null;
    target.etScheduleType = null;
    target.tvScheduleType = null;
    target.llScheduleType = null;
    target.btnAddClass = null;
    target.recyclerAddClass = null;
    target.etStartTime = null;
    target.tvStartDate = null;
    target.llStartTime = null;
    target.etEndTime = null;
    target.tvEndDate = null;
    target.llEndTime = null;
    target.etPart = null;
    target.tvPart = null;
    target.llPart = null;
    target.etRepeat = null;
    target.tvRepeat = null;
    target.llRepeat = null;
    target.etProfile = null;
    target.etGrade = null;
    target.tvGrade = null;
    target.llGrade = null;
    target.etUser = null;
    target.tvUser = null;
    target.llUser = null;
    target.vGrade = null;
    target.vClass = null;
    target.vUser = null;
    target.llAddClass = null;

    // The saved `view...` references are needed here because the activity's own fields were
    // already nulled above; each listener is removed, then the reference is released.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
  }
}
