/*
 * ButterKnife binding for ViewHolderDiscover, built on the ViewHolderMultimedia binding. The
 * superclass constructor binds its views first, and this one then finds sixteen more views by id
 * and assigns them to the holder's fields. unbind clears its own sixteen fields and then calls the
 * superclass unbind, so both levels are released.
 */
package com.quamevio.smartcampus.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.DashLineView;
import com.quamevio.smartcampus.widget.RoundImageView;

public class ViewHolderDiscover_ViewBinding extends ViewHolderMultimedia_ViewBinding {
    /**
     * Typed as ViewHolderDiscover so that the subclass fields can be set without a cast.
     */
    private ViewHolderDiscover target;

    public ViewHolderDiscover_ViewBinding(ViewHolderDiscover target, View source) {
        // The superclass binding runs first, so a missing id there throws before any field here is
        // set.
        super(target, source);
        this.target = target;

        target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", RoundImageView.class);
        target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.icLike = Utils.findRequiredViewAsType(source, R.id.ic_like, "field 'icLike'", ImageView.class);
        target.icReview = Utils.findRequiredViewAsType(source, R.id.ic_review, "field 'icReview'", ImageView.class);
        // Each expected class must match the view in the layout, or the lookup throws. For
        // example, ic_class must be a TextView and mydynamic_arrow an AppCompatImageView.
        target.icClass = Utils.findRequiredViewAsType(source, R.id.ic_class, "field 'icClass'", TextView.class);
        target.layoutLikeUser = Utils.findRequiredViewAsType(source, R.id.layout_like_user, "field 'layoutLikeUser'", LinearLayout.class);
        target.txtLikeUser = Utils.findRequiredViewAsType(source, R.id.txt_like_user, "field 'txtLikeUser'", TextView.class);
        target.layout_dis_comment = Utils.findRequiredViewAsType(source, R.id.layout_dis_comment, "field 'layout_dis_comment'", LinearLayout.class);
        // The id is looked up as spelled here, recyler_comment, so the layout must use that exact
        // id.
        target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyler_comment, "field 'recyclerComment'", RecyclerView.class);
        target.lineDash = Utils.findRequiredViewAsType(source, R.id.line_dash, "field 'lineDash'", DashLineView.class);
        target.layoutExpend = Utils.findRequiredViewAsType(source, R.id.layout_expend, "field 'layoutExpend'", LinearLayout.class);
        target.txtExpend = Utils.findRequiredViewAsType(source, R.id.txt_expend, "field 'txtExpend'", TextView.class);
        target.icExpendIndicator = Utils.findRequiredViewAsType(source, R.id.ic_expend_indicator, "field 'icExpendIndicator'", ImageView.class);
        target.myDynamicArrow = Utils.findRequiredViewAsType(source, R.id.mydynamic_arrow, "field 'myDynamicArrow'", AppCompatImageView.class);
        target.dynamicPrivate = Utils.findRequiredViewAsType(source, R.id.mydynamic_private, "field 'dynamicPrivate'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ViewHolderDiscover target = this.target;
        // Throws on a second unbind, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icHead = null;
        target.txtUsername = null;
        target.txtDate = null;
        target.icLike = null;
        target.icReview = null;
        target.icClass = null;
        target.layoutLikeUser = null;
        target.txtLikeUser = null;
        target.layout_dis_comment = null;
        target.recyclerComment = null;
        target.lineDash = null;
        target.layoutExpend = null;
        target.txtExpend = null;
        target.icExpendIndicator = null;
        target.myDynamicArrow = null;
        target.dynamicPrivate = null;

        // Runs last, after this level's fields are cleared, so the superclass can clear its own
        // bindings.
        super.unbind();
    }
}
