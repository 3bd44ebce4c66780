/*
 * Connects SettingActivity to its layout: it fills the three view fields and gives five menu rows
 * a debounced click listener. Each row's listener calls target.onViewClicked, which switches on
 * the view id. unbind undoes all of this, and a second call throws.
 */
package com.quamevio.smartcampus.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings were already cleared.
     */
    private SettingActivity target;

    /**
     * The row views are kept only so unbind can remove their listeners.
     */
    private View uiAccountSecurityView;
    private View uiNewsNotifyView;
    private View uiFeedbackView;
    private View uiAboutUpView;
    private View uiQuitView;

    /**
     * Uses the decor view as the search root, so setContentView must have run before this
     * constructor.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has another type;
        // the quoted text names the field in that error.
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
        target.layoutVersion = Utils.findRequiredViewAsType(source, R.id.layoutVersion, "field 'layoutVersion'", LinearLayout.class);
        target.txtProtocol = Utils.findRequiredViewAsType(source, R.id.txtProtocol, "field 'txtProtocol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.uiAccountSecurity, "method 'onViewClicked'");
        uiAccountSecurityView = view;
        // DebouncingOnClickListener drops further clicks on debounced views until it re-enables
        // them on the main thread, so a fast double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.uiNewsNotify, "method 'onViewClicked'");
        uiNewsNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.uiFeedback, "method 'onViewClicked'");
        uiFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.uiAboutUp, "method 'onViewClicked'");
        uiAboutUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.uiQuit, "method 'onViewClicked'");
        uiQuitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtVersion = null;
        target.layoutVersion = null;
        target.txtProtocol = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        uiAccountSecurityView.setOnClickListener(null);
        uiAccountSecurityView = null;
        uiNewsNotifyView.setOnClickListener(null);
        uiNewsNotifyView = null;
        uiFeedbackView.setOnClickListener(null);
        uiFeedbackView = null;
        uiAboutUpView.setOnClickListener(null);
        uiAboutUpView = null;
        uiQuitView.setOnClickListener(null);
        uiQuitView = null;
    }
}
