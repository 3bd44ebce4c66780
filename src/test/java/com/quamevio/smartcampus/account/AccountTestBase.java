package com.quamevio.smartcampus.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import campus.CampusServer;
import com.quamevio.smartcampus.main.LoggedInTestBase;
import com.quamevio.smartcampus.widget.LimitEditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers for the account, settings and My-tab screens. */
abstract class AccountTestBase extends LoggedInTestBase {

    /** A page of the server's paged list envelope. */
    static String page(String items) {
        return ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[" + items + "]}");
    }

    /** Starts the activity that `from` started last, with its intent. */
    @SuppressWarnings("unchecked")
    <A extends Activity> A follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        return start((Class<A>) Class.forName(next.getComponent().getClassName()), next);
    }

    static String startedName(Activity from) {
        Intent next = nextStarted(from);
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static <F extends Fragment> List<F> fragments(FragmentActivity a, Class<F> type) {
        List<F> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) out.add(type.cast(f));
        return out;
    }

    static void type(Activity a, int id, String s) {
        View v = a.findViewById(id);
        if (v instanceof LimitEditText) ((LimitEditText) v).setText(s);
        else ((TextView) v).setText(s);
    }

    static Dialog dialog() throws InterruptedException {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Row i of a list, laying the list out first when it was never drawn (lists in dialogs and popups). */
    static View row(RecyclerView list, int i) {
        if (list.getChildCount() <= i) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
        }
        return list.getChildAt(i);
    }

    /** Runs the main looper until the condition holds (work on other threads, such as uploads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) settle();
    }

    CampusServer.Request last(String method, String path) {
        List<CampusServer.Request> all = server.requests(method, path);
        assertNotNull(path, all.isEmpty() ? null : all);
        return all.get(all.size() - 1);
    }

    /** Storage mounted and the camera and storage permissions granted, as a user allows them. */
    static void allowMedia() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** The gallery answers a picture, then the system cropper writes the crop where it was asked to. */
    static void pickAndCrop(Activity a) throws Exception {
        Intent pick = nextStarted(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file("photo.jpg", 64))));
        Intent crop = nextStarted(a);
        File out = new File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream o = new FileOutputStream(out)) {
            o.write(new byte[128]);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
    }

    /** A finger pulled down `dy` pixels from the middle of the view, through the window. */
    static void pullDown(Activity a, View on, int dy) throws InterruptedException {
        int[] at = new int[2];
        on.getLocationInWindow(at);
        float x = at[0] + on.getWidth() / 2f, y = at[1] + on.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = a.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }
}
