/*
 * Drives LauncherActivity under Robolectric through the first-start privacy dialog, the first-run
 * pager and the later starts that skip both. Each step is checked by the activity started next,
 * the stored SPUtils flags and the video player manager PlayerFactory holds. The helpers launch
 * the activity and drain the main looper, fetch the newest dialog, tap laid-out text at a
 * character offset, and take the next started intent while checking its class. SPUtils, AppManager
 * and PlayerFactory are reached through static calls, so each test sets the flags and player
 * manager it relies on before it launches.
 */
package com.quamevio.smartcampus.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.launch.LauncherActivity;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.activity.login.ProtocolActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.fragments.launch.FirstRunPage;
import com.quamevio.smartcampus.pop.PrivacyPolicyDialog;
import com.quamevio.smartcampus.utils.SPUtils;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/** The start: privacy dialog, first-run pages, and the later starts, from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so a tap lands on the character it aims at
public class LauncherFlowTest {
    /**
     * The test application, used to read string resources and, in the last test, to rerun its
     * onCreate as a fresh process start would.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume; idling the main looper afterwards runs whatever the
     * launcher posted, such as showing the dialog or starting the next screen, so callers see the
     * settled state.
     */
    private static LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Fails the test unless the newest dialog is a PrivacyPolicyDialog that is showing, so the
     * cast below cannot fail.
     */
    private static PrivacyPolicyDialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog not shown", dialog instanceof PrivacyPolicyDialog && dialog.isShowing());
        return (PrivacyPolicyDialog) dialog;
    }

    /** Taps the laid-out text at a character offset, as a finger would. */
    private static void tap(TextView view, int offset) {
        // The layout exists only once the view has been measured and laid out, which the
        // activity's setup() has already done.
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is the left edge of the character at offset in view coordinates, plus 2 px so the
        // touch falls inside that character and not on its boundary with the one before.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() + 2;
        // y is the vertical middle of that character's line, shifted by the top padding; a line
        // from 40 to 80 with 10 px padding gives y = 60 + 10 = 70.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap for the view's own touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the tap posted, such as an activity start, before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call takes one start off the activity's queue; when nothing was started the intent is
     * null and the expected class name is compared against null, which fails.
     */
    private static Intent started(android.app.Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstStartShowsThePrivacyTextWhoseTwoTitlesOpenTheirProtocols() {
        LauncherActivity launcher = launch();
        PrivacyPolicyDialog dialog = privacyDialog();
        // A dialog that is not cancelable is not dismissed by back or by a touch outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView text = dialog.findViewById(R.id.txt_context);
        assertEquals(app.getString(R.string.privacy_policy_text), text.getText().toString());
        // The two titles sit at offsets 63 to 69 and 70 to 76, end exclusive, six characters each
        // including their brackets; the taps below aim at 65 and 73, inside each title.
        assertEquals("《用户协议》", text.getText().subSequence(63, 69).toString());
        assertEquals("《隐私政策》", text.getText().subSequence(70, 76).toString());

        // The first title starts ProtocolActivity with type 2 and the second with type 1; a tap at
        // offset 20, outside both titles, starts nothing.
        tap(text, 65);
        Intent agreement = started(launcher, ProtocolActivity.class);
        assertEquals(2, agreement.getIntExtra("type", 0));
        tap(text, 73);
        Intent privacy = started(launcher, ProtocolActivity.class);
        assertEquals(1, privacy.getIntExtra("type", 0));
        tap(text, 20);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Building ProtocolActivity from a captured intent shows what each type loads: type 1
        // loads the page with id 24 under the privacy-policy title, and type 2 loads id 25.
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, privacy).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://campus.example/quill-open?id=24", shadowOf(web).getLastLoadedUrl());
        TextView title = page.getSupportActionBar().getCustomView().findViewById(R.id.txt_title);
        assertEquals(app.getString(R.string.privacy_policy), title.getText().toString());
        // The back image in the custom action bar finishes the page.
        page.getSupportActionBar().getCustomView().findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(ProtocolActivity.class, agreement).setup().get();
        assertEquals("http://campus.example/quill-open?id=25", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void cancelLeavesTheAppAndAsksAgainNextTime() {
        LauncherActivity launcher = launch();
        PrivacyPolicyDialog dialog = privacyDialog();
        // Cancel closes the dialog, finishes the launcher without starting anything and leaves the
        // agreement flag unset.
        dialog.findViewById(R.id.txt_cancel).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(SPUtils.getBoolean("first_protocol_show", false));

        // Because the flag stayed false, the next launch shows a new dialog.
        launch();
        assertNotSame(dialog, privacyDialog());
    }

    @Test
    public void agreeStoresItStartsTheSdksAndShowsThePagesWhoseLastOpensLogin() throws Exception {
        // Setting the IJK manager first means the later check only passes if agreeing switched it
        // to Exo2.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        LauncherActivity launcher = launch();
        PrivacyPolicyDialog dialog = privacyDialog();
        // Agreeing stores first_protocol_show as true and starts the SDKs, seen here in the player
        // manager; the launcher stays open to show the first-run pages.
        dialog.findViewById(R.id.txt_sure).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.getBoolean("first_protocol_show", false));
        assertSame(Exo2PlayerManager.class, PlayerFactory.getPlayManager().getClass());
        assertFalse(launcher.isFinishing());

        // The pager is the first child of the content view and holds three pages.
        ViewPager pager = (ViewPager) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        FirstRunPage first = (FirstRunPage) launcher.getSupportFragmentManager().getFragments().get(0);
        // The first page hides its click hint, and tapping it starts nothing.
        assertEquals(View.GONE, first.getView().findViewById(R.id.txt_click).getVisibility());
        first.getView().performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Jumps to index 2 without animation; the loop then picks the page whose hint is visible
        // instead of relying on the order of the fragment list.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View last = null;
        for (android.support.v4.app.Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && v.findViewById(R.id.txt_click).getVisibility() == View.VISIBLE) last = v;
        }
        assertTrue(((TextView) last.findViewById(R.id.firstrun_text)).getText().length() > 0);
        Thread.sleep(1100); // the page takes no tap within a second of another one (SingleClickListener)
        // Tapping the last page opens LoginActivity in a new, cleared task and stores FirstRun as
        // false, so later starts skip the pages.
        last.performClick();

        Intent login = started(launcher, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(SPUtils.getBoolean("FirstRun", true));
    }

    @Test
    public void laterStartsOpenLoginWhenLoggedOutAndMainWhenLoggedIn() {
        // Stores both flags, the state an agreed first start leaves behind.
        SPUtils.put("first_protocol_show", true);
        SPUtils.put(app, "FirstRun", false);
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        app.onCreate(); // a new process start, now with the agreement stored: it starts the SDKs itself
        assertSame(Exo2PlayerManager.class, PlayerFactory.getPlayManager().getClass());

        // With both flags stored no dialog appears; a logged-out start opens LoginActivity in a
        // cleared task and finishes the launcher.
        LauncherActivity launcher = launch();
        assertNull(ShadowDialog.getLatestDialog());
        Intent login = started(launcher, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(launcher.isFinishing());

        // Once AppManager reports a logged-in user, the same start opens MainActivity and the
        // launcher still finishes.
        AppManager.setIsLogin(true);
        launcher = launch();
        started(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());
    }
}
