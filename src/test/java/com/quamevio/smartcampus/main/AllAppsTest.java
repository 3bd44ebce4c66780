/*
 * Covers AppModelActivity, reached from the home grid, with two app types and three apps of which
 * only the first two are bound. In edit mode an app moves between its type's group and a trailing
 * group of unbound apps, and a type group with no apps is not shown. Done posts the bound app ids
 * and reloads both the types and the home grid, while back during editing only leaves edit mode.
 * openAllApps logs in with role 6, answers the type and app lists, starts MainActivity and taps
 * its first grid cell, which is the all cell because no home app list is answered.
 */
package com.quamevio.smartcampus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.my.AppModelActivity;
import com.quamevio.smartcampus.fragments.main.IndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The all-apps screen reached from the home grid's "all" cell: adding and removing shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest extends LoggedInTestBase {
    private MainActivity main;
    private AppModelActivity all;
    /**
     * The outer list, one row per group, each row holding its own RecyclerView of apps.
     */
    private RecyclerView groups;

    private void openAllApps() throws Exception {
        login("6", "教师", "6", false);
        server.answer("GET", "/appapi/app/app_type", ok("[{\"id\":\"1\",\"name\":\"办公\"},{\"id\":\"2\",\"name\":\"教学\"}]"));
        server.answer("GET", "/appapi/app/user_app", ok("[{\"id\":\"1\",\"name\":\"请假\",\"url\":\"leave2\",\"is_bind\":1,\"app_type_id\":\"1\"},"
                + "{\"id\":\"2\",\"name\":\"班级通知\",\"url\":\"notice2\",\"is_bind\":1,\"app_type_id\":\"1\"},"
                + "{\"id\":\"3\",\"name\":\"课表\",\"url\":\"schedule2\",\"is_bind\":0,\"app_type_id\":\"2\"}]"));
        main = startMain();
        // With no home app list answered the grid holds only the all cell, so cell 0 opens this
        // screen.
        RecyclerView grid = HomeScreenTest.fragment(main, IndexFragment.class).getView().findViewById(R.id.ui_menu);
        HomeScreenTest.tap(grid.getChildAt(0));
        all = start(AppModelActivity.class, nextStarted(main));
        groups = all.findViewById(R.id.uiRecycler);
    }

    /**
     * Names of the apps shown in the group at row index group.
     */
    private List<String> apps(int group) {
        return texts((RecyclerView) groups.getChildAt(group).findViewById(R.id.ui_recycler), R.id.name);
    }

    /**
     * The edit icon of one app, hidden outside edit mode.
     */
    private View editIcon(int group, int app) {
        return ((RecyclerView) groups.getChildAt(group).findViewById(R.id.ui_recycler)).getChildAt(app).findViewById(R.id.ic_edit);
    }

    @Test
    public void editingMovesAppsBetweenGroupsAndDoneSavesTheBoundOnesAndReloadsTheHomeGrid() throws Exception {
        openAllApps();
        // The app list asks for every type, app_type_id 0, for the role given at login.
        assertEquals("{terminal_type=2}", server.requests("GET", "/appapi/app/app_type").get(0).query.toString());
        assertEquals("{app_type_id=0, terminal_type=2, select_roleid=6}", server.requests("GET", "/appapi/app/user_app").get(0).query.toString());
        assertEquals("全部应用", ((TextView) all.findViewById(R.id.txt_title)).getText().toString());
        TextView edit = all.findViewById(R.id.txt_menu);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(Collections.singletonList("办公"), texts(groups, R.id.txt_name));
        assertEquals(Arrays.asList("请假", "班级通知"), apps(0));
        assertEquals(View.GONE, editIcon(0, 0).getVisibility());

        // Entering edit mode turns the menu text to done and adds the trailing group with the
        // unbound app.
        click(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals(Arrays.asList("办公", "更多应用"), texts(groups, R.id.txt_name));
        assertEquals(Collections.singletonList("课表"), apps(1));
        assertEquals(View.VISIBLE, editIcon(0, 0).getVisibility());

        // The removed app moves to the end of the trailing group.
        click(editIcon(0, 0)); // remove 请假
        assertEquals(Arrays.asList("班级通知"), apps(0));
        assertEquals(Arrays.asList("课表", "请假"), apps(1));
        click(editIcon(1, 0)); // add 课表: its group comes back before the hidden one
        assertEquals(Arrays.asList("办公", "教学", "更多应用"), texts(groups, R.id.txt_name));
        assertEquals(Collections.singletonList("课表"), apps(1));
        assertEquals(Collections.singletonList("请假"), apps(2));

        // Answered only now, so the home grid reloaded after done shows the new selection.
        server.answer("GET", "/appapi/app/myapp_list", ok("[{\"id\":\"2\",\"name\":\"班级通知\",\"url\":\"notice2\",\"is_bind\":1,\"app_type_id\":\"1\"},"
                + "{\"id\":\"3\",\"name\":\"课表\",\"url\":\"schedule2\",\"is_bind\":1,\"app_type_id\":\"2\"}]"));
        // Done posts the bound ids in display order, 2 then 3, as an indexed form array, requests
        // the types a second time and reloads the home grid, which lists the two apps followed by
        // the all cell.
        click(edit);
        assertEquals(1, server.requests("POST", "/appapi/app/user_app").size());
        assertEquals("{app_id[0]=2, app_id[1]=3, terminal_type=2}", server.requests("POST", "/appapi/app/user_app").get(0).form.toString());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(2, server.requests("GET", "/appapi/app/app_type").size());
        RecyclerView grid = HomeScreenTest.fragment(main, IndexFragment.class).getView().findViewById(R.id.ui_menu);
        assertEquals(Arrays.asList("班级通知", "课表", "全部"), texts(grid, R.id.name));
    }

    @Test
    public void backWhileEditingOnlyLeavesEditMode() throws Exception {
        openAllApps();
        TextView edit = all.findViewById(R.id.txt_menu);
        click(edit);
        click(editIcon(0, 0));
        // The first back leaves edit mode without posting, removes the trailing group and keeps
        // the activity open; the second back finishes it.
        all.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals("编辑", edit.getText().toString());
        assertFalse(texts(groups, R.id.txt_name).contains("更多应用"));
        assertFalse(all.isFinishing());
        assertTrue(server.requests("POST", "/appapi/app/user_app").isEmpty());
        all.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(all.isFinishing());
    }
}
