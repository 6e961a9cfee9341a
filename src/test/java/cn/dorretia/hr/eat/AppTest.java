package cn.dorretia.hr.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dorretia.hr.eat.activity.LoginActivity;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFHttpClientImpl;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The shared test helper: one in-process stub server for the whole run (the app reads its address,
 * the setting hr.server, once), reset to its seed data before each test, and the app's static state
 * reset with it. Screens are driven as a person would: taps, typed text, waiting for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer().start(0);
            System.setProperty("hr.server", "127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    @Before
    public void resetAppAndServer() throws Exception {
        server().reset();
        // Singletons outlive the Application Robolectric makes for each test.
        Field manager = LoginManager.class.getDeclaredField("sLoginManager");
        manager.setAccessible(true);
        manager.set(null, null);
        YFHttpClientImpl.getInstance().setToken(null);
        // A new bus: the screens of earlier tests, never paused, stay subscribed to the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** xUtils' pools, which run the app's requests and image loads and post their answers to the main looper. */
    private static final String[][] POOLS = {{"org.xutils.http.HttpTask", "HTTP_EXECUTOR"},
            {"org.xutils.http.HttpTask", "CACHE_EXECUTOR"}, {"org.xutils.image.ImageLoader", "EXECUTOR"},
            {"org.xutils.common.task.TaskProxy", "sDefaultExecutor"}};

    private int quietChecks;

    /** An answer that came after a test would run in the next one: each request ends in its own test. */
    @After
    public void endTheAppsRequests() {
        quietChecks = 0;
        // Twice in a row, so that a task between the pool's queue and its thread is not missed.
        waitFor("the app's requests to end", () ->
                (answered() && shadowOf(Looper.getMainLooper()).isIdle() ? ++quietChecks : (quietChecks = 0)) == 2);
    }

    /** Whether the pools have run every task they were given; the answers then wait on the main looper. */
    protected static boolean answered() {
        try {
            for (String[] pool : POOLS) {
                Field field = Class.forName(pool[0]).getDeclaredField(pool[1]);
                field.setAccessible(true);
                ThreadPoolExecutor executor = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
                if (executor.getTaskCount() != executor.getCompletedTaskCount()) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A saved login of the user, as LoginActivity stores it. */
    protected static void loggedInAs(String pernr) {
        JsonObject tokenInfo = server.loginAs(pernr);
        LoginManager loginManager = LoginManager.getInstance(null);
        loginManager.setToken(tokenInfo.get("token").getAsString());
        loginManager.saveUserPernr(pernr);
    }

    /** Logs out, then in on the login screen with the phone, its captcha and SMS code; returns the screen. */
    protected static LoginActivity login(String phone) {
        LoginManager.getInstance(null).quitAccount();
        LoginActivity login = next(start(MainActivity.class), LoginActivity.class);
        type(login.findViewById(R.id.check_phone_number), phone);
        return codesThen(login, phone, R.id.btn_login);
    }

    /** Gets the captcha and the SMS code for the phone on a login or registration screen, then taps the button. */
    protected static <T extends Activity> T codesThen(T screen, String phone, int button) {
        click(screen.findViewById(R.id.btn_getcode));
        waitFor("captcha", () -> screen.findViewById(R.id.iv_getcode).getVisibility() == View.VISIBLE);
        type(screen.findViewById(R.id.et_img_code), server.captchaOf(phone));
        click(screen.findViewById(R.id.send_check_code));
        waitFor("SMS code", () -> !screen.findViewById(R.id.send_check_code).isEnabled());
        type(screen.findViewById(R.id.et_phone_code), server.smsCodeOf(phone));
        click(screen.findViewById(button));
        return screen;
    }

    /** Starts a screen as the app would, and waits for its first answers. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen that activity started last; it must be of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive there). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, true);
    }

    /** As above; without running the main looper, the answers that arrive wait there in order. */
    protected static void waitFor(String what, BooleanSupplier condition, boolean runLooper) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            if (runLooper) {
                idle();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with that text. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** A finger dragging the list down from its top; the spinner's end (drawn on a device) calls the screen. */
    protected static void pull(SwipeRefreshLayout view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
        assertTrue(view.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }
}
