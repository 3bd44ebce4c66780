/*
 * Binds the download screen's icon, file name and download label to FileDownloadActivity's fields
 * and sends taps on all three to its onViewClicked, which chooses preview or download by view id.
 * The views are also held here so that unbind can detach their listeners. After unbind the
 * activity's fields are null, and a second unbind throws.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class FileDownloadActivity_ViewBinding implements Unbinder {
  private FileDownloadActivity target;

  private View icLogoView;

  private View txtFileNameView;

  private View txtDownloadView;

  public FileDownloadActivity_ViewBinding(FileDownloadActivity target) {
    // Searches from the window's decor view, so the ids must be in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public FileDownloadActivity_ViewBinding(final FileDownloadActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.ic_logo, "field 'icLogo' and method 'onViewClicked'");
    target.icLogo = Utils.castView(view, R.id.ic_logo, "field 'icLogo'", ImageView.class);
    icLogoView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap on the
    // label starts a single permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_file_name, "field 'txtFileName' and method 'onViewClicked'");
    target.txtFileName = Utils.castView(view, R.id.txt_file_name, "field 'txtFileName'", TextView.class);
    txtFileNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_download, "field 'txtDownload' and method 'onViewClicked'");
    target.txtDownload = Utils.castView(view, R.id.txt_download, "field 'txtDownload'", TextView.class);
    txtDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FileDownloadActivity target = this.target;
    // Because target is nulled just below, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icLogo = null;
    target.txtFileName = null;
    target.txtDownload = null;

    icLogoView.setOnClickListener(null);
    icLogoView = null;
    txtFileNameView.setOnClickListener(null);
    txtFileNameView = null;
    txtDownloadView.setOnClickListener(null);
    txtDownloadView = null;
  }
}
