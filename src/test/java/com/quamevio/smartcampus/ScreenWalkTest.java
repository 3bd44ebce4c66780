/*
 * Walks a user through the first screens on a 360 x 740 dp phone, first logged out and then logged
 * in, and checks every control in each window it reaches. touch taps like a finger: it draws all
 * shown windows until they are still, asserts that the view can be reached, and sends a down and
 * an up to the root at the view's middle. assertUsable walks a window's tree through check, which
 * asserts each control's size, its on-screen bounds and, outside scrolling containers, that a
 * touch reaches it. Reachability comes from assertReachable, which hit-tests through target the
 * way touch dispatch does. roots reads every window root, so dialogs and popups are drawn and
 * checked too.
 */
package com.quamevio.smartcampus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.liulishuo.okdownload.DownloadService;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.launch.LauncherActivity;
import com.quamevio.smartcampus.activity.leave.LeaveListActivity;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.activity.my.UserCenterActivity;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.activity.register.ResetpwdActivity;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.main.LoggedInTestBase;
import com.quamevio.smartcampus.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The screens near the start on a 360 x 740 dp phone: every control shows, lies on the screen and takes a touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends LoggedInTestBase {

    /**
     * The steps build on one another. The second launcher start depends on the FirstRun flag set
     * just before it, and the main screen's answers are queued before the third launcher start.
     */
    @Test
    public void theScreensNearTheStartAreUsableByTouch() throws Exception {
        // Registers a created DownloadService so that a bindService call for that component gets
        // this service's binder in the test.
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), downloads.onBind(null));
        // The first start shows a dialog before anything else. That dialog is taken as the latest
        // one and must itself be usable before its txt_sure control is tapped.
        LauncherActivity first = start(LauncherActivity.class, new Intent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertUsable(privacy.getWindow().getDecorView());
        touch(privacy.findViewById(R.id.txt_sure));
        assertUsable(first.getWindow().getDecorView()); // the first-run pages
        // Marks the first run as done, so the next launcher start goes on toward login instead of
        // the first-run pages.
        SPUtils.put(RuntimeEnvironment.getApplication(), "FirstRun", false);
        LauncherActivity launcher = start(LauncherActivity.class, new Intent());
        LoginActivity login = follow(launcher, LoginActivity.class);
        assertUsable(login.getWindow().getDecorView());
        // The login_register control leads to ResetpwdActivity, whose window is checked next.
        touch(login.findViewById(R.id.login_register));
        assertUsable(follow(login, ResetpwdActivity.class).getWindow().getDecorView());

        login("6,5", "教师,家长", "6", false);
        // Each of these answers holds one item, so the grid and both hot lists tapped below each
        // have a first row.
        server.answer("GET", "/appapi/app/myapp_list", ok("[{\"id\":\"1\",\"name\":\"请假\",\"url\":\"leave2\",\"logo_path\":\"\",\"is_bind\":1,\"app_type_id\":\"1\"}]"));
        server.answer("GET", "/api/user/index_master", ok("[{\"id\":12,\"name\":\"王老师\",\"sub_name\":\"数学\"}]"));
        server.answer("GET", "/appapi/video/get_home_position_video", ok("{\"1\":{\"resid\":21,\"video_name\":\"古诗词赏析\",\"category\":\"语文\",\"status_m3u8\":1}}"));
        server.answer("GET", "/appapi/user/user", USER);
        // After login, a launcher start leads to MainActivity. Its decor is kept because the tab
        // taps below change what that decor holds.
        MainActivity main = follow(start(LauncherActivity.class, new Intent()), MainActivity.class);
        View decor = main.getWindow().getDecorView();
        assertUsable(decor);
        touch(main.findViewById(R.id.img_add));
        // More than one shown root means the quick-add control opened a window of its own. Each
        // root is then checked, not just the activity's.
        assertTrue("the quick-add menu did not open", rootsShown() > 1);
        for (View root : roots()) assertUsable(root);

        // Each bottom tab is tapped and the same decor is rechecked. menu_index comes last, so the
        // home page is showing again for the grid and lists used next.
        int[] tabs = {R.id.menu_news, R.id.menu_discover, R.id.menu_my, R.id.menu_index};
        for (int tab : tabs) {
            touch(main.findViewById(tab));
            assertUsable(decor);
        }
        ViewGroup grid = main.findViewById(R.id.ui_menu);
        touch(grid.getChildAt(0));
        assertUsable(follow(main, LeaveListActivity.class).getWindow().getDecorView());
        touch(((ViewGroup) main.findViewById(R.id.layout_hot).findViewById(R.id.recyclerview)).getChildAt(0));
        assertUsable(follow(main, LessonDetailActivity.class).findViewById(R.id.layoutCollect).getRootView());
        touch(((ViewGroup) main.findViewById(R.id.layout_hot_teacher).findViewById(R.id.recyclerview)).getChildAt(0));
        assertUsable(follow(main, UserCenterActivity.class).getWindow().getDecorView());
    }

    /**
     * Reads the private mViews list of WindowManagerGlobal, which holds the root view of each
     * added window, dialogs and popups included. The list is copied, so windows opened or closed
     * while a caller loops do not change it.
     */
    private static java.util.List<View> roots() {
        java.util.List<View> views = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return new java.util.ArrayList<>(views);
    }

    /**
     * Counts the shown roots. The activity's window alone gives 1.
     */
    private static int rootsShown() {
        int n = 0;
        for (View v : roots()) if (v.isShown()) n++;
        return n;
    }

    /** Runs layout and drawing (scrolling pages move only while drawn) until the screen is still. */
    private static void draw() throws InterruptedException {
        // 720 x 1480 px is the configured 360 x 740 dp at xhdpi (2 px per dp). Each of the 20
        // rounds idles the main looper 50 ms and draws every shown window, about one second of
        // animation in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (View root : roots()) if (root.isShown()) root.draw(canvas);
        }
        settle();
    }

    /** A finger's tap at the middle of the view, after checking that the view is there to be tapped. */
    private static void touch(View view) throws InterruptedException {
        // Draws first so that layout, scrolling and animation are done before the view's position
        // is read.
        draw();
        assertNotNull(view);
        assertReachable(view.getRootView(), view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are window coordinates, matching the root's dispatchTouchEvent. For example, a 200
        // x 100 view at 40,300 is tapped at 140,350.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // SingleClickListener keeps the last click time in a static field. Zeroing it stops this
        // tap from being dropped as too close to the one before.
        ReflectionHelpers.setStaticField(SingleClickListener.class, "mLastClickTime", 0L);
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart, so the pair reads as a tap and not
        // a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        draw();
    }

    /** Every control shown in this window has a size, lies on the screen and is what a touch at its middle reaches. */
    private static void assertUsable(View root) throws InterruptedException {
        // Draws before checking, so sizes and positions come from a finished layout.
        draw();
        check(root, root, false);
    }

    /**
     * Walks the tree depth-first. scrolled is true under any scrolling container, where a control
     * may lie off screen by design, so only its size is checked there.
     */
    private static void check(View root, View v, boolean scrolled) {
        if (v.getVisibility() != View.VISIBLE) return;
        // A ViewPager keeps neighbouring pages attached. A pager child with no visible rect on
        // screen is a page not shown, and it is skipped together with everything it holds.
        if (v.getParent() instanceof ViewPager && !v.getGlobalVisibleRect(new Rect())) return; // a page not shown
        // Only a view that is clickable and has a click listener counts as a control. A clickable
        // view without a listener is passed over, but its children are still walked.
        if (v.isClickable() && v.hasOnClickListeners()) {
            String name = name(v);
            // Each side must be more than 1 px, so a 1 px line counts as having no size.
            assertTrue(name + " is 0 px", v.getWidth() > 1 && v.getHeight() > 1);
            if (!scrolled) {
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                View screen = root.getRootView();
                // The screen is taken as at least 720 x 1480, so a small root such as a dialog
                // window does not shrink the bounds. For example, a 100 px wide control at x 650
                // ends at 750 and fails.
                assertTrue(name + " is off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                        && at[0] + v.getWidth() <= Math.max(screen.getWidth(), 720) && at[1] + v.getHeight() <= Math.max(screen.getHeight(), 1480));
                assertReachable(root, v);
            }
        }
        if (v instanceof ViewGroup) {
            // The parent's flag is ORed in, so once true it stays true for the whole subtree.
            boolean scrolls = scrolled || v instanceof ScrollView || v instanceof AbsListView || v instanceof ViewPager
                    || v instanceof android.support.v4.widget.NestedScrollView || v instanceof android.support.v7.widget.RecyclerView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(root, ((ViewGroup) v).getChildAt(i), scrolls);
        }
    }

    /** Some point of the view, its middle first, takes a touch that reaches it (a big cover may hold a button). */
    private static void assertReachable(View root, View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        View hit = null;
        // Tries five points: the middle first, then the corners at 20% and 80% of width and
        // height. A view partly covered still passes if any of these points reaches it.
        for (float[] p : new float[][] {{.5f, .5f}, {.2f, .2f}, {.8f, .2f}, {.2f, .8f}, {.8f, .8f}}) {
            // For example, a 100 x 40 view at 10,20 is probed at 60,40, then 30,28, 90,28, 30,52
            // and 90,52.
            View h = target(root, at[0] + (int) (v.getWidth() * p[0]), at[1] + (int) (v.getHeight() * p[1]));
            // Only the first point's hit is kept, and only for the failure message.
            if (hit == null) hit = h;
            // Climbs from the hit view through its parents. Meeting v means the touch lands on v
            // or inside it.
            for (; h != null; h = h.getParent() instanceof View ? (View) h.getParent() : null) if (h == v) return;
        }
        throw new AssertionError(name(v) + " is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)));
    }

    /** The view that a touch at x,y (screen) goes to: the topmost, deepest one that takes touches. */
    private static View target(View v, int x, int y) {
        // Mirrors touch dispatch: an invisible view takes nothing and neither does anything below
        // it, and a point outside the view's on-screen box misses it.
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The bounds are half-open, so a point exactly at left + width lies outside.
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            // Children are tried from last to first, the top of the drawing order, so an
            // overlapping later child wins.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = target(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        // When no child takes the touch, the view keeps it only if it is clickable or
        // long-clickable. Otherwise it returns null and the parent checks itself.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static String name(View v) {
        // Gives the resource entry name when the id is positive, else the class name, for
        // assertion messages.
        return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }
}
