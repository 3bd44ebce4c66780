/*
 * Connects each of the eleven text fields of NetworkTeachingVideoAdapter.ContentHolder to its view
 * inside an inflated detail-row layout, and later releases them. The constructor runs when the
 * holder's constructor calls ButterKnife.bind, which finds this class by the holder's class name
 * plus "_ViewBinding". It fills every field from the given root view, and unbind may then be
 * called once, leaving all fields null.
 */
package com.quamevio.smartcampus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class NetworkTeachingVideoAdapter$ContentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null so that a repeated unbind can be detected.
   */
  private NetworkTeachingVideoAdapter.ContentHolder target;

  /**
   * Each lookup searches source by resource id and throws with a message naming the field if the
   * view is missing or is not a TextView, so the row layout must contain all eleven ids.
   */
  @UiThread
  public NetworkTeachingVideoAdapter$ContentHolder_ViewBinding(
      NetworkTeachingVideoAdapter.ContentHolder target, View source) {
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
    NetworkTeachingVideoAdapter.ContentHolder target = this.target;
    // A second call finds target already null and throws rather than silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views after unbinding.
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
