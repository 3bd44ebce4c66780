/*
 * Connects the views of a ViewHolderMultimedia row to its fields and later lets them go. The
 * constructor finds each view in source by id and casts it to the field's type. unbind sets the
 * same fields to null, so the holder no longer points at those views. Each instance can be unbound
 * once; a second call throws.
 */
package com.quamevio.smartcampus.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;

public class ViewHolderMultimedia_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which also records that the bindings are
   * cleared.
   */
  private ViewHolderMultimedia target;

  public ViewHolderMultimedia_ViewBinding(ViewHolderMultimedia target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // belongs to a view of another type, so every id here must exist in the bound layout.
    target.txtHtmlContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtHtmlContent'", TextView.class);
    target.ninePhotoLayout = Utils.findRequiredViewAsType(source, R.id.img_photoLayout, "field 'ninePhotoLayout'", BGASortableNinePhotoLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'videoPlayer'", PreViewGSYVideoPlayer.class);
    target.icDeleteVideo = Utils.findRequiredViewAsType(source, R.id.ic_delete_video, "field 'icDeleteVideo'", ImageView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
    target.icLink = Utils.findRequiredViewAsType(source, R.id.ic_link, "field 'icLink'", ImageView.class);
    target.txtLinkContent = Utils.findRequiredViewAsType(source, R.id.txt_link_content, "field 'txtLinkContent'", TextView.class);
    target.txtLink = Utils.findRequiredViewAsType(source, R.id.txt_link, "field 'txtLink'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.icDeleteLink = Utils.findRequiredViewAsType(source, R.id.ic_delete_link, "field 'icDeleteLink'", ImageView.class);
    target.layoutLinkFile = Utils.findRequiredViewAsType(source, R.id.layout_link_file, "field 'layoutLinkFile'", RelativeLayout.class);
    target.layoutDiscover = Utils.findRequiredViewAsType(source, R.id.layout_discover, "field 'layoutDiscover'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the fields be cleared after this.target is set to null; a
    // second call then finds null and throws.
    ViewHolderMultimedia target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the holder keeps no references to the bound
    // views.
    target.txtHtmlContent = null;
    target.ninePhotoLayout = null;
    target.videoPlayer = null;
    target.icDeleteVideo = null;
    target.layoutVideo = null;
    target.icAdd = null;
    target.icLink = null;
    target.txtLinkContent = null;
    target.txtLink = null;
    target.layoutContent = null;
    target.icDeleteLink = null;
    target.layoutLinkFile = null;
    target.layoutDiscover = null;
  }
}
