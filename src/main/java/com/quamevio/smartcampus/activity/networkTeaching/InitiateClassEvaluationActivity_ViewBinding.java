/*
 * Connects the views of the activity's layout to the activity's fields and sends their clicks to
 * it. The constructor looks up each view by resource id under a source view, checks its widget
 * type and stores it in a field of the target. Nine views also get a debouncing click listener
 * that forwards the click to target.onViewClicked, and these views are kept here as well. unbind
 * reverses all of this and may be called only once.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class InitiateClassEvaluationActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound, set to null by unbind; a null value is the sign that bindings were
     * already cleared.
     */
    private InitiateClassEvaluationActivity target;

    /**
     * The nine views that got click listeners are held here, not only on the target, so unbind can
     * still reach them after the target's fields are nulled.
     */
    private View imgBackView;
    private View txtMenuView;
    private View btnAddVideoView;
    private View llStartTimeView;
    private View llEndTimeView;
    private View btnAddUserView;
    private View llStandardView;
    private View llScoreTypeView;
    private View llPublicFlagView;

    public InitiateClassEvaluationActivity_ViewBinding(InitiateClassEvaluationActivity target) {
        // Searches the whole window from the decor view, so the activity's content must be set
        // before this runs or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any listed id missing under source, or a view of another widget class, makes the lookup
     * throw, so layout and fields must agree on every id.
     */
    public InitiateClassEvaluationActivity_ViewBinding(final InitiateClassEvaluationActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message when the id is not found; it does
        // not change what is looked up.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // ButterKnife's debouncing listener drops a click that comes before the re-enable from an
        // earlier click has run on the main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same method with the clicked view, so onViewClicked
                // must tell them apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
        target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
        txtMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler use one call that both finds and casts the view, and no
        // extra reference is kept because there is no listener to remove later.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etProfile = Utils.findRequiredViewAsType(source, R.id.et_profile, "field 'etProfile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_add_video, "field 'btnAddVideo' and method 'onViewClicked'");
        target.btnAddVideo = Utils.castView(view, R.id.btn_add_video, "field 'btnAddVideo'", Button.class);
        btnAddVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'etStartTime'", EditText.class);
        // The wrapping layout takes the click, and the time EditText inside it is only bound as a
        // field, so picking a start time depends on the row's handler.
        view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        llStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etEndTime = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'etEndTime'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        llEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_user, "field 'btnAddUser' and method 'onViewClicked'");
        target.btnAddUser = Utils.castView(view, R.id.btn_add_user, "field 'btnAddUser'", Button.class);
        btnAddUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The standard, score type and public flag rows follow the same pattern as the time rows:
        // a clickable LinearLayout around an EditText that shows the value.
        target.etStandard = Utils.findRequiredViewAsType(source, R.id.et_standard, "field 'etStandard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_standard, "field 'llStandard' and method 'onViewClicked'");
        target.llStandard = Utils.castView(view, R.id.ll_standard, "field 'llStandard'", LinearLayout.class);
        llStandardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etScoreType = Utils.findRequiredViewAsType(source, R.id.et_score_type, "field 'etScoreType'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_score_type, "field 'llScoreType' and method 'onViewClicked'");
        target.llScoreType = Utils.castView(view, R.id.ll_score_type, "field 'llScoreType'", LinearLayout.class);
        llScoreTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPublicFlag = Utils.findRequiredViewAsType(source, R.id.et_public_flag, "field 'etPublicFlag'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_public_flag, "field 'llPublicFlag' and method 'onViewClicked'");
        target.llPublicFlag = Utils.castView(view, R.id.ll_public_flag, "field 'llPublicFlag'", LinearLayout.class);
        llPublicFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The rest are plain lookups for containers and labels that the activity fills or shows at
        // run time, such as the grid that holds the added users.
        target.llAddVideo = Utils.findRequiredViewAsType(source, R.id.ll_add_video, "field 'llAddVideo'", LinearLayout.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
        target.tvScoreType = Utils.findRequiredViewAsType(source, R.id.tv_score_type, "field 'tvScoreType'", TextView.class);
        target.tvPublicFlag = Utils.findRequiredViewAsType(source, R.id.tv_public_flag, "field 'tvPublicFlag'", TextView.class);
        // Bindings are set in layout order. If an earlier lookup throws, target fields after that
        // point keep whatever values they had.
        target.glAddUser = Utils.findRequiredViewAsType(source, R.id.gl_add_user, "field 'glAddUser'", GridLayout.class);
    }

    @Override
    public void unbind() {
        InitiateClassEvaluationActivity target = this.target;
        // A second unbind, for example from two teardown paths, fails here instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the instance is marked as unbound even though
        // the view references are released further down.
        this.target = null;

        // Nulling the target's fields lets the activity's views be freed even if this binding
        // object is still held somewhere.
        target.imgBack = null;
        target.txtMenu = null;
        target.txtTitle = null;
        target.etName = null;
        target.etProfile = null;
        target.btnAddVideo = null;
        target.etStartTime = null;
        target.llStartTime = null;
        target.etEndTime = null;
        target.llEndTime = null;
        target.btnAddUser = null;
        target.etStandard = null;
        target.llStandard = null;
        target.etScoreType = null;
        target.llScoreType = null;
        target.etPublicFlag = null;
        target.llPublicFlag = null;
        target.llAddVideo = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tvStandard = null;
        target.tvScoreType = null;
        target.tvPublicFlag = null;
        target.glAddUser = null;

        // Removing each listener drops the anonymous class, which captures target, so a view that
        // outlives the activity no longer keeps it reachable.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        txtMenuView.setOnClickListener(null);
        txtMenuView = null;
        btnAddVideoView.setOnClickListener(null);
        btnAddVideoView = null;
        llStartTimeView.setOnClickListener(null);
        llStartTimeView = null;
        llEndTimeView.setOnClickListener(null);
        llEndTimeView = null;
        btnAddUserView.setOnClickListener(null);
        btnAddUserView = null;
        llStandardView.setOnClickListener(null);
        llStandardView = null;
        llScoreTypeView.setOnClickListener(null);
        llScoreTypeView = null;
        llPublicFlagView.setOnClickListener(null);
        llPublicFlagView = null;
    }
}
