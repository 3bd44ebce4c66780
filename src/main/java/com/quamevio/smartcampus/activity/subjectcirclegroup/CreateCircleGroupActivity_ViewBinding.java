/*
 * Wires the views of the circle-group creation screen into CreateCircleGroupActivity's fields and
 * sends clicks on three of those views to the activity's click method. The constructor looks up
 * each view under the given root, casts it to the field's type, and keeps the three clickable
 * views in its own fields. unbind later uses those fields to detach the listeners. unbind clears
 * the activity's view fields and can run only once per binding.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quamevio.smartcampus.R;

public class CreateCircleGroupActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; null means unbind has already run.
   */
  private CreateCircleGroupActivity target;

  /**
   * This field and the two after it keep the clickable views so unbind can remove their listeners,
   * even for views the activity has no field for.
   */
  private View selectLinearLayoutView;

  private View uploadImgView;

  private View view2131297754;

  @UiThread
  public CreateCircleGroupActivity_ViewBinding(CreateCircleGroupActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCircleGroupActivity_ViewBinding(final CreateCircleGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field or method in that error.
    target.iconWarning1 = Utils.findRequiredViewAsType(source, R.id.icon_warning1, "field 'iconWarning1'", ImageView.class);
    target.editCircleGroupName = Utils.findRequiredViewAsType(source, R.id.editCircleGroupName, "field 'editCircleGroupName'", EditText.class);
    target.iconWarning2 = Utils.findRequiredViewAsType(source, R.id.icon_warning2, "field 'iconWarning2'", ImageView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    // The view is found once as a plain View and then cast, so the same instance fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.select_linearLayout, "field 'selectLinearLayout' and method 'click'");
    target.selectLinearLayout = Utils.castView(view, R.id.select_linearLayout, "field 'selectLinearLayout'", LinearLayout.class);
    selectLinearLayoutView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same click method with the clicked view, so click must tell
        // them apart by id.
        target.click(p0);
      }
    });
    target.iconWarning3 = Utils.findRequiredViewAsType(source, R.id.icon_warning3, "field 'iconWarning3'", ImageView.class);
    target.recyclerTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_teacher, "field 'recyclerTeacher'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.uploadImg, "field 'uploadImg' and method 'click'");
    target.uploadImg = Utils.castView(view, R.id.uploadImg, "field 'uploadImg'", LinearLayout.class);
    uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.imgPhotoLayout = Utils.findRequiredViewAsType(source, R.id.img_photoLayout, "field 'imgPhotoLayout'", BGASortableNinePhotoLayout.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'previewLayout'", ConstraintLayout.class);
    // txt_upload has no field in the activity; the view is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_upload, "method 'click'");
    view2131297754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCircleGroupActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    target.iconWarning1 = null;
    target.editCircleGroupName = null;
    target.iconWarning2 = null;
    target.txtSubject = null;
    target.selectLinearLayout = null;
    target.iconWarning3 = null;
    target.recyclerTeacher = null;
    target.uploadImg = null;
    target.imgPhotoLayout = null;
    target.previewLayout = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    selectLinearLayoutView.setOnClickListener(null);
    selectLinearLayoutView = null;
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    view2131297754.setOnClickListener(null);
    view2131297754 = null;
  }
}
