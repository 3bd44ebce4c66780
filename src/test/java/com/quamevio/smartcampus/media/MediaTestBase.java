package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.liulishuo.okdownload.DownloadService;
import com.net.okhttp.OkHttpUtils;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.main.LoggedInTestBase;
import com.quamevio.smartcampus.utils.file.FileAccessor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A teacher (user 7) logged in, with helpers for the media screens. */
public abstract class MediaTestBase extends LoggedInTestBase {
    private final List<ActivityController<?>> laidOut = new ArrayList<>();

    /** FileProvider keeps the roots it resolved first, but each test has its own storage folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void closeLaidOut() {
        for (ActivityController<?> c : laidOut) c.close();
    }

    /**
     * Starts a screen whose answer to path comes only once the screen is laid out, as on a real network (pagers make
     * their fragments on the first layout, and the fragments wait for the activity's answer on EventBus).
     */
    protected <A extends Activity> A startBeforeAnswer(Class<A> type, Intent intent, String path) throws Exception {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        CountDownLatch gate = new CountDownLatch(1);
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            try {
                if (chain.request().url().encodedPath().equals(path)) gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            return chain.proceed(chain.request());
        }).build());
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        laidOut.add(c);
        try {
            c.setup();
            tall(c.get().getWindow().getDecorView());
        } finally {
            gate.countDown();
            OkHttpUtils.initClient(client);
        }
        settle();
        return c.get();
    }

    protected static void allowStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        grant(FileAccessor.PERMISSIONS_NEED);
    }

    /** External storage mounted and allowed, and the download service bound as Android would bind it. */
    protected static void bindDownloads() {
        allowStorage();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(application()).setComponentNameAndServiceForBindService(new ComponentName(application(), DownloadService.class), service.onBind(null));
    }

    protected static void teacher() {
        login("6", "教师", "6", true);
        AppManager.setUserInfo("{\"id\":7,\"name\":\"张老师\",\"app_code\":\"s01\",\"check_role\":6}"); // as the login's user record has it
    }

    /** One page of a paged list (DataBeanList). */
    protected static String page(int sum, String rows) {
        return ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":" + sum + ",\"data\":[" + rows + "]}");
    }

    protected static String error(int code, String msg) {
        return "{\"status\":\"error\",\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":[]}";
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void grant(String... permissions) {
        shadowOf(MyApplication.getInstance()).grantPermissions(permissions);
    }

    /** Rows and cells use SingleClickListener, which drops taps less than a second apart. */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        click(view);
    }

    /** Lays the list out on a tall screen, so every row has a view; returns it. */
    protected static <V extends View> V tall(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    protected static MyApplication application() {
        return MyApplication.getInstance();
    }

    protected static String str(int id) {
        return MyApplication.getInstance().getString(id);
    }
}
