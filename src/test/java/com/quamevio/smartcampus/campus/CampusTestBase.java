package com.quamevio.smartcampus.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import campus.CampusServer;
import com.evteto.time.HourPicker;
import com.evteto.time.MinutePicker;
import com.evteto.date.ThreeDayPicker;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.fragments.main.IndexFragment;
import com.quamevio.smartcampus.main.LoggedInTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A logged-in user who opens the campus screens from the home grid, with helpers for their dialogs and pickers. A tall
 * screen lets the lists lay out all their rows. */
@Config(qualifiers = "h2400dp")
public abstract class CampusTestBase extends LoggedInTestBase {

    protected static void teacher() {
        login("6", "教师", "6", false);
    }

    /** yyyy-MM-dd of today plus the given days. */
    protected static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The intent a tap on the home grid's only cell (the app with this key) starts. */
    protected Intent appIntent(String key) throws Exception {
        server.answer("GET", "/appapi/app/myapp_list", ok("[{\"id\":\"1\",\"name\":\"应用\",\"url\":\"" + key
                + "\",\"logo_path\":\"\",\"is_bind\":1,\"app_type_id\":\"1\"}]"));
        MainActivity main = startMain();
        RecyclerView grid = fragment(main, IndexFragment.class).getView().findViewById(R.id.ui_menu);
        Thread.sleep(1100); // grid cells drop taps less than a second apart
        click(grid.getChildAt(0));
        return nextStarted(main);
    }

    protected <A extends Activity> A openApp(String key, Class<A> type) throws Exception {
        Intent intent = appIntent(key);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Taps the view and starts the picker it asks a result from. */
    protected <A extends Activity> A pick(Activity from, View view, Class<A> type) throws Exception {
        click(view);
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Hands the finished picker's result back to the screen that asked for it. */
    protected static void answer(Activity from, Activity picker) throws InterruptedException {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** Queries of the requests to one path, oldest first. */
    protected List<String> queries(String method, String path) {
        List<String> out = new ArrayList<>();
        server.requests(method, path).forEach(r -> out.add(r.query.toString()));
        return out;
    }

    protected String lastQuery(String path) {
        List<String> q = queries("GET", path);
        return q.get(q.size() - 1);
    }

    protected java.util.Map<String, String> lastForm(String method, String path) {
        List<CampusServer.Request> r = server.requests(method, path);
        return r.get(r.size() - 1).form;
    }

    /** Clicks the view under root that shows exactly this text, or the row holding it. */
    protected static void clickText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Lays the list out on a tall area, so every row has a view however little room its screen gives it. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Chooses a day (0 = today) and a time in the shown SelectDateDialog and confirms it. */
    protected static void pickDate(int dayFromToday, int hour, int minute) throws InterruptedException {
        Dialog d = dialog();
        ((ThreeDayPicker) d.findViewById(R.id.pickerDay)).setCurrentPosition(dayFromToday);
        ((HourPicker) d.findViewById(R.id.pickerHour)).setSelectedHour(hour);
        ((MinutePicker) d.findViewById(R.id.pickerMinute)).setSelectedMinute(minute);
        click(d.findViewById(R.id.bottomdialog_ok));
    }
}
