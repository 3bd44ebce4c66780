package com.quamevio.smartcampus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: launches the manifest's MAIN/LAUNCHER activity and saves what the window shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenshotTest {

    @Test
    public void launcherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(type, launch).setup().visible()) {
            ShadowLooper.idleMainLooper();
            View decor = c.get().getWindow().getDecorView();
            assertTrue("decor view not laid out", decor.getWidth() > 0 && decor.getHeight() > 0);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("screenshots.dir", "target/screenshots"), "launcher.png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
        }
    }
}
