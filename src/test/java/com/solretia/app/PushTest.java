/*
 * Sends push broadcasts to the app's own receiver and checks which screens it starts. Each
 * message's JSON content names an action. web3 and web4 open SecondActivity with the URL, plus the
 * title for web4. web6 and update open TranslucentActivity with the push title and description,
 * plus the URL for update. Text that is not JSON starts nothing. If the main screen is not alive,
 * it is started first. Each start carries NEW_TASK, since it comes from a receiver.
 * TranslucentActivity then shows the push dialog, whose button finishes the screen and opens the
 * URL, if there is one, in a browser.
 */
package com.solretia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solretia.app.ui.MainActivity;
import com.solretia.app.ui.SecondActivity;
import com.solretia.app.ui.TranslucentActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Push messages delivered to the app's receiver, and the push dialog. */
public class PushTest extends AppTestBase {

    /**
     * Restricting the broadcast to the app's package reaches only its receiver; idling the looper
     * makes the receiver run before this returns.
     */
    private static void push(String content) {
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, content)
                .putExtra(PushMessageReceiver.EXTRA_TITLE, "新消息")
                .putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, "项目已上线"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent from the stack, checks its class, and checks NEW_TASK, which a
     * start from a receiver's context requires.
     */
    private static Intent opened(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    @Test
    public void messagesOpenTheScreensTheirActionsName() {
        // Destroying the main screen clears its static instance, which is what makes the receiver
        // start it before the message's screen.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertNull(MainActivity.instance);
        push("{\"action\":\"web3\",\"url\":\"https://api.app.example/project.php?id=1\"}");
        // The latest start comes first: the main screen was opened before the message's screen.
        Intent web3 = opened(SecondActivity.class);
        opened(MainActivity.class);
        assertEquals("https://api.app.example/project.php?id=1", web3.getStringExtra("web_laod_url"));
        assertEquals("web3", web3.getStringExtra("action"));

        // With a live main screen, the next messages start only their own screen.
        start(MainActivity.class);
        push("{\"action\":\"web4\",\"url\":\"https://api.app.example/news.php\",\"title\":\"公告\"}");
        Intent web4 = opened(SecondActivity.class);
        assertEquals("https://api.app.example/news.php", web4.getStringExtra("web_laod_url"));
        assertEquals("公告", web4.getStringExtra("title"));

        push("{\"action\":\"web6\"}");
        Intent web6 = opened(TranslucentActivity.class);
        assertEquals("新消息", web6.getStringExtra("title"));
        assertEquals("项目已上线", web6.getStringExtra("data"));
        // web6 passes no URL, so its dialog will only close.
        assertNull(web6.getStringExtra("url"));
        push("{\"action\":\"update\",\"url\":\"https://api.app.example/app.apk\"}");
        assertEquals("https://api.app.example/app.apk", opened(TranslucentActivity.class).getStringExtra("url"));

        push("not json");
        // Content that is not JSON is dropped without starting anything.
        assertNull(nextStarted());
    }

    /**
     * Starts the push screen with the given extras, checks its dialog's title and text, taps the
     * button and checks that both screen and dialog close.
     */
    private static Dialog pushDialog(String url) {
        TranslucentActivity screen = start(TranslucentActivity.class,
                new Intent().putExtra("title", "新消息").putExtra("data", "项目已上线").putExtra("url", url));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新消息", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("项目已上线", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        dialog.findViewById(R.id.button).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pushDialogOpensItsLinkOrOnlyCloses() {
        pushDialog("https://api.app.example/app.apk");
        Intent browser = nextStarted();
        // A URL in the extras makes the button open it with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://api.app.example/app.apk", browser.getDataString());
        pushDialog(null);
        // Without a URL, the button only closes the screen.
        assertNull(nextStarted());
    }
}
