/*
 * Exercises the More tab. The about and help rows open SecondActivity with fixed page URLs. The
 * phone row shows a dialog with the stored service number. Its OK button starts a dial or, once
 * CALL_PHONE is granted, a direct call. Sharing shows a popup whose item starts a chooser for a
 * result; the popup closes when that result comes back. Logout clears the stored user, and the
 * button stays hidden across a pause and resume.
 */
package com.solretia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solretia.app.ui.MoreActivity;
import com.solretia.app.ui.SecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The More tab: pages, the service phone, sharing and logout. */
public class MoreTest extends AppTestBase {

    @Test
    public void pagesPhoneAndShare() {
        // The dialog and the tel: URI both take the number stored here.
        prefs().putPhoneNum("400-800-8000");
        MoreActivity more = start(MoreActivity.class);
        more.findViewById(R.id.about_me).performClick();
        Intent about = nextStarted();
        assertEquals(SecondActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://api.app-vendor.example/about.html", about.getStringExtra("web_laod_url"));
        more.findViewById(R.id.help).performClick();
        assertEquals("https://api.app-vendor.example/faq.php", nextStarted().getStringExtra("web_laod_url"));

        more.findViewById(R.id.we_tel).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("400-800-8000", ((TextView) call.findViewById(R.id.text_content)).getText().toString());
        call.findViewById(R.id.ok).performClick();
        // Without CALL_PHONE the screen falls back to ACTION_DIAL, which needs no permission, and
        // closes the dialog.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8000", dial.getDataString());
        assertFalse(call.isShowing());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        more.findViewById(R.id.we_tel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // With the permission granted, the same tap starts ACTION_CALL instead.
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());

        more.findViewById(R.id.share_friends).performClick();
        PopupWindow share = shadowOf(app()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_item_wx).performClick();
        // The share item starts a chooser for a result; the text to share is wrapped in its
        // EXTRA_INTENT.
        Intent sent = shadowOf(more).getNextStartedActivityForResult().intent;
        Intent shared = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来自小母鸡", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("小母鸡 http://www.baidu.com", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Delivering the chooser's result is what closes the popup.
        shadowOf(more).receiveResult(sent, Activity.RESULT_OK, null);
        assertFalse(share.isShowing());
    }

    @Test
    public void logoutClearsTheUserAndShowsOnlyWhileLoggedIn() {
        prefs().putUserId("1");
        // The controller is kept so the screen can be paused and resumed, which re-checks the
        // logout button's visibility against the cleared user.
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        View logout = controller.get().findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertEquals("", prefs().getUserId());
        assertEquals("退出登录成功", toast());
        // The button hides at once on logout, not only on the next resume.
        assertEquals(View.GONE, logout.getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, logout.getVisibility());
    }
}
