/*
 * Covers three plain screens. The coupons screen and the investment success screen are checked for
 * title and back button text, and back finishes each. Success's next button returns to the main
 * screen with CLEAR_TOP. WebBaseActivity's message handler is fed what values directly: -2 shows
 * the network hint dialog and is consumed; another value is passed on.
 */
package com.solretia.app;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.solretia.app.ui.AccountCouponActivity;
import com.solretia.app.ui.Gold_tenderActivity;
import com.solretia.app.ui.MainActivity;
import com.solretia.app.ui.WebBaseActivity;
import com.solretia.app.view.TitleBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The coupons screen, investment success and the network error dialog. */
public class OtherScreensTest extends AppTestBase {

    /**
     * Reads the title through TitleBarView, whose title is not a plain TextView lookup.
     */
    private static String title(android.app.Activity activity, int id) {
        return ((TitleBarView) activity.findViewById(id)).getTitle();
    }

    @Test
    public void couponsAndInvestmentSuccessHaveTheirTitlesAndButtons() {
        AccountCouponActivity coupons = start(AccountCouponActivity.class);
        assertEquals("优惠卷", title(coupons, R.id.myaccount_title));
        assertEquals("我的", text(coupons, R.id.title_left_btn));
        coupons.findViewById(R.id.title_left_btn).performClick();
        assertTrue(coupons.isFinishing());

        Gold_tenderActivity success = start(Gold_tenderActivity.class);
        assertEquals("投资成功", title(success, R.id.item_title));
        assertEquals("项目详情", text(success, R.id.title_left_btn));
        success.findViewById(R.id.title_left_btn).performClick();
        assertTrue(success.isFinishing());
        Gold_tenderActivity next = start(Gold_tenderActivity.class);
        next.findViewById(R.id.btn_next).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing main screen come back with the screens above
        // it removed, not a second copy.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(next.isFinishing());
    }

    @Test
    public void networkErrorShowsTheHintDialogAndOtherMessagesPass() {
        WebBaseActivity web = start(WebBaseActivity.class);
        // A what of 1 is not handled, so false is returned and no dialog appears.
        assertFalse(web.handleMessage(Message.obtain(null, 1)));
        assertNull(ShadowDialog.getLatestDialog());
        // A what of -2 is consumed and opens the hint dialog.
        assertTrue(web.handleMessage(Message.obtain(null, -2)));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("您好,您的网络不可用,请检查设置您的网络.",
                ((TextView) hint.findViewById(R.id.text_content)).getText().toString());
        hint.findViewById(R.id.button).performClick();
        assertFalse(hint.isShowing());
        // Closing the hint leaves the web screen open.
        assertFalse(web.isFinishing());
    }
}
