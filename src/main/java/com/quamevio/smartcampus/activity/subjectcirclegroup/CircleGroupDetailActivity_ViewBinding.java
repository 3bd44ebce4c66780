/*
 * Ties the group detail screen's views to fields on CircleGroupDetailActivity and sends taps on
 * nine views to that activity's single onViewClicked(View) handler, which must tell them apart by
 * view id. The two-argument constructor does all lookups against a root view, and the one-argument
 * form passes the activity window's decor view as that root. Each clickable view is also kept in a
 * private field here, because unbind needs it to remove the listener. The constructor has to run
 * before the activity touches any bound field, and unbind may run only once per binding.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.TextSwitchView;

/**
 * Keeps the activity and the clickable views so that unbind can later clear the activity's fields
 * and detach every listener this binding added.
 */
public class CircleGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value marks a binding that has
   * already been cleared.
   */
  private CircleGroupDetailActivity target;

  /**
   * Nine listener holders in all, one per view passed to onViewClicked; tv_notice_more has no
   * activity field and is reachable only through txtNoticeMoreView.
   */
  private View ivBackView;
  private View icAddView;
  private View ivSettingView;
  private View txtTeachingPlanView;
  private View txtDiscussView;
  private View txtMoreTeachingPlanView;
  private View txtMoreDiscussView;
  private View txtMoreMembersView;
  private View txtNoticeMoreView;

  public CircleGroupDetailActivity_ViewBinding(CircleGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups throw if an id is missing from source's hierarchy, so the layout must contain
   * every id used here. The quoted description only shapes that error message.
   */
  public CircleGroupDetailActivity_ViewBinding(final CircleGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use a two-step pattern: findRequiredView, then castView to the field type,
    // so the same View object can go into both the activity field and the listener holder.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive while an earlier one
    // is still being handled, which keeps double taps from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are found and cast in one call and get no listener and no
    // holder field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Field names do not follow the ids here: icAdd is bound to ic_release_upload_initiate and
    // ivSetting to iv_delete_threePoint, so look up views by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.ic_release_upload_initiate, "field 'icAdd' and method 'onViewClicked'");
    target.icAdd = Utils.castView(view, R.id.ic_release_upload_initiate, "field 'icAdd'", ImageView.class);
    icAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_threePoint, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_delete_threePoint, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icCover = Utils.findRequiredViewAsType(source, R.id.icCover, "field 'icCover'", ImageView.class);
    target.txtGroupName = Utils.findRequiredViewAsType(source, R.id.circleGroupInformation, "field 'txtGroupName'", TextView.class);
    target.txtGroupCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'txtGroupCreator'", TextView.class);
    target.txtGroupCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'txtGroupCreateTime'", TextView.class);
    target.txtStudy = Utils.findRequiredViewAsType(source, R.id.studySection, "field 'txtStudy'", TextView.class);
    target.txtGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'txtGrade'", TextView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.chinese, "field 'txtSubject'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.join, "field 'txtStatus'", TextView.class);
    target.layoutNotice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'layoutNotice'", LinearLayout.class);
    // Bound as the project's TextSwitchView, so the view with id txt_switchview must be of that
    // type or the cast fails.
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.txt_switchview, "field 'txtNotice'", TextSwitchView.class);
    view = Utils.findRequiredView(source, R.id.uploadTeacherPlan, "field 'txtTeachingPlan' and method 'onViewClicked'");
    target.txtTeachingPlan = Utils.castView(view, R.id.uploadTeacherPlan, "field 'txtTeachingPlan'", TextView.class);
    txtTeachingPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerTeaching = Utils.findRequiredViewAsType(source, R.id.recyclerTeaching, "field 'recyclerTeaching'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_teacherPlan, "field 'txtMoreTeachingPlan' and method 'onViewClicked'");
    target.txtMoreTeachingPlan = Utils.castView(view, R.id.tv_more_teacherPlan, "field 'txtMoreTeachingPlan'", TextView.class);
    txtMoreTeachingPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNoDataTeaching = Utils.findRequiredViewAsType(source, R.id.txtNoDataTeaching, "field 'txtNoDataTeaching'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_initiateDiscuss, "field 'txtDiscuss' and method 'onViewClicked'");
    target.txtDiscuss = Utils.castView(view, R.id.txt_initiateDiscuss, "field 'txtDiscuss'", TextView.class);
    txtDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerDiscuss = Utils.findRequiredViewAsType(source, R.id.recycler_discuss, "field 'recyclerDiscuss'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_discuss, "field 'txtMoreDiscuss' and method 'onViewClicked'");
    target.txtMoreDiscuss = Utils.castView(view, R.id.tv_more_discuss, "field 'txtMoreDiscuss'", TextView.class);
    txtMoreDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNoDataDiscuss = Utils.findRequiredViewAsType(source, R.id.txtNoDataDiscuss, "field 'txtNoDataDiscuss'", TextView.class);
    target.recyclerMembers = Utils.findRequiredViewAsType(source, R.id.recyclerMembers, "field 'recyclerMembers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_members, "field 'txtMoreMembers' and method 'onViewClicked'");
    target.txtMoreMembers = Utils.castView(view, R.id.tv_more_members, "field 'txtMoreMembers'", TextView.class);
    txtMoreMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNoDataMembers = Utils.findRequiredViewAsType(source, R.id.txtNoDataMembers, "field 'txtNoDataMembers'", TextView.class);
    target.applyJoin = Utils.findRequiredViewAsType(source, R.id.applyJoin, "field 'applyJoin'", Button.class);
    // This lookup has no castView step and sets no activity field; the view is only stored here so
    // that its click listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_notice_more, "method 'onViewClicked'");
    txtNoticeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first. A second call then finds
    // null and throws instead of clearing everything again.
    CircleGroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every view field on the activity to null so it no longer refers to the released view
    // hierarchy.
    target.ivBack = null;
    target.tvTitle = null;
    target.icAdd = null;
    target.ivSetting = null;
    target.icCover = null;
    target.txtGroupName = null;
    target.txtGroupCreator = null;
    target.txtGroupCreateTime = null;
    target.txtStudy = null;
    target.txtGrade = null;
    target.txtSubject = null;
    target.txtStatus = null;
    target.layoutNotice = null;
    target.txtNotice = null;
    target.txtTeachingPlan = null;
    target.recyclerTeaching = null;
    target.txtMoreTeachingPlan = null;
    target.txtNoDataTeaching = null;
    target.txtDiscuss = null;
    target.recyclerDiscuss = null;
    target.txtMoreDiscuss = null;
    target.txtNoDataDiscuss = null;
    target.recyclerMembers = null;
    target.txtMoreMembers = null;
    target.txtNoDataMembers = null;
    target.applyJoin = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // holder field is cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    icAddView.setOnClickListener(null);
    icAddView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    txtTeachingPlanView.setOnClickListener(null);
    txtTeachingPlanView = null;
    txtMoreTeachingPlanView.setOnClickListener(null);
    txtMoreTeachingPlanView = null;
    txtDiscussView.setOnClickListener(null);
    txtDiscussView = null;
    txtMoreDiscussView.setOnClickListener(null);
    txtMoreDiscussView = null;
    txtMoreMembersView.setOnClickListener(null);
    txtMoreMembersView = null;
    txtNoticeMoreView.setOnClickListener(null);
    txtNoticeMoreView = null;
  }
}
