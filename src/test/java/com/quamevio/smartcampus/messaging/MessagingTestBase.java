/*
 * Base for the messaging tests: a logged-in teacher, id 7, whose chat, notify and user sockets
 * connect to a local SocketRelay. Before each test it resets the static state the app keeps across
 * tests, seeds the relay with users 7, 9 and 10 and group 12, and logs in. startConnected runs the
 * socket jobs that login enqueued and waits until every socket has logged in. follow then starts
 * each next screen, pausing the one it came from. After each test, every followed activity is
 * closed before the socket managers quit and the relay stops. The remaining helpers read list rows
 * and poll the main looper.
 */
package com.quamevio.smartcampus.messaging;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.db.AbstractSQLManager;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.main.LoggedInTestBase;
import com.quamevio.smartcampus.service.ChattingService;
import com.quamevio.smartcampus.service.NotifyService;
import com.quamevio.smartcampus.service.UserLoginService;
import com.quamevio.smartcampus.websocket.SocketNotifyManager;
import com.quamevio.smartcampus.websocket.SocketUserManager;
import com.quamevio.smartcampus.websocket.WebSocketManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import relay.SocketRelay;

/** A logged-in teacher (id 7) whose sockets reach the relay; classmates 9 and 10 are its other users. */
public abstract class MessagingTestBase extends LoggedInTestBase {
    /**
     * A private chat from 9 and the group chat 12, both with unread messages; openGroup opens row
     * 1, the group.
     */
    protected static final String CHATS = ok("[{\"send_id\":9,\"receive_id\":7,\"message_type\":0,\"title_name\":\"李同学\",\"username\":\"李同学\","
            + "\"content\":\"在吗\",\"app_content\":\"在吗\",\"type\":0,\"no_read_count\":1,\"time_stamp\":1700000000},"
            + "{\"group_id\":\"12\",\"message_type\":3,\"title_name\":\"三班群\",\"content\":\"好\",\"type\":0,\"no_read_count\":2,"
            + "\"user_group_status\":1,\"time_stamp\":1700000000}]");
    protected SocketRelay relay;
    /**
     * Services built by startConnected, so a test can fetch one with service.
     */
    private final List<Service> services = new ArrayList<>();
    /**
     * Controllers of the activities started by follow, kept in start order so stopRelay can close
     * them.
     */
    private final Map<Activity, ActivityController<?>> followed = new LinkedHashMap<>();
    /**
     * Activities already paused; Set.add returning false stops a second pause.
     */
    private final Set<Activity> paused = new HashSet<>();

    @Before
    public void startRelay() throws Exception {
        // each test is a fresh process: no socket connecting, no queued job enqueuers, no open message database
        for (Class<?> s : new Class<?>[]{ChattingService.class, NotifyService.class, UserLoginService.class}) {
            ReflectionHelpers.setStaticField(s, "isSocketConnecting", false);
        }
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        // Drops the database singletons, so the next use opens them again.
        ReflectionHelpers.setStaticField(ConversationSqlManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AbstractSQLManager.class, "databaseHelper", null);
        ReflectionHelpers.setStaticField(AbstractSQLManager.class, "sqliteDB", null);
        relay = new SocketRelay();
        relay.user(7, "张老师");
        relay.user(9, "李同学");
        relay.user(10, "王同学");
        relay.group("12", "三班群", 7, 9, 10);
        login("6", "教师", "6", true);
        AppManager.setUserInfo("{\"id\":7,\"name\":\"张老师\",\"app_code\":\"s01\",\"check_role\":6}");
        AppManager.setLoginToken("lt7");
    }

    @After
    public void stopRelay() throws Exception {
        // Followed activities are closed first, then the three socket managers quit. settle lets
        // the closing work run before the relay stops.
        for (ActivityController<?> c : followed.values()) c.close();
        WebSocketManager.getInstance().quit();
        SocketNotifyManager.getInstance().quit();
        SocketUserManager.getInstance().quit();
        settle();
        relay.close();
    }

    /** MainActivity as login leaves it, with the socket jobs it enqueued run as the scheduler would. */
    protected MainActivity startConnected() throws Exception {
        MainActivity main = startMain();
        JobScheduler scheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Each pending job's service is built from the class name in the job, and its onHandleWork
        // is called directly with an empty Intent. The job is then cancelled, so it is not run a
        // second time.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            Service service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create().get();
            services.add(service);
            ReflectionHelpers.callInstanceMethod(JobIntentService.class, service, "onHandleWork", ClassParameter.from(Intent.class, new Intent()));
            scheduler.cancel(job.getId());
        }
        // Waits up to 5000 ms each for user 7's chat and notify logins, then polls until the user
        // socket has sent a login too.
        assertTrue(relay.awaitLogin(SocketRelay.CHAT, 7, 5000));
        assertTrue(relay.awaitLogin(SocketRelay.NOTIFY, 7, 5000));
        until(() -> !relay.received(SocketRelay.USER, "login").isEmpty());
        settle();
        return main;
    }

    /**
     * Returns the first built service of this type, or fails the test.
     */
    protected Service service(Class<? extends Service> type) {
        for (Service s : services) if (type.isInstance(s)) return s;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Starts the screen the activity asked for, as the system would: the one below is paused. */
    protected <A extends Activity> A follow(Activity from, Class<A> type) throws Exception {
        Intent next = nextStarted(from);
        assertTrue("expected " + type.getSimpleName() + " but " + next, next != null && type.getName().equals(next.getComponent().getClassName()));
        // Only an activity started through follow is paused, and only once. MainActivity from
        // startConnected has no controller here and is never paused.
        if (followed.containsKey(from) && paused.add(from)) followed.get(from).pause();
        ActivityController<A> c = Robolectric.buildActivity(type, next);
        followed.put(c.get(), c);
        // setup takes the new activity through create, start and resume.
        c.setup();
        settle();
        return c.get();
    }

    /** Runs the main looper until the condition holds (socket frames arrive on other threads). */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of settle. The final call repeats the check, so a timeout fails with
        // a message.
        for (int i = 0; i < 300; i++) {
            if (condition.call()) return;
            settle();
        }
        assertTrue("condition never held", condition.call());
    }

    /** Text of the view with this id in each list row that has one. */
    protected static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read. A row without the view, or with it not visible or
            // not shown, is skipped.
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && v.isShown()) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The row at this adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling and settling first let the holder for that position be laid out and bound.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of this class under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // A depth-first search that checks the root itself before its children, in child order; it
        // returns null when no view matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The list under the id recyclerview in this activity's layout.
     */
    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }
}
