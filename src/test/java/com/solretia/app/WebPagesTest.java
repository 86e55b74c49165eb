/*
 * Tests the web-based screens under Robolectric: the home and list pages with pull to refresh, the
 * links the home page's WebViewClient takes over, and the payment pages, which post forms.
 * PostingWebView makes postUrl store its address and body in static fields, which pays reads right
 * after starting each page. Those fields hold only the last post, so each check must follow its
 * own start. Page-load events are driven by calling the client's methods directly.
 */
package com.solretia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solretia.app.ui.*;
import com.solretia.app.widget.RefreshableView;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The web pages: tabs, pull to refresh, links, and the payment platform's pages. */
@Config(shadows = WebPagesTest.PostingWebView.class)
public class WebPagesTest extends AppTestBase {

    /** Robolectric's WebView does not record postUrl: this one keeps the last post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static fields are shared by every WebView in the run, and each post overwrites the last
         * one.
         */
        static String postedUrl;
        static String postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is decoded as UTF-8, so a Chinese name in the form compares as text.
            postedForm = new String(postData, StandardCharsets.UTF_8);
        }
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.myWebview);
    }

    private static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    /**
     * Down and event time are both now, and x is fixed at 10; only y matters for the pull gesture.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void homeAndListLoadTheirPagesAndPullToRefreshReloads() {
        assertEquals("https://api.app.example/list.php", shadowOf(webView(start(ItemActivity.class))).getLastLoadedUrl());
        HomeActivity home = start(HomeActivity.class);
        WebView web = webView(home);
        assertEquals("https://api.app.example/home.php", shadowOf(web).getLastLoadedUrl());
        // Until the page finishes, the loading animation runs and the WebView stays invisible.
        assertTrue(((AnimationDrawable) ((ImageView) home.findViewById(R.id.iv_anim_loding)).getDrawable()).isRunning());
        assertEquals(View.INVISIBLE, web.getVisibility());
        // Calling onPageFinished by hand is what makes the WebView visible here.
        client(home).onPageFinished(web, "https://api.app.example/home.php");
        assertEquals(View.VISIBLE, web.getVisibility());

        RefreshableView refresh = home.findViewById(R.id.xscrollview);
        ViewGroup.MarginLayoutParams header = (ViewGroup.MarginLayoutParams) refresh.getChildAt(0).getLayoutParams();
        // The header is pushed above the view by a negative top margin; its size sets how far a
        // pull must go.
        int hidden = header.topMargin;
        assertTrue(hidden < 0);
        // A short pull springs back without a reload.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 40);
        touch(refresh, MotionEvent.ACTION_UP, 40);
        assertEquals(0, shadowOf(web).getReloadInvocations());
        assertEquals(hidden, header.topMargin);

        // The last move lands 20 pixels past 10 minus twice the hidden margin. With a margin of
        // -60 that is y 150, a drag of 140, which must be enough to reload, while the 30-pixel
        // drag above was not.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 40);
        touch(refresh, MotionEvent.ACTION_MOVE, 10 - 2 * hidden + 20);
        touch(refresh, MotionEvent.ACTION_UP, 10 - 2 * hidden + 20);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // While refreshing, the header shows fully; the page finishing hides it again.
        assertEquals(0, header.topMargin);
        client(home).onPageFinished(web, "https://api.app.example/home.php");
        assertEquals(hidden, header.topMargin);
    }

    @Test
    public void linksWithAnActionOpenTheirScreenOrTheSharePanel() {
        HomeActivity home = start(HomeActivity.class);
        WebView web = webView(home);
        // A link with an action query is taken by the client, which returns true. For web3 it
        // starts SecondActivity with the decoded url, the action and the id as extras.
        assertTrue(client(home).shouldOverrideUrlLoading(web, "https://api.app.example/home.php?action=web3"
                + "&url=https%3A%2F%2Fapi.app.example%2Fproject.php%3Fid%3D1&id=1"));
        Intent detail = nextStarted();
        assertEquals(SecondActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://api.app.example/project.php?id=1", detail.getStringExtra("web_laod_url"));
        assertEquals("web3", detail.getStringExtra("action"));
        assertEquals("1", detail.getStringExtra("id"));

        // The share action opens a popup. Its mail item starts an intent carrying an ACTION_SEND
        // in EXTRA_INTENT, whose text is the decoded text, a space and the url.
        client(home).shouldOverrideUrlLoading(web, "https://api.app.example/home.php?action=share"
                + "&pic=https%3A%2F%2Fapi.app.example%2Fp.png&text=%E6%96%B0%E6%A0%87&url=https%3A%2F%2Fapi.app.example%2Fs");
        PopupWindow share = shadowOf(app()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_item_mail).performClick();
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("新标 https://api.app.example/s", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Without a text parameter the shared text is the url alone, with no leading space.
        client(home).shouldOverrideUrlLoading(web, "https://api.app.example/home.php?action=share&url=https%3A%2F%2Fapi.app.example%2Fs");
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_item_mail).performClick();
        assertEquals("https://api.app.example/s",
                nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A link with no action still returns true, but it loads in the same WebView and starts no
        // screen.
        assertTrue(client(home).shouldOverrideUrlLoading(web, "https://api.app.example/list.php?page=2"));
        assertEquals("https://api.app.example/list.php?page=2", shadowOf(web).getLastLoadedUrl());
        assertNull(nextStarted());
    }

    /**
     * The url's query is the action's string form, and the whole body is compared, so field order
     * and the trailing charge and wireless fields all matter.
     */
    private static void pays(YBAction action, Intent extras, String form) {
        YiBaoWebActivity page = start(YiBaoWebActivity.class, extras.putExtra("action", action));
        assertEquals("https://api.app-host.example/yeepay.php?action=" + action, PostingWebView.postedUrl);
        assertEquals(form, PostingWebView.postedForm);
        assertFalse(page.isFinishing());
    }

    @Test
    public void paymentPagesPostTheirFormsAndCloseAtCompletion() {
        // User id 7 from preferences opens every form below.
        prefs().putUserId("7");
        pays(YBAction.toRegister, new Intent().putExtra("name", "张三").putExtra("idcard_no", "X1"),
                "user_id=7&name=张三&idcard_no=X1&wireless=1");
        pays(YBAction.toRecharge, new Intent().putExtra("amount", "50"), "user_id=7&amount=50&charge=1&wireless=1");
        // Binding a bank card posts only the user id.
        pays(YBAction.toBindBankCard, new Intent(), "user_id=7");
        pays(YBAction.toTender, new Intent().putExtra("project_id", "1").putExtra("amount", "100"),
                "user_id=7&project_id=1&amount=100&wireless=1");
        pays(YBAction.toWithdraw, new Intent().putExtra("amount", "20"), "user_id=7&amount=20&wireless=1");

        YiBaoWebActivity page = start(YiBaoWebActivity.class, new Intent().putExtra("action", YBAction.toRecharge));
        WebView web = webView(page);
        // Another yeepay.php action returns false and stays in the page. Only action=complete
        // returns true and finishes the screen.
        assertFalse(client(page).shouldOverrideUrlLoading(web, "https://api.app-host.example/yeepay.php?action=step2"));
        assertFalse(page.isFinishing());
        assertTrue(client(page).shouldOverrideUrlLoading(web, "https://api.app-host.example/yeepay.php?action=complete&ok=1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void openingThePaymentPlatformNeedsANameAndAnIdNumber() {
        // Finish needs a non-empty name and an 18-character id number. Seventeen characters keep
        // it disabled, whatever order the fields are filled in.
        BindPlatformActivity bind = start(BindPlatformActivity.class);
        EditText name = bind.findViewById(R.id.input_name_view);
        EditText id = bind.findViewById(R.id.input_id_num_view);
        Button finish = bind.findViewById(R.id.btn_finsh);
        id.setText("11010519491231002X");
        assertFalse(finish.isEnabled());
        name.setText("张三");
        assertTrue(finish.isEnabled());
        name.setText("");
        assertFalse(finish.isEnabled());
        name.setText("张三");
        id.setText("11010519491231002");
        assertFalse(finish.isEnabled());
        id.setText("11010519491231002X");
        assertTrue(finish.isEnabled());
        // Finish starts the payment page with toRegister plus the name and id number, the same
        // fields the toRegister form posts above, and closes this screen.
        finish.performClick();
        Intent open = nextStarted();
        assertEquals(YBAction.toRegister, open.getSerializableExtra("action"));
        assertEquals("张三", open.getStringExtra("name"));
        assertEquals("11010519491231002X", open.getStringExtra("idcard_no"));
        assertTrue(bind.isFinishing());

        BindPlatformActivity cancelled = start(BindPlatformActivity.class);
        // The title's left button closes the screen without starting anything.
        cancelled.findViewById(R.id.title_left_btn).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(nextStarted());
    }
}
