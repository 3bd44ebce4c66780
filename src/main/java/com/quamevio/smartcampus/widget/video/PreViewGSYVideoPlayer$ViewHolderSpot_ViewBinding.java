/*
 * Looks up the spot-preview holder's time text, preview image and comment text in the given view
 * through Butter Knife's required-view lookups, and nulls them again on unbind.
 */
package com.quamevio.smartcampus.widget.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class PreViewGSYVideoPlayer$ViewHolderSpot_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the bindings count as cleared, so a second unbind throws
   * IllegalStateException.
   */
  private PreViewGSYVideoPlayer.ViewHolderSpot target;

  public PreViewGSYVideoPlayer$ViewHolderSpot_ViewBinding(PreViewGSYVideoPlayer.ViewHolderSpot target,
      View source) {
    this.target = target;

    target.txtSpotTime = Utils.findRequiredViewAsType(source, R.id.txt_spot_time, "field 'txtSpotTime'", TextView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
    target.txtSpotComment = Utils.findRequiredViewAsType(source, R.id.txt_spot_comment, "field 'txtSpotComment'", TextView.class);
  }

  @Override
  public void unbind() {
    PreViewGSYVideoPlayer.ViewHolderSpot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSpotTime = null;
    target.previewImage = null;
    target.txtSpotComment = null;
  }
}
