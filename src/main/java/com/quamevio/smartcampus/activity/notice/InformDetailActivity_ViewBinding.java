/*
 * Connects InformDetailActivity's view fields to views found under a layout root, and sends clicks
 * on the user and read-count texts to onViewClicked. Each required lookup throws if its id is
 * missing, and the message names the field. unbind reverses the whole setup exactly once.
 */
package com.quamevio.smartcampus.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quamevio.smartcampus.R;

public class InformDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null in unbind so that a second unbind call can be
   * detected.
   */
  private InformDetailActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View txtInformUserView;
  private View txtInformReadView;

  public InformDetailActivity_ViewBinding(InformDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public InformDetailActivity_ViewBinding(final InformDetailActivity target, View source) {
    this.target = target;

    target.txtInformTitle = Utils.findRequiredViewAsType(source, R.id.txt_inform_title, "field 'txtInformTitle'", TextView.class);
    target.recyclerViewCate = Utils.findRequiredViewAsType(source, R.id.recyclerview_cate, "field 'recyclerViewCate'", RecyclerView.class);
    // One local variable is reused for both clickable views: it is first found as a plain View,
    // then cast and stored.
    View view;
    view = Utils.findRequiredView(source, R.id.txt_inform_user, "field 'txtInformUser' and method 'onViewClicked'");
    target.txtInformUser = Utils.castView(view, R.id.txt_inform_user, "field 'txtInformUser'", TextView.class);
    txtInformUserView = view;
    // The debouncing listener passes only one of several rapid taps on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtInformDate = Utils.findRequiredViewAsType(source, R.id.txt_inform_date, "field 'txtInformDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_inform_read, "field 'txtInformRead' and method 'onViewClicked'");
    target.txtInformRead = Utils.castView(view, R.id.txt_inform_read, "field 'txtInformRead'", TextView.class);
    txtInformReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.imgPhotoLayout = Utils.findRequiredViewAsType(source, R.id.img_photoLayout, "field 'imgPhotoLayout'", BGASortableNinePhotoLayout.class);
    target.icFile = Utils.findRequiredViewAsType(source, R.id.ic_file, "field 'icFile'", ImageView.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'txtFileName'", TextView.class);
    target.txtFileSize = Utils.findRequiredViewAsType(source, R.id.txt_file_size, "field 'txtFileSize'", TextView.class);
    // The divider is bound as a plain View through an id from com.keyboard.view.R, since only its
    // visibility is changed.
    target.line = Utils.findRequiredView(source, com.keyboard.view.R.id.line, "field 'line'");
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.layout_file, "field 'layoutFile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InformDetailActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInformTitle = null;
    target.recyclerViewCate = null;
    target.txtInformUser = null;
    target.txtInformDate = null;
    target.txtInformRead = null;
    target.txtContent = null;
    target.imgPhotoLayout = null;
    target.icFile = null;
    target.txtFileName = null;
    target.txtFileSize = null;
    target.line = null;
    target.layoutFile = null;

    // Listeners are removed before the saved view references are dropped.
    txtInformUserView.setOnClickListener(null);
    txtInformUserView = null;
    txtInformReadView.setOnClickListener(null);
    txtInformReadView = null;
  }
}
