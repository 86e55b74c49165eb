package com.solretia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;
import com.solretia.app.bean.JsonLogAndRe;
import com.solretia.app.utils.SharedPMananger;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in on loopback, found through the
 * "api.base" setting. The seeded user 13800138000 has the id "1".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @Before
    public void useBackend() throws Exception {
        if (server == null) {
            server = new BackendServer(0);
        }
        System.setProperty("api.base", server.baseUrl());
        SharedPMananger.sharedp = null;
    }

    /** Lets the requests still under way answer within this test, not in the next one's setup. */
    @After
    public void drainRequests() throws Exception {
        Field field = HttpControlUtil.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(HttpControlUtil.getInstance());
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPMananger prefs() {
        return SharedPMananger.getInstance(app());
    }

    /** Runs the main looper until the condition holds, while the backend's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for half a second, for answers that change nothing on screen. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Registers a new user through the app's client and returns its id. */
    protected static String registerUser(String phone) throws InterruptedException {
        String[] id = new String[1];
        HttpControlUtil.getInstance().register(phone, "abcdef", new AsynHttpHandler<JsonLogAndRe>(JsonLogAndRe.class) {
            @Override
            public void onSuccess(JsonLogAndRe content) {
                id[0] = content.getId();
            }
        });
        waitFor(() -> id[0] != null);
        return id[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
