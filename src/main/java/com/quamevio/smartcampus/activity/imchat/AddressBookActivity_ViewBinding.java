/*
 * Connects AddressBookActivity's fields to views in a given root view and routes taps on seven of
 * them to its onViewClicked. The constructor looks up each required view by id, checks or casts
 * its type, and stores it on the activity; clickable views are also kept here so that unbind can
 * remove their listeners later. unbind may run only once and must run after construction, since it
 * clears both the activity fields and the kept views.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

/**
 * Holds the bound activity until unbind, which sets this reference to null.
 */
public class AddressBookActivity_ViewBinding implements Unbinder {
    private AddressBookActivity target;

    /**
     * Each of these fields keeps one clickable view so that unbind can detach its listener.
     */
    private View view2131296945;

    private View view2131296911;

    private View view2131296953;

    private View view2131296948;

    private View view2131296935;

    private View view2131296944;

    private View view2131296934;

    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target) {
        // Binding to an activity alone uses its window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
        // The activity is stored first so that the click listeners and unbind can reach it.
        this.target = target;

        View view;
        // The failure message names the field and method, so a layout without this id fails right
        // here at binding time.
        view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
        target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        view2131296945 = view;
        // The debouncing listener passes a tap on to onViewClicked with the clicked view and drops
        // rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_friend, "field 'layoutFriend' and method 'onViewClicked'");
        target.layoutFriend = Utils.castView(view, R.id.layout_friend, "field 'layoutFriend'", LinearLayout.class);
        view2131296911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_teacher, "field 'layoutTeacher' and method 'onViewClicked'");
        target.layoutTeacher = Utils.castView(view, R.id.layout_teacher, "field 'layoutTeacher'", LinearLayout.class);
        view2131296953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_student, "field 'layoutStudent' and method 'onViewClicked'");
        target.layoutStudent = Utils.castView(view, R.id.layout_student, "field 'layoutStudent'", LinearLayout.class);
        view2131296948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_parent, "field 'layoutParent' and method 'onViewClicked'");
        target.layoutParent = Utils.castView(view, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
        view2131296935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are only looked up and type-checked, and are not kept here.
        target.layoutContactsOrg = Utils.findRequiredViewAsType(source, R.id.layoutContactsOrg, "field 'layoutContactsOrg'", LinearLayout.class);
        target.txtSchool = Utils.findRequiredViewAsType(source, R.id.txt_school, "field 'txtSchool'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_school, "field 'layoutSchool' and method 'onViewClicked'");
        target.layoutSchool = Utils.castView(view, R.id.layout_school, "field 'layoutSchool'", LinearLayout.class);
        view2131296944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_org, "field 'layoutOrg' and method 'onViewClicked'");
        target.layoutOrg = Utils.castView(view, R.id.layout_org, "field 'layoutOrg'", LinearLayout.class);
        view2131296934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recylerOrgChild = Utils.findRequiredViewAsType(source, R.id.recyler_org_child, "field 'recylerOrgChild'", RecyclerView.class);
        target.recylerContacts = Utils.findRequiredViewAsType(source, R.id.recyler_contacts, "field 'recylerContacts'", RecyclerView.class);
    }

    /**
     * Releases the activity's views and listeners, for example when the activity is destroyed.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddressBookActivity target = this.target;
        // A second call throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field on the activity is cleared so it holds no views after unbinding.
        target.layoutSearch = null;
        target.layoutFriend = null;
        target.layoutTeacher = null;
        target.layoutStudent = null;
        target.layoutParent = null;
        target.layoutContactsOrg = null;
        target.txtSchool = null;
        target.layoutSchool = null;
        target.layoutOrg = null;
        target.recylerOrgChild = null;
        target.recylerContacts = null;

        // Listeners are removed from the kept views before those references are dropped, so the
        // views no longer call back into the activity.
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131296953.setOnClickListener(null);
        view2131296953 = null;
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
        view2131296935.setOnClickListener(null);
        view2131296935 = null;
        view2131296944.setOnClickListener(null);
        view2131296944 = null;
        view2131296934.setOnClickListener(null);
        view2131296934 = null;
    }
}
