/*
 * Builds the custom top bar for an activity's ActionBar. The three non-deprecated setActionbar
 * overloads inflate layout_bar, wrap it in a ViewHolderBar, fill in the title and the optional
 * right-hand text and listeners, then install the view as the ActionBar's full-size custom view.
 * The last view and holder built stay in static fields, so getViewHolderBar and getMenuText refer
 * to the most recent bar. getMenuText throws NullPointerException if no bar has been built yet.
 * The two deprecated overloads use a different layout and leave those static fields untouched.
 */
package com.quamevio.smartcampus.comment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class CustomeActionbar {
    /**
     * Overwritten by every non-deprecated setActionbar call, so only one bar is tracked at a time.
     */
    private static View barView;
    private static ViewHolderBar viewHolderBar;

    public static ViewHolderBar getViewHolderBar() {
        return viewHolderBar;
    }

    public static TextView getMenuText() {
        return viewHolderBar.txtRight;
    }

    /**
     * 自定义顶部标题栏
     *
     * @param context Context
     * @param actionBar ActionBar
     * @param barTitle CharSequence
     */
    public static ViewHolderBar setActionbar(Context context, ActionBar actionBar,CharSequence barTitle) {
        // Inflated with no parent, so the view takes its size from the MATCH_PARENT LayoutParams
        // passed to setCustomView below.
        barView = LayoutInflater.from(context).inflate(R.layout.layout_bar, null, false);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        viewHolderBar = new ViewHolderBar((Activity) context,barView);

        viewHolderBar.txtTitle.setText(barTitle);

        // No back listener is supplied to this overload, so tapping the left image finishes the
        // activity.
        viewHolderBar.imgLeft.setOnClickListener(view -> ((Activity) context).finish());

        // The ActionBar shows a custom view only while its show-custom display option is on, so
        // this call is needed for the bar to appear.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(barView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return viewHolderBar;
    }

    /**
     * 自定义顶部标题栏
     *
     * @param context Context
     * @param actionBar ActionBar
     * @param barTitle CharSequence
     * @param menuTxt CharSequence
     */
    public static void setActionbar(Context context, ActionBar actionBar, CharSequence barTitle,CharSequence menuTxt,
                                   View.OnClickListener submit,View.OnClickListener back) {
        // Back behaviour here comes entirely from the back listener; the activity finishes only if
        // that listener finishes it.
        barView = LayoutInflater.from(context).inflate(R.layout.layout_bar, null, false);
        viewHolderBar = new ViewHolderBar((Activity) context,barView);

        viewHolderBar.txtTitle.setText(barTitle);
        viewHolderBar.txtRight.setText(menuTxt);
        viewHolderBar.txtRight.setOnClickListener(submit);
        viewHolderBar.imgLeft.setOnClickListener(back);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(barView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }

    /**
     * 自定义顶部标题栏
     *
     * @param context Context
     * @param actionBar ActionBar
     * @param barTitle CharSequence
     * @param menuTxt CharSequence
     */
    public static void setActionbar(Context context, ActionBar actionBar, CharSequence barTitle,CharSequence menuTxt,
                                    View.OnClickListener submit) {
        barView = LayoutInflater.from(context).inflate(R.layout.layout_bar, null, false);
        viewHolderBar = new ViewHolderBar((Activity) context,barView);

        viewHolderBar.txtTitle.setText(barTitle);
        viewHolderBar.txtRight.setText(menuTxt);
        // The right-hand text gets the submit listener, while the left image falls back to
        // finishing the activity, as in the title-only overload.
        viewHolderBar.txtRight.setOnClickListener(submit);

        viewHolderBar.imgLeft.setOnClickListener(view -> ((Activity)context).finish());

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(barView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }

    /**
     * 自定义顶部标题栏
     *
     * @param actionBar android.app.ActionBar
     * @param barTitle  CharSequence
     */
    @Deprecated
    public static void setActionbar(android.app.ActionBar actionBar, CharSequence barTitle) {
        // Does nothing when the activity has no ActionBar. Otherwise it hides the default title,
        // shows the back indicator and puts the title into the customeactionbar layout.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.customeactionbar);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.actionbar_back);
            ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).setText(barTitle);
        }
    }

    /**
     * 自定义顶部标题栏
     *
     * @param actionBar ActionBar
     * @param barTitle  CharSequence
     */
    @Deprecated
    public static void setActionbar(ActionBar actionBar, CharSequence barTitle) {
        // Runs the same steps as the overload above, for the support-library ActionBar type.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.customeactionbar);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.actionbar_back);
            ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).setText(barTitle);
        }
    }
}
