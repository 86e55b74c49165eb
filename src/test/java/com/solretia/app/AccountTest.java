/*
 * Drives the account screens under Robolectric against a server whose test user "1" has fixed
 * figures and records. Each test stores a user id, starts a screen and waits for the answers
 * delivered on the main looper. It then checks texts, list rows, dialogs, toasts and started
 * intents. Payment platform flags are changed in preferences between taps, so one screen is driven
 * through each route. One test swaps in a local server that answers with an empty body.
 */
package com.solretia.app;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solretia.app.bean.JsonAds;
import com.solretia.app.ui.*;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My account, its records, total assets and experience gold, from the backend. */
public class AccountTest extends AppTestBase {

    private static String dialogText() {
        // Reads the content text of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString();
    }

    /** Taps the view, then "好" in the dialog it shows; gives the screen that opened, or null. */
    private static Intent tapThroughDialog(View view) {
        view.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button).performClick();
        // The "好" button must close its dialog.
        assertFalse(dialog.isShowing());
        return nextStarted();
    }

    @Test
    public void accountShowsTheFiguresAndRoutesByTheFlags() throws Exception {
        prefs().putUserId("1");
        prefs().putYBRegisterValue(1);
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = controller.get();
        // The figures come from a request on the thread pool, so the checks wait until the balance
        // text is filled.
        waitFor(() -> !text(account, R.id.myaccount_YE).isEmpty());
        assertEquals("25.50", text(account, R.id.text_profit));
        assertEquals("1000.00", text(account, R.id.myaccount_YE));
        assertEquals("0.00", text(account, R.id.myaccount_SY));
        // The screen also saves the balance into preferences.
        assertEquals("1000.00", prefs().getMyaccountMoney());
        assertEquals(View.GONE, account.findViewById(R.id.to_bind).getVisibility());

        View withdraw = account.findViewById(R.id.title_left_btn);
        // Card state 2 lets withdraw open its screen directly, with no dialog.
        prefs().putYBBindbankcardValue(2);
        withdraw.performClick();
        assertEquals(KitingActivity.class.getName(), nextStarted().getComponent().getClassName());
        account.findViewById(R.id.title_right_btn).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        account.findViewById(R.id.maccount_bank_card_management).performClick();
        // With a card in state 2, card management shows only a toast.
        assertEquals("管理界面正在开发", toast());

        prefs().putYBBindbankcardValue(1);
        // State 1 means the card is under review: a dialog says so and no screen opens.
        assertNull(tapThroughDialog(withdraw));
        assertTrue(dialogText().contains("正在审核中"));
        prefs().putYBBindbankcardValue(0);
        // State 0 sends card management, after the dialog, to the bind web page with the bind
        // action.
        Intent bind = tapThroughDialog(account.findViewById(R.id.maccount_bank_card_management));
        assertEquals(YBAction.toBindBankCard, bind.getSerializableExtra("action"));
        assertEquals(YiBaoWebActivity.class.getName(), bind.getComponent().getClassName());

        // Not yet at the payment platform: the bind entry shows, and money routes lead there.
        prefs().putYBRegisterValue(0);
        // Pausing and resuming makes the screen read the flags again.
        controller.pause().resume();
        assertEquals(View.VISIBLE, account.findViewById(R.id.to_bind).getVisibility());
        Intent open = tapThroughDialog(account.findViewById(R.id.title_right_btn));
        assertEquals(BindPlatformActivity.class.getName(), open.getComponent().getClassName());
        account.findViewById(R.id.maccount_invest_record).performClick();
        // The invest record entry passes its title, which tells the list screen which records to
        // show.
        assertEquals("投资记录", nextStarted().getStringExtra("head_title_text"));
    }

    private static MyListViewActivity records(String title) {
        return start(MyListViewActivity.class, new Intent().putExtra("head_title_text", title));
    }

    @Test
    public void recordsListTheServersRowsAndAnInvestmentOpensItsProject() throws Exception {
        prefs().putUserId("1");
        MyListViewActivity deals = records("交易记录");
        ListView dealList = deals.findViewById(R.id.myListview);
        waitFor(() -> dealList.getVisibility() == View.VISIBLE);
        // User "1" has two deals, the first a recharge of 3000.00.
        assertEquals(2, dealList.getAdapter().getCount());
        View row = dealList.getAdapter().getView(0, null, dealList);
        assertEquals("充值", ((TextView) row.findViewById(R.id.title_name)).getText().toString());
        assertEquals("3000.00", ((TextView) row.findViewById(R.id.monery)).getText().toString());

        MyListViewActivity invests = records("投资记录");
        ListView investList = invests.findViewById(R.id.myListview);
        waitFor(() -> investList.getVisibility() == View.VISIBLE);
        row = investList.getAdapter().getView(0, null, investList);
        assertEquals("新手专享标", ((TextView) row.findViewById(R.id.title_name)).getText().toString());
        assertEquals("25.50", ((TextView) row.findViewById(R.id.monery_sy)).getText().toString());
        // A click on a row opens the project page with its link, plus the action and id taken from
        // the link's query.
        investList.performItemClick(row, 0, 0);
        Intent project = nextStarted();
        assertEquals(SecondActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("https://api.app.example/project.php?action=web3&id=1", project.getStringExtra("web_laod_url"));
        assertEquals("web3", project.getStringExtra("action"));
        assertEquals("1", project.getStringExtra("id"));
    }

    @Test
    public void aNewUserHasNoRecordsAndTheHintStays() throws Exception {
        // A freshly registered number has no deals and no investments.
        prefs().putUserId(registerUser("13700000001"));
        MyListViewActivity deals = records("交易记录");
        MyListViewActivity invests = records("投资记录");
        // Once the answers are in, both lists stay hidden and each screen keeps its hint.
        settle();
        assertEquals(View.GONE, deals.findViewById(R.id.myListview).getVisibility());
        assertEquals("暂无交易记录", text(deals, R.id.hint_content));
        assertEquals(View.GONE, invests.findViewById(R.id.myListview).getVisibility());
        assertEquals("您还未投资过项目", text(invests, R.id.hint_content));

        // An investment records answer with an empty body leaves the list hidden.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        // api.base is read on every request, so this sends the next screen's calls to the local
        // server.
        System.setProperty("api.base", "http://" + empty.getAddress().getHostString() + ":" + empty.getAddress().getPort() + "/");
        invests = records("投资记录");
        // The requests must finish before the server stops, or they would fail instead of getting
        // the empty answer.
        drainRequests();
        empty.stop(0);
        assertEquals(View.GONE, invests.findViewById(R.id.myListview).getVisibility());
    }

    @Test
    public void totalAssetsShowSixFigures() throws Exception {
        prefs().putUserId("1");
        MyZongZichanActivity assets = start(MyZongZichanActivity.class);
        waitFor(() -> !text(assets, R.id.text_total).isEmpty());
        assertEquals("1000.00元", text(assets, R.id.text_Balance));
        assertEquals("25.50元", text(assets, R.id.text_InRevenue));
        assertEquals("2000.00元", text(assets, R.id.text_Principal));
        assertEquals("0.00元", text(assets, R.id.text_blockedFund));
        // The total 4063.50 equals 1000.00 + 25.50 + 2000.00 + 0.00 + 1038.00.
        assertEquals("1038.00元", text(assets, R.id.text_coupon));
        assertEquals("4063.50元", text(assets, R.id.text_total));
    }

    @Test
    public void experienceGoldListsTheNamedCouponsInTheServersOrder() throws Exception {
        prefs().putUserId("1");
        // Ids 12, 11 and 13 are asked for; only two rows appear, and they come in the server's
        // order, 11 before 12, not in the order given.
        RedbaListViewActivity named = start(RedbaListViewActivity.class, new Intent().putExtra("data", "12,11,13"));
        ListView list = named.findViewById(R.id.myListview);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("11", ((JsonAds) adapter.getItem(0)).getId());
        assertEquals("12", ((JsonAds) adapter.getItem(1)).getId());

        // With no ids passed, no coupon is listed and the hint stays.
        RedbaListViewActivity none = start(RedbaListViewActivity.class);
        settle();
        assertEquals(0, ((ListView) none.findViewById(R.id.myListview)).getAdapter().getCount());
        assertEquals("暂无体验金", text(none, R.id.hint_content));
        assertEquals(View.GONE, none.findViewById(R.id.myListview).getVisibility());
    }
}
