/*
 * Opens project pages in SecondActivity with action "web3" against the live backend. The invest
 * button is visible on such pages and becomes enabled only when the backend's answer for that
 * project allows it. A tap then checks the stored login and bank card flag: a toast, a review
 * dialog, a bind-card dialog, or the investment screen. On the investment screen, a loading dialog
 * shows until the investable amount arrives. The amount typed then enables confirm, which starts
 * the Yibao tender intent with the amount and project id.
 */
package com.solretia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solretia.app.ui.SecondActivity;
import com.solretia.app.ui.TouZiActivity;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A project's page, its invest button, and investing. */
public class ProjectTest extends AppTestBase {
    /**
     * The project id is appended to this URL, so project(id) builds the page for any id.
     */
    private static final String PAGE = "https://api.app.example/project.php?action=web3&id=";

    private static SecondActivity project(String id) {
        return start(SecondActivity.class, new Intent().putExtra("web_laod_url", PAGE + id).putExtra("action", "web3"));
    }

    @Test
    public void investButtonFollowsTheProjectTime() throws Exception {
        SecondActivity open = project("1");
        // The web view loads the given URL unchanged.
        assertEquals(PAGE + "1", shadowOf((WebView) open.findViewById(R.id.myWebview)).getLastLoadedUrl());
        Button invest = open.findViewById(R.id.touzi);
        assertEquals(View.VISIBLE, invest.getVisibility());
        // The button is visible at once, but is enabled only after the backend answers for project
        // 1.
        waitFor(invest::isEnabled);

        Button closed = project("2").findViewById(R.id.touzi);
        // Project 2 stays disabled; nothing changes on screen, so settle stands in for a wait.
        settle();
        assertFalse(closed.isEnabled());

        // Other pages have no invest button.
        SecondActivity page = start(SecondActivity.class, new Intent().putExtra("web_laod_url", "https://api.app-vendor.example/faq.php"));
        // A URL without action "web3" hides the button.
        assertEquals(View.GONE, page.findViewById(R.id.touzi).getVisibility());
    }

    @Test
    public void investTapChecksLoginAndBankCard() throws Exception {
        SecondActivity open = project("1");
        Button invest = open.findViewById(R.id.touzi);
        waitFor(invest::isEnabled);
        invest.performClick();
        // With no stored user id the tap stops at the login toast.
        assertEquals("请先登录", toast());

        prefs().putUserId("1");
        // Bank card flag 1 shows a review dialog; closing it starts nothing.
        prefs().putYBBindbankcardValue(1);
        invest.performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) review.findViewById(R.id.text_content)).getText().toString().contains("审核"));
        review.findViewById(R.id.button).performClick();
        assertNull(nextStarted());

        // Flag 0 shows a dialog whose button opens the Yibao web screen to bind a card.
        prefs().putYBBindbankcardValue(0);
        invest.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Intent bind = nextStarted();
        assertEquals(YiBaoWebActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(YBAction.toBindBankCard, bind.getSerializableExtra("action"));

        // Flag 2 passes the check and opens the investment screen with the project id.
        prefs().putYBBindbankcardValue(2);
        invest.performClick();
        Intent touzi = nextStarted();
        assertEquals(TouZiActivity.class.getName(), touzi.getComponent().getClassName());
        assertEquals("1", touzi.getStringExtra("id"));
    }

    @Test
    public void investAmountIsCappedByBalanceAndInvestable() throws Exception {
        prefs().putUserId("1");
        TouZiActivity touzi = start(TouZiActivity.class, new Intent().putExtra("id", "1"));
        // Taken right after start, the latest dialog is the loading one; the awaited answer must
        // dismiss it.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !text(touzi, R.id.hint_tz).isEmpty());
        // The investable amount from the backend for project 1 is shown as a double.
        assertEquals("50000.0", text(touzi, R.id.hint_tz));
        assertTrue(loading instanceof com.solretia.app.widget.MyHintDialog);
        assertFalse(loading.isShowing());

        EditText amount = touzi.findViewById(R.id.kiting_money);
        Button sure = touzi.findViewById(R.id.sure_kiting);
        // 1000.5 is refused while 1000. and 1000 pass, so the screen's limit lies between 1000 and
        // 1000.5.
        amount.setText("1000.5");
        assertFalse(sure.isEnabled());
        // Deleting index 5 to 6 removes the "5" of "1000.5", leaving "1000."; editing in place
        // still fires the screen's watcher.
        amount.getText().delete(5, 6);
        assertTrue(sure.isEnabled());
        amount.getText().clear();
        assertFalse(sure.isEnabled());
        // A lone "." is refused rather than failing to parse.
        amount.setText(".");
        assertFalse(sure.isEnabled());
        amount.setText("1000");
        assertTrue(sure.isEnabled());
        sure.performClick();
        Intent pay = nextStarted();
        assertEquals(YBAction.toTender, pay.getSerializableExtra("action"));
        assertEquals("1000", pay.getStringExtra("amount"));
        // The project id given in the start intent travels on to the tender request.
        assertEquals("1", pay.getStringExtra("project_id"));
    }
}
