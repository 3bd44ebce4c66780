package com.quamevio.smartcampus.teaching;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import campus.CampusServer;
import com.quamevio.smartcampus.comment.AppModelManager;
import com.quamevio.smartcampus.main.LoggedInTestBase;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Screens are reached from the home grid keys or from the screen before; a tall screen lays out every row. */
@Config(qualifiers = "h2000dp")
public abstract class TeachingTestBase extends LoggedInTestBase {

    /** A DataBeanList page of rows. */
    static String page(String rows, int sum) {
        return ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":" + sum + ",\"data\":[" + rows + "]}");
    }

    /** The query of each request, in order (for requests whose order the app does not fix). */
    static List<String> queries(List<CampusServer.Request> requests) {
        List<String> out = new ArrayList<>();
        for (CampusServer.Request r : requests) out.add(r.query.toString());
        return out;
    }

    /** Opens the screen of a home-grid key the way AppModelAdapter does. */
    Activity open(String key) throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        AppModelManager.getInstance().jumpAppModel(home, key);
        return next(home);
    }

    private final Map<Activity, ShadowActivity.IntentForResult> openedBy = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();

    /** What the screen started last, with its request code (-1 without one). */
    static ShadowActivity.IntentForResult started(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Starts the screen the given one asked for last. */
    <A extends Activity> A next(Activity from) throws Exception {
        ShadowActivity.IntentForResult asked = started(from);
        A a = startIntent(asked.intent);
        openedBy.put(a, asked);
        callers.put(a, from);
        return a;
    }

    @SuppressWarnings("unchecked")
    <A extends Activity> A startIntent(Intent intent) throws Exception {
        return start((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Hands the result a screen finished with back to the screen that started it, under the request code it used. */
    void result(Activity started) throws InterruptedException {
        deliver(callers.get(started), openedBy.get(started), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    static void deliver(Activity caller, ShadowActivity.IntentForResult asked, int resultCode, Intent data) throws InterruptedException {
        shadowOf(caller).callOnActivityResult(asked.requestCode, resultCode, data);
        settle();
    }

    static View row(RecyclerView list, int i) {
        return list.getChildAt(i);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Settles until a worker thread's work shows (uploads and binds run on their own threads). */
    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) settle();
        settle();
    }

    /** The dialog holding this view, once a worker thread's loading has shown it. */
    static Dialog dialogWith(int viewId) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            settle();
            Dialog d = dialog();
            if (d != null && d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        throw new AssertionError("no dialog");
    }
}
