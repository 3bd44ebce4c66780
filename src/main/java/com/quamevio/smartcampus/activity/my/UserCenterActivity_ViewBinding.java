/*
 * Wires the user-centre screen's views into a UserCenterActivity and releases them again. The
 * constructor looks up each view by id under a source view and stores it in the activity's fields.
 * It also attaches a debouncing click listener to the five ll_* rows, and each listener forwards
 * the click to target.onViewClicked. Between the constructor and unbind, the binding holds the
 * target and the five clicked views. unbind nulls the fields and detaches the listeners, and it
 * may run only once per binding.
 */
package com.quamevio.smartcampus.activity.my;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.quamevio.smartcampus.widget.FlowLayout;
import com.quamevio.smartcampus.widget.NiceImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind nulls it, which is how a second
   * unbind is detected.
   */
  private UserCenterActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to. The other
   * four *ClickView fields do the same for their rows.
   */
  private View llLessonClickView;

  private View llResourceClickView;

  private View llDiaryClickView;

  private View llAttentionClickView;

  private View llFanClickView;

  /**
   * Searches the whole window, because the decor view is the root of the activity's view tree. Any
   * id in the content layout can be found from it, so the activity must already have set its
   * content view or the lookups fail.
   */
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // exception message includes the quoted description, so a layout change surfaces here rather
    // than as a null field later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageCollapsing = Utils.findRequiredViewAsType(source, R.id.image_collapsing, "field 'imageCollapsing'", ImageView.class);
    target.txtTitleName = Utils.findRequiredViewAsType(source, R.id.txt_title_name, "field 'txtTitleName'", TextView.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", NiceImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.txtAutograph = Utils.findRequiredViewAsType(source, R.id.txt_autograph, "field 'txtAutograph'", TextView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flLabel'", FlowLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'imgMsg'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.imgAtte = Utils.findRequiredViewAsType(source, R.id.img_atte, "field 'imgAtte'", ImageView.class);
    target.tvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLesson'", TextView.class);
    // A plain View lookup with no cast, so any widget type may carry this id.
    target.vLesson = Utils.findRequiredView(source, R.id.v_lesson, "field 'vLesson'");
    // Lookup and cast are split because the same object becomes the LinearLayout field and also
    // receives the listener. The description names both the field and the click method, so a
    // failure message covers both uses.
    view = Utils.findRequiredView(source, R.id.ll_lesson, "field 'llLesson' and method 'onViewClicked'");
    target.llLesson = Utils.castView(view, R.id.ll_lesson, "field 'llLesson'", LinearLayout.class);
    llLessonClickView = view;
    // The debouncing listener suppresses repeated clicks in quick succession. All five rows share
    // one handler, which receives the clicked view and must tell the rows apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
    target.vResource = Utils.findRequiredView(source, R.id.v_resource, "field 'vResource'");
    view = Utils.findRequiredView(source, R.id.ll_resource, "field 'llResource' and method 'onViewClicked'");
    target.llResource = Utils.castView(view, R.id.ll_resource, "field 'llResource'", LinearLayout.class);
    llResourceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiary = Utils.findRequiredViewAsType(source, R.id.tv_diary, "field 'tvDiary'", TextView.class);
    target.vDiary = Utils.findRequiredView(source, R.id.v_diary, "field 'vDiary'");
    view = Utils.findRequiredView(source, R.id.ll_diary, "field 'llDiary' and method 'onViewClicked'");
    target.llDiary = Utils.castView(view, R.id.ll_diary, "field 'llDiary'", LinearLayout.class);
    llDiaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.vAttention = Utils.findRequiredView(source, R.id.v_attention, "field 'vAttention'");
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onViewClicked'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    llAttentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tvFan'", TextView.class);
    target.vFan = Utils.findRequiredView(source, R.id.v_fan, "field 'vFan'");
    view = Utils.findRequiredView(source, R.id.ll_fan, "field 'llFan' and method 'onViewClicked'");
    target.llFan = Utils.castView(view, R.id.ll_fan, "field 'llFan'", LinearLayout.class);
    llFanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.enhance_tab_layout, "field 'enhanceTabLayout'", EnhanceTabLayout.class);
    target.mImgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'mImgReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // The first call nulls this.target, so a repeat call throws here instead of touching an
    // activity whose bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so code running after
    // unbind sees null rather than a detached view.
    target.toolbar = null;
    target.imageCollapsing = null;
    target.txtTitleName = null;
    target.icHead = null;
    target.txtName = null;
    target.txtNickname = null;
    target.appbar = null;
    target.viewpager = null;
    target.txtAutograph = null;
    target.rvLabel = null;
    target.layoutHead = null;
    target.flLabel = null;
    target.imgBack = null;
    target.imgMsg = null;
    target.imgEdit = null;
    target.imgAtte = null;
    target.tvLesson = null;
    target.vLesson = null;
    target.llLesson = null;
    target.tvResource = null;
    target.vResource = null;
    target.llResource = null;
    target.tvDiary = null;
    target.vDiary = null;
    target.llDiary = null;
    target.tvAttention = null;
    target.vAttention = null;
    target.llAttention = null;
    target.tvFan = null;
    target.vFan = null;
    target.llFan = null;
    target.enhanceTabLayout = null;
    target.mImgReport = null;

    // Each anonymous listener captures the target. Removing the listeners stops the views from
    // keeping the activity reachable.
    llLessonClickView.setOnClickListener(null);
    llLessonClickView = null;
    llResourceClickView.setOnClickListener(null);
    llResourceClickView = null;
    llDiaryClickView.setOnClickListener(null);
    llDiaryClickView = null;
    llAttentionClickView.setOnClickListener(null);
    llAttentionClickView = null;
    llFanClickView.setOnClickListener(null);
    llFanClickView = null;
  }
}
