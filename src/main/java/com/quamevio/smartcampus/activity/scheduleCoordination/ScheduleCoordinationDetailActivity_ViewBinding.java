/*
 * Wires the detail activity's views into its fields and routes the back, edit and delete clicks to
 * its onViewClicked. The constructor looks up each id in the source view, which is the window's
 * decor view by default, casts it and assigns the matching target field. For the three clickable
 * views it also registers a debouncing listener and keeps the view in a field. unbind nulls every
 * target field and detaches those listeners; that is why the activity's network callbacks check
 * etClass and etGrade for null. unbind may run once only.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ScheduleCoordinationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; it is cleared by unbind, which uses the null value to reject a second
   * call.
   */
  private ScheduleCoordinationDetailActivity target;

  /**
   * Holds the img_back view so unbind can detach its listener. The next two fields do the same for
   * btn_edit_class and btn_delete_class.
   */
  private View view2131296740;

  private View view2131296360;

  private View view2131296358;

  public ScheduleCoordinationDetailActivity_ViewBinding(ScheduleCoordinationDetailActivity target) {
    // Searches the decor view, so it must run after setContentView, as the activity's onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleCoordinationDetailActivity_ViewBinding(final ScheduleCoordinationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if img_back is absent. castView then
    // checks that the view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    // The debouncing listener drops rapid repeat taps, so one back tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every view here is required, including ones the activity only toggles: a layout missing any
    // of these ids fails at bind time, not at first use.
    target.txtMenu = Utils.findRequiredViewAsType(source, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etScheduleType = Utils.findRequiredViewAsType(source, R.id.et_schedule_type, "field 'etScheduleType'", EditText.class);
    target.llScheduleType = Utils.findRequiredViewAsType(source, R.id.ll_schedule_type, "field 'llScheduleType'", LinearLayout.class);
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
    target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    target.llAddClass = Utils.findRequiredViewAsType(source, R.id.ll_add_class, "field 'llAddClass'", LinearLayout.class);
    // vClass, vUser and vPart are stored as plain View without a cast, because the activity only
    // changes their visibility.
    target.vClass = Utils.findRequiredView(source, R.id.v_class, "field 'vClass'");
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.vUser = Utils.findRequiredView(source, R.id.v_user, "field 'vUser'");
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.etPart = Utils.findRequiredViewAsType(source, R.id.et_part, "field 'etPart'", EditText.class);
    target.llPart = Utils.findRequiredViewAsType(source, R.id.ll_part, "field 'llPart'", LinearLayout.class);
    target.etRepeat = Utils.findRequiredViewAsType(source, R.id.et_repeat, "field 'etRepeat'", EditText.class);
    target.llRepeat = Utils.findRequiredViewAsType(source, R.id.ll_repeat, "field 'llRepeat'", LinearLayout.class);
    target.etProfile = Utils.findRequiredViewAsType(source, R.id.et_profile, "field 'etProfile'", EditText.class);
    target.etCreateTime = Utils.findRequiredViewAsType(source, R.id.et_create_time, "field 'etCreateTime'", EditText.class);
    target.llCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_create_time, "field 'llCreateTime'", LinearLayout.class);
    target.etCreater = Utils.findRequiredViewAsType(source, R.id.et_creater, "field 'etCreater'", EditText.class);
    target.llCreater = Utils.findRequiredViewAsType(source, R.id.ll_creater, "field 'llCreater'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // The edit button is both a field and a click target, so it is looked up once and the same
    // view serves both.
    view = Utils.findRequiredView(source, R.id.btn_edit_class, "field 'btnEditClass' and method 'onViewClicked'");
    target.btnEditClass = Utils.castView(view, R.id.btn_edit_class, "field 'btnEditClass'", Button.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete button is wired the same way. Its click opens the confirmation dialog in the
    // activity rather than deleting directly.
    view = Utils.findRequiredView(source, R.id.btn_delete_class, "field 'btnDeleteClass' and method 'onViewClicked'");
    target.btnDeleteClass = Utils.castView(view, R.id.btn_delete_class, "field 'btnDeleteClass'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vPart = Utils.findRequiredView(source, R.id.v_part, "field 'vPart'");
  }

  @Override
  public void unbind() {
    ScheduleCoordinationDetailActivity target = this.target;
    // A second unbind throws here, before any field is touched, so the clearing below runs at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null means any later read from the activity, such as an async callback
    // arriving after this point, sees null instead of a detached view.
    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.etName = null;
    target.etScheduleType = null;
    target.llScheduleType = null;
    target.etGrade = null;
    target.llGrade = null;
    target.etClass = null;
    target.llAddClass = null;
    target.vClass = null;
    target.etUser = null;
    target.llUser = null;
    target.vUser = null;
    target.etStartTime = null;
    target.llStartTime = null;
    target.etEndTime = null;
    target.llEndTime = null;
    target.etPart = null;
    target.llPart = null;
    target.etRepeat = null;
    target.llRepeat = null;
    target.etProfile = null;
    target.etCreateTime = null;
    target.llCreateTime = null;
    target.etCreater = null;
    target.llCreater = null;
    target.layoutBottom = null;
    target.btnEditClass = null;
    target.btnDeleteClass = null;
    target.vPart = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back to the activity.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
