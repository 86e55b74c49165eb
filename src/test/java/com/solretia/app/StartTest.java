/*
 * Checks the app's start under Robolectric: launching MainActivity, the push registration, the
 * four tabs and their screens, the config check that may show an update dialog, and the exit
 * prompt on back. Standard output is captured around the launch because the registration result is
 * printed there. One test changes the backend's version property and restores it in a finally
 * block, so later tests still see 1.1.
 */
package com.solretia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.solretia.app.ui.*;
import com.solretia.app.utils.SharedPMananger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: the app, its push registration, the main screen and its tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void appStartsWithFourTabsTheConfigCheckAndTheExitDialog() throws Exception {
        assertTrue(app() instanceof MyApplication);
        // System.out is swapped for a buffer only during the launch. The finally block restores it
        // even if the start throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        MainActivity main;
        try {
            main = start(MainActivity.class);
        } finally {
            System.setOut(out);
        }
        // The push service's registration reached the receiver, through the app's logger.
        assertTrue(printed.toString().contains("register_success"));
        assertTrue(ShadowLog.getLogsForTag("com.solretia.app").stream().anyMatch(l -> l.msg.equals("command register result 0")));
        TabHost tabs = main.getTabHost();
        assertEquals("home", tabs.getCurrentTabTag());
        Class<?>[] screens = {HomeActivity.class, ItemActivity.class, MyAccountActivity.class, MoreActivity.class};
        String[] tags = {"home", "item", "myAccount", "more"};
        // Each tag is paired by index with the screen class its tab's content intent must name.
        for (int i = 0; i < tags.length; i++) {
            Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getContentAsIntent();
            assertEquals(screens[i].getName(), content.getComponent().getClassName());
        }
        assertSame(main, MainActivity.instance);

        // The server's version 1.1 differs from the app's 1.0: the update dialog shows.
        waitFor(() -> !prefs().getPhoneNum().isEmpty());
        assertEquals("400-800-8000", prefs().getPhoneNum());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本", ((android.widget.TextView) update.findViewById(R.id.title)).getText().toString());
        assertEquals("立即更新", ((android.widget.TextView) update.findViewById(R.id.button)).getText().toString());
        // Update starts a VIEW intent for the configured download address and closes the dialog.
        update.findViewById(R.id.button).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://api.app.example/download/app.apk", download.getDataString());
        assertFalse(update.isShowing());

        // Back does not finish the activity at once; it asks first in an alert dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要退出当前应用？", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void equalVersionsShowNoUpdateDialog() throws Exception {
        // With versions equal, no dialog appears. The value is restored even on failure, so later
        // tests that expect 1.1 still get it.
        server.config.setProperty("android_version", "1.0");
        try {
            start(MainActivity.class);
            waitFor(() -> !prefs().getPhoneNum().isEmpty());
            // Waiting for the stored phone first makes sure the config answer was handled before
            // this assertion.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.config.setProperty("android_version", "1.1");
        }
    }

    @Test
    public void radioButtonsSwitchTabsAndTheAccountTabAsksForLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        TabHost tabs = main.getTabHost();
        RadioButton item = main.findViewById(R.id.radio_button2);
        item.performClick();
        assertEquals("item", tabs.getCurrentTabTag());
        ((RadioButton) main.findViewById(R.id.radio_button4)).performClick();
        assertEquals("more", tabs.getCurrentTabTag());

        // Logged out: login opens, and the button of the shown tab is checked again.
        ((RadioButton) main.findViewById(R.id.radio_button3)).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(() -> ((RadioButton) main.findViewById(R.id.radio_button4)).isChecked());
        assertEquals("more", tabs.getCurrentTabTag());

        // A login's success message selects the account tab.
        prefs().putUserId("1");
        MainActivity.handler.sendEmptyMessage(10001);
        waitFor(() -> "myAccount".equals(tabs.getCurrentTabTag()));
    }
}
