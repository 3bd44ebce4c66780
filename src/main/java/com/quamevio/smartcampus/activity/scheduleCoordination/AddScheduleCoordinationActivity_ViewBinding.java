/*
 * Binds the views of an AddScheduleCoordinationActivity layout to the activity's fields with
 * ButterKnife helpers, and routes clicks on ten of them to the activity's single onViewClicked
 * handler. The constructor looks up each view by id in a source view, casts it to the field's
 * declared type and stores it on the target. Views that take clicks are also kept in this object's
 * own fields. unbind is the reverse: it drops the target, nulls each field the constructor set and
 * detaches the click listeners, and it may be called only once per binding.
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

/**
 * Holds the bound activity and the clickable views so that unbind can later undo what the
 * constructor did.
 */
public class AddScheduleCoordinationActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding and nulled by unbind; a null value here is what marks the
   * binding as already cleared.
   */
  private AddScheduleCoordinationActivity target;

  /**
   * Kept apart from target.imgBack because unbind nulls the activity's fields first and still
   * needs this reference to remove the listener.
   */
  private View imgBackView;

  private View txtMenuView;

  private View llScheduleTypeView;

  private View btnAddClassView;

  private View llStartTimeView;

  private View llEndTimeView;

  private View llPartView;

  private View llRepeatView;

  private View llGradeView;

  private View llUserView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have its content
   * view set; otherwise the required lookups below fail.
   */
  public AddScheduleCoordinationActivity_ViewBinding(AddScheduleCoordinationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener captures it, so every listener keeps the
   * activity reachable until unbind removes it.
   */
  public AddScheduleCoordinationActivity_ViewBinding(final AddScheduleCoordinationActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: if R.id.img_back is absent from source, ButterKnife throws an
    // IllegalStateException whose message includes the description string, naming both the field
    // and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the field description if the
    // layout holds another widget type under this id.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of clicks reaches
    // onViewClicked once; the handler receives the tapped view and must tell the ten click sources
    // apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    txtMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the one-step findRequiredViewAsType, which combines lookup
    // and cast, and are not stored in this class because there is no listener to clear later.
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etScheduleType = Utils.findRequiredViewAsType(source, R.id.et_schedule_type, "field 'etScheduleType'", EditText.class);
    target.tvScheduleType = Utils.findRequiredViewAsType(source, R.id.tv_schedule_type, "field 'tvScheduleType'", TextView.class);
    // Here the LinearLayout takes the click, while the etScheduleType and tvScheduleType fields
    // bound just before get no listener of their own.
    view = Utils.findRequiredView(source, R.id.ll_schedule_type, "field 'llScheduleType' and method 'onViewClicked'");
    target.llScheduleType = Utils.castView(view, R.id.ll_schedule_type, "field 'llScheduleType'", LinearLayout.class);
    llScheduleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_class, "field 'btnAddClass' and method 'onViewClicked'");
    target.btnAddClass = Utils.castView(view, R.id.btn_add_class, "field 'btnAddClass'", Button.class);
    btnAddClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the RecyclerView itself is bound; its layout manager and adapter are not touched in
    // this class.
    target.recyclerAddClass = Utils.findRequiredViewAsType(source, R.id.recycler_add_class, "field 'recyclerAddClass'", RecyclerView.class);
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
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
    llEndTimeView = view;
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
    llPartView = view;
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
    llRepeatView = view;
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
    llGradeView = view;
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
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three are bound as plain View, so no cast is done and any widget type under these ids
    // is accepted.
    target.vGrade = Utils.findRequiredView(source, R.id.v_grade, "field 'vGrade'");
    target.vClass = Utils.findRequiredView(source, R.id.v_class, "field 'vClass'");
    target.vUser = Utils.findRequiredView(source, R.id.v_user, "field 'vUser'");
    target.llAddClass = Utils.findRequiredViewAsType(source, R.id.ll_add_class, "field 'llAddClass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddScheduleCoordinationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the view tree, so the layout can be
    // collected even if the activity object outlives it.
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

    // Removing each listener breaks the reference from the view to the anonymous listener that
    // captured the target, so the views no longer keep the activity reachable; the stored view is
    // nulled right after so this object holds no view either.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtMenuView.setOnClickListener(null);
    txtMenuView = null;
    llScheduleTypeView.setOnClickListener(null);
    llScheduleTypeView = null;
    btnAddClassView.setOnClickListener(null);
    btnAddClassView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    llPartView.setOnClickListener(null);
    llPartView = null;
    llRepeatView.setOnClickListener(null);
    llRepeatView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
  }
}
