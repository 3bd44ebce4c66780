/*
 * Binds DiscoverSendActivity's views from its inflated layout to the activity's fields and sends
 * taps on the send-range row and the menu text to the activity's onViewClicked. The lookups are
 * required, so the layout must exist before the constructor runs; unbind clears the fields and
 * listeners and works once only.
 */
package com.quamevio.smartcampus.activity.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class DiscoverSendActivity_ViewBinding implements Unbinder {
    private DiscoverSendActivity target;
    /**
     * These two fields keep the clicked views only so that unbind can remove their listeners.
     */
    private View view2131296947;
    private View view2131297849;

    public DiscoverSendActivity_ViewBinding(DiscoverSendActivity target) {
        // Looks up views from the window's decor view, so the activity must already have called
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public DiscoverSendActivity_ViewBinding(DiscoverSendActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, naming the field, when the id is
        // absent or the view has a different type.
        target.inContent = Utils.findRequiredViewAsType(source, R.id.in_content, "field 'inContent'", EditText.class);
        target.txtInCount = Utils.findRequiredViewAsType(source, R.id.txt_in_count, "field 'txtInCount'", TextView.class);
        target.txtSendRange = Utils.findRequiredViewAsType(source, R.id.txt_send_range, "field 'txtSendRange'", TextView.class);
        // The row is fetched uncast so that one instance can both fill the LinearLayout field and
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.layout_send_range, "field 'layoutSendRange' and method 'onViewClicked'");
        target.layoutSendRange = Utils.castView(view, R.id.layout_send_range, "field 'layoutSendRange'", LinearLayout.class);
        view2131296947 = view;
        // The debouncing listener drops taps that arrive before it has finished handling the
        // first, so a burst of taps reaches onViewClicked once. The activity tells the two sources
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutPhotoVideoLink = Utils.findRequiredViewAsType(source, R.id.layout_discover, "field 'layoutPhotoVideoLink'", RelativeLayout.class);
        // The menu text gets only a listener and no field on the activity.
        view = Utils.findRequiredView(source, R.id.txt_menu, "method 'onViewClicked'");
        view2131297849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiscoverSendActivity target = this.target;
        // target is cleared first, so a second unbind fails here instead of reaching the null
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inContent = null;
        target.txtInCount = null;
        target.txtSendRange = null;
        target.layoutSendRange = null;
        target.layoutPhotoVideoLink = null;

        // Removing the listeners releases the activity held by the anonymous listeners.
        view2131296947.setOnClickListener(null);
        view2131296947 = null;
        view2131297849.setOnClickListener(null);
        view2131297849 = null;
    }
}
