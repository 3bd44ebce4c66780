/*
 * Binds the lesson detail fragment's views by id into its fields and routes clicks on six of them
 * to a single onViewClicked handler, which tells them apart by the clicked view's id. Every lookup
 * is required, so a missing id or a view of the wrong type throws at bind time instead of leaving
 * a null field. The six clickable views are also kept here so unbind can detach their listeners.
 * unbind clears every bound field on the fragment and may be called only once.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;
import com.quamevio.smartcampus.widget.DownlaodProgressbar;
import com.quamevio.smartcampus.widget.FlowLayout;
import com.quamevio.smartcampus.widget.RoundImageView;

public class LessonDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LessonDetailFragment target;

  /**
   * These clickable views are held only so unbind can remove their listeners; the last two have no
   * matching field on the fragment.
   */
  private View icHeadClickView;
  private View txtUserNameClickView;
  private View txtAttentionClickView;
  private View layoutCollectClickView;
  private View layoutDownloadClickView;
  private View layoutAccessoryClickView;

  public LessonDetailFragment_ViewBinding(final LessonDetailFragment target, View source) {
    // The base binding handles the base fragment's own views before the lesson detail views are
    // looked up.
    super(target, source);

    this.target = target;

    target.txtLessonName = Utils.findRequiredViewAsType(source, R.id.txt_lesson_name, "field 'txtLessonName'", TextView.class);
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flLabel'", FlowLayout.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'txtClass'", TextView.class);
    target.txtLearnCount = Utils.findRequiredViewAsType(source, R.id.txt_learn_count, "field 'txtLearnCount'", TextView.class);
    View view;
    // The head image, user name, attention text and collect layout are both stored on the fragment
    // and wired to the click handler, so each is found once and then cast to its field type.
    view = Utils.findRequiredView(source, R.id.ic_head, "field 'icHead' and method 'onViewClicked'");
    target.icHead = Utils.castView(view, R.id.ic_head, "field 'icHead'", RoundImageView.class);
    icHeadClickView = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName' and method 'onViewClicked'");
    target.txtUserName = Utils.castView(view, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    txtUserNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_attention, "field 'txtAttention' and method 'onViewClicked'");
    target.txtAttention = Utils.castView(view, R.id.txt_attention, "field 'txtAttention'", TextView.class);
    txtAttentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtLessonIntro = Utils.findRequiredViewAsType(source, R.id.txt_lesson_intro, "field 'txtLessonIntro'", TextView.class);
    target.txtLessonNotice = Utils.findRequiredViewAsType(source, R.id.txt_lesson_notice, "field 'txtLessonNotice'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", DownlaodProgressbar.class);
    target.icDownload = Utils.findRequiredViewAsType(source, R.id.icDownload, "field 'icDownload'", ImageView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutCollect, "field 'layoutCollect' and method 'onViewClicked'");
    target.layoutCollect = Utils.castView(view, R.id.layoutCollect, "field 'layoutCollect'", LinearLayout.class);
    layoutCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icCollect = Utils.findRequiredViewAsType(source, R.id.icCollect, "field 'icCollect'", ImageView.class);
    target.txtCollect = Utils.findRequiredViewAsType(source, R.id.txtCollect, "field 'txtCollect'", TextView.class);
    // The download and accessory layouts are click targets only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.layoutDownload, "method 'onViewClicked'");
    layoutDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAccessory, "method 'onViewClicked'");
    layoutAccessoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LessonDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLessonName = null;
    target.flLabel = null;
    target.txtClass = null;
    target.txtLearnCount = null;
    target.icHead = null;
    target.txtUserName = null;
    target.txtAttention = null;
    target.txtLessonIntro = null;
    target.txtLessonNotice = null;
    target.progressView = null;
    target.icDownload = null;
    target.txtDownload = null;
    target.layoutCollect = null;
    target.icCollect = null;
    target.txtCollect = null;

    // The listeners capture the fragment, so they are removed here; otherwise a view outliving the
    // binding would still reference it.
    icHeadClickView.setOnClickListener(null);
    icHeadClickView = null;
    txtUserNameClickView.setOnClickListener(null);
    txtUserNameClickView = null;
    txtAttentionClickView.setOnClickListener(null);
    txtAttentionClickView = null;
    layoutCollectClickView.setOnClickListener(null);
    layoutCollectClickView = null;
    layoutDownloadClickView.setOnClickListener(null);
    layoutDownloadClickView = null;
    layoutAccessoryClickView.setOnClickListener(null);
    layoutAccessoryClickView = null;

    // Base fields are released last, after this class's own.
    super.unbind();
  }
}
