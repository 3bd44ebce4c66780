/*
 * Starts the activity that the package manager names in the launch intent, draws its decor and any
 * showing dialogs into one bitmap, and saves it as launcher.png. It fails when that bitmap is
 * blank. Dialogs are drawn after the activity, so they land on top with their own dim in between.
 * The output folder comes from the screenshots.dir system property, or target/screenshots when it
 * is unset.
 */
package com.quamevio.smartcampus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: launches the manifest's MAIN/LAUNCHER activity and saves what the window shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenshotTest {

    @Test
    public void launcherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity matches MAIN/LAUNCHER, so this
        // is checked before the component is used.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(type, launch).setup().visible()) {
            // Runs what is queued on the main looper, so work posted during start has run before
            // drawing.
            ShadowLooper.idleMainLooper();
            View decor = c.get().getWindow().getDecorView();
            // A 0 px decor would make createBitmap throw, so this assertion fails first with a
            // clear message.
            assertTrue("decor view not laid out", decor.getWidth() > 0 && decor.getHeight() > 0);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            drawShowingDialogs(canvas);
            File out = new File(System.getProperty("screenshots.dir", "target/screenshots"), "launcher.png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // compress returns false when encoding fails. PNG is lossless, so the quality of
                // 100 is ignored.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            boolean blank = true;
            // blank stays true only if every pixel equals the first one, as in a plain
            // single-colour window. One differing pixel makes it false.
            for (int p : pixels) blank &= p == pixels[0];
            assertFalse("the window shows nothing", blank);
        }
    }

    /** Dialogs are windows of their own (the privacy dialog on first start): each showing one is drawn over the
     *  activity where its gravity puts it, behind a dim when its window asks for one. */
    private static void drawShowingDialogs(Canvas canvas) {
        // getShownDialogs can hold dialogs that were dismissed since, so isShowing filters them
        // out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers the whole canvas in black at alpha dimAmount x 255. For example,
                // 0.6 gives 153.
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            View view = window.getDecorView();
            Rect at = new Rect();
            // Places a box the size of the dialog's decor inside the canvas by gravity, shifted by
            // the window's x and y. For example, CENTER with a 600 x 400 decor on a 720 x 1280
            // canvas gives left 60 and top 440.
            Gravity.apply(params.gravity, view.getWidth(), view.getHeight(),
                    new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), params.x, params.y, at);
            // save and restore undo the translate, so the next dialog is placed from the canvas
            // origin again.
            canvas.save();
            canvas.translate(at.left, at.top);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
