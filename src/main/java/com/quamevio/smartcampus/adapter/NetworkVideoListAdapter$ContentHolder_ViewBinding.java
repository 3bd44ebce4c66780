/*
 * Connects the eleven text fields of NetworkVideoListAdapter.ContentHolder to the views of an
 * inflated content layout and clears them again. ButterKnife.bind, called in the holder's
 * constructor, creates this object by the holder's class name plus "_ViewBinding". The constructor
 * fills every field, and unbind may be called only once.
 */
package com.quamevio.smartcampus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class NetworkVideoListAdapter$ContentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a repeated unbind is caught.
   */
  private NetworkVideoListAdapter.ContentHolder target;

  /**
   * Every lookup throws with a message naming the field if source lacks that id or the view is not
   * a TextView.
   */
  @UiThread
  public NetworkVideoListAdapter$ContentHolder_ViewBinding(
      NetworkVideoListAdapter.ContentHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'tvCreatorName'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUsers = Utils.findRequiredViewAsType(source, R.id.tv_users, "field 'tvUsers'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tvTimeZone'", TextView.class);
    target.tvStandardName = Utils.findRequiredViewAsType(source, R.id.tv_standard_name, "field 'tvStandardName'", TextView.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", TextView.class);
    target.tvScoreType = Utils.findRequiredViewAsType(source, R.id.tv_score_type, "field 'tvScoreType'", TextView.class);
    target.tvPublicFlagStr = Utils.findRequiredViewAsType(source, R.id.tv_public_flag_str, "field 'tvPublicFlagStr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkVideoListAdapter.ContentHolder target = this.target;
    // A second unbind sees target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the layout's views.
    target.tvName = null;
    target.tvCreatorName = null;
    target.tvCategory = null;
    target.tvCreateTime = null;
    target.tvScore = null;
    target.tvUsers = null;
    target.tvTimeZone = null;
    target.tvStandardName = null;
    target.tvProfile = null;
    target.tvScoreType = null;
    target.tvPublicFlagStr = null;
  }
}
