/*
 * Browses an organisation hierarchy as a stack of fragments added into R.id.layout, with a
 * breadcrumb of TextViews in layoutTab. The first level comes from the "children" JSON extra.
 * Tapping an org item with children pushes another OrgFragment, a level-4 leaf pushes a
 * RoleFragment, and a role pushes a UserListFragment. Every push hides all fragments, adds the new
 * one tagged with its title, puts it on the back stack and appends a crumb. Tapping a crumb looks
 * up the fragment by that tag and trims the crumbs after it. The search button opens
 * SearchContactActivity with parameters taken from the current user list.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseTopBottomLayoutActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.contact.org.OrgFragment;
import com.quamevio.smartcampus.fragments.contact.org.RoleFragment;
import com.quamevio.smartcampus.fragments.contact.org.UserListFragment;
import com.quamevio.smartcampus.listener.OnOrgUserFragmentListener;
import com.net.okhttp.utils.L;

import java.util.List;

/**
 * 组织架构
 */

public class OrgContactActivity extends BaseTopBottomLayoutActivity implements OnOrgUserFragmentListener {


    /**
     * Set by the view binding; layoutTab holds the breadcrumb as crumb TextViews separated by " >
     * " TextViews.
     */
    LinearLayout layoutSearch;
    LinearLayout layoutTab;
    /**
     * Fragments are tagged with their crumb text, so a crumb can find its fragment through this
     * manager.
     */
    FragmentManager fm;
    private String schoolName;
    private String class_id;
    /**
     * JSON of the first level's children from the "children" extra; null makes the first screen a
     * role list for class_id instead.
     */
    private String arrayList;
    private Fragment curFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org);
        // Binding after setContentView is what makes layoutTab non-null for the addTab call below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        schoolName = intent.getStringExtra("schoolName");
        class_id = intent.getStringExtra("class_id");
        String grade = intent.getStringExtra("tab");
        arrayList = intent.getStringExtra("children");
        viewHolderBar.txtTitle.setText(schoolName);

        // The school crumb becomes the first child of layoutTab whenever schoolName is non-null.
        addTab(schoolName);

        // fm must be assigned before addOrgFragment, since hideFragments and every push read it.
        fm = getSupportFragmentManager();
        addOrgFragment(grade, arrayList);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                Intent intent = new Intent(this, SearchContactActivity.class);
                if (curFragment instanceof UserListFragment) {
                    String userTypeId = ((UserListFragment) curFragment).userTypeId;
                    // User type ids map to search types: "4" to 2, "5" to 3, "6" to 1, each with
                    // the list's classId. Other ids, or any other current fragment, send no type
                    // or class_id.
                    switch (userTypeId) {
                        case "4":
                            intent.putExtra("type", 2);
                            intent.putExtra("class_id", ((UserListFragment) curFragment).classId);
                            break;
                        case "5":
                            intent.putExtra("type", 3);
                            intent.putExtra("class_id", ((UserListFragment) curFragment).classId);
                            break;
                        case "6":
                            intent.putExtra("type", 1);
                            intent.putExtra("class_id", ((UserListFragment) curFragment).classId);
                            break;
                    }
                }
                intent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                intent.putExtra("isAddContacts", isAddContacts);
                intent.putExtra("isOnlyTeacher", isOnlyTeacher);
                startActivity(intent);
                break;
        }
    }

    /**
     * 增加tab
     */
    private void addTab(String tabName) {
        // A null name adds nothing, not even a separator.
        if (tabName == null)
            return;
        // With crumbs already present, a separator goes in first, so crumbs sit at even indexes
        // and separators at odd ones.
        if (layoutTab.getChildCount() > 0) {
            TextView link = new TextView(this);
            link.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            link.setText(" > ");
            layoutTab.addView(link);
        }
        TextView txt = new TextView(this);
        txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txt.setText(tabName);
        // count includes any separator just added, so it is 0 only for the very first crumb.
        int count = layoutTab.getChildCount();
        if (count == 0) {
            txt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        // Recolours the previously newest crumb. With [school, >, grade], adding a class crumb
        // makes count 4, so index 2 (grade) gets the primary colour while the new crumb keeps the
        // default.
        if (count > 2) {
            ((TextView) layoutTab.getChildAt(count - 2)).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crumb text doubles as the fragment tag used by the add methods.
                String tag = txt.getText().toString();

                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment != null) {
                    // Finds the first child with matching text and removes every view after it.
                    // With 5 children and a match at index 2, removeViews(3, 2) drops the last
                    // separator and crumb.
                    for (int i = 0; i < layoutTab.getChildCount(); i++) {
                        TextView textView = (TextView) layoutTab.getChildAt(i);

                        if (textView.getText().equals(tag)) {
                            L.d(TAG, "removeViews:" + layoutTab.getChildCount() + ":" + i + ":" + (layoutTab.getChildCount() - i - 1));
                            layoutTab.removeViews(i + 1, layoutTab.getChildCount() - i - 1);
                            break;
                        }
                    }
                    // All fragments are hidden, then the chosen one is shown and recorded as
                    // curFragment for the search button.
                    hideFragments();
                    fm.beginTransaction().show(fragment).commit();
                    curFragment = fragment;
                }
            }
        });

        layoutTab.addView(txt);

    }

    @Override
    public void onItemClickOrg(CateOrgBean cateOrgBean) {
        // A leaf (no children) that is not a user type opens a role list only at level 4;
        // otherwise a toast is shown. An item with a children list, even an empty one, drills into
        // another OrgFragment with that list as JSON. A user-type item with null children does
        // nothing.
        if ((cateOrgBean.getChildren() == null || cateOrgBean.getChildren().size() == 0) && !cateOrgBean.isUserType()) {
            if (cateOrgBean.getLevel() == 4)
                addUserRoleFragment(cateOrgBean.getName(), cateOrgBean.getId());
            else
                ShowToast.showToast(R.string.toast_empty_grade_no);
        } else if (cateOrgBean.getChildren() != null)
            addOrgFragment(cateOrgBean.getName(), cateOrgBean.getChildren().toJSONString());
    }

    @Override
    public void onItemClickRole(CateOrgBean cateOrgBean) {
        // Carries the class_id that onViewClicked later forwards to the search screen.
        addUserListFragment(cateOrgBean.getName(), cateOrgBean.getId(), cateOrgBean.getClass_id());
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragments() {
        // getFragments is null-checked, and all hides go into one transaction that is committed
        // before the caller adds the next fragment.
        List<Fragment> fragments = fm.getFragments();
        FragmentTransaction ft = fm.beginTransaction();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    /**
     * 增加年级
     */
    private void addOrgFragment(String title, String children) {
        hideFragments();
        // A null children string stands for the class level and goes straight to the role list for
        // the intent's class_id.
        if (children == null) {//班级
            addUserRoleFragment(title, class_id);
        } else {
            // The crumb is added before the title is defaulted, so a null title adds no crumb, yet
            // the fragment is tagged schoolName to match the existing school crumb.
            addTab(title);
            if (title == null)
                title = schoolName;
            OrgFragment fragment = OrgFragment.getInstance(children, isAddContacts, isOnlyTeacher);
            // Each level is added on top in R.id.layout rather than replacing, and is put on the
            // back stack under its title.
            fm.beginTransaction().add(R.id.layout, fragment, title).addToBackStack(title).commit();
            curFragment = fragment;
        }
    }

    /**
     * 角色
     */
    private void addUserRoleFragment(String title, String id) {
        hideFragments();
        // Same push sequence as addOrgFragment: hide all, add tagged with the title, back stack,
        // crumb, then curFragment.
        RoleFragment roleFragment = RoleFragment.getInstance(id, isAddContacts, isOnlyTeacher);
        fm.beginTransaction().add(R.id.layout, roleFragment, title).addToBackStack(title).commit();
        addTab(title);

        curFragment = roleFragment;
    }

    /**
     * 人员列表
     */
    private void addUserListFragment(String title, String id, String classId) {
        hideFragments();
        UserListFragment userListFragment = UserListFragment.getInstance(id, classId, isAddContacts);
        fm.beginTransaction().add(R.id.layout, userListFragment, title).addToBackStack(title).commit();
        addTab(title);

        curFragment = userListFragment;
    }


}
