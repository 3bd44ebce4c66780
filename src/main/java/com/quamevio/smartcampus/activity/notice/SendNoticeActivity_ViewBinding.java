/*
 * Connects the notice-composing screen to its layout through ButterKnife. The constructor looks up
 * each required view by id and stores it in the activity's fields. It attaches click listeners to
 * the add icon, the close icon, the grade row and the user row, and all four forward to the
 * activity's single onViewClicked handler. Those four views are also kept in this object so that
 * unbind can detach their listeners. unbind clears every field it filled and can succeed only
 * once; a second call throws.
 */
package com.quamevio.smartcampus.activity.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quamevio.smartcampus.R;

public class SendNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SendNoticeActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the three View fields
   * below.
   */
  private View icAddView;

  private View icCloseView;

  private View layoutGradeView;

  private View layoutUserView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content view.
   */
  public SendNoticeActivity_ViewBinding(SendNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendNoticeActivity_ViewBinding(final SendNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another class, so a layout change fails at bind time rather than as a
    // later NullPointerException.
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_add, "field 'icAdd' and method 'onViewClicked'");
    target.icAdd = Utils.castView(view, R.id.ic_add, "field 'icAdd'", ImageView.class);
    icAddView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onViewClicked once; the handler tells the four views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icFile = Utils.findRequiredViewAsType(source, R.id.ic_file, "field 'icFile'", ImageView.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'txtFileName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    icCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgPhotoLayout = Utils.findRequiredViewAsType(source, R.id.img_photoLayout, "field 'imgPhotoLayout'", BGASortableNinePhotoLayout.class);
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.layout_file, "field 'layoutFile'", RelativeLayout.class);
    target.txtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'txtGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_grade, "field 'layoutGrade' and method 'onViewClicked'");
    target.layoutGrade = Utils.castView(view, R.id.layout_grade, "field 'layoutGrade'", LinearLayout.class);
    layoutGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtUset = Utils.findRequiredViewAsType(source, R.id.txt_uset, "field 'txtUset'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    layoutUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SendNoticeActivity target = this.target;
    // Clearing target first makes any later unbind hit this guard and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edTitle = null;
    target.edContent = null;
    target.txtCount = null;
    target.icAdd = null;
    target.icFile = null;
    target.txtFileName = null;
    target.icClose = null;
    target.imgPhotoLayout = null;
    target.layoutFile = null;
    target.txtGrade = null;
    target.layoutGrade = null;
    target.txtUset = null;
    target.layoutUser = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the activity.
    icAddView.setOnClickListener(null);
    icAddView = null;
    icCloseView.setOnClickListener(null);
    icCloseView = null;
    layoutGradeView.setOnClickListener(null);
    layoutGradeView = null;
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
  }
}
