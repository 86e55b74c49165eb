/*
 * Checks that screens cope when every request fails to connect. A backend is started and stopped
 * at once, and its base URL is set as "api.base", so nothing listens there. Screens that load data
 * on start are opened with a stored user id, then settled, and checked to show no balance and no
 * open dialog. Login, registration and password recovery are then tapped, and each one's failure
 * toast is awaited. After the test, the base class waits for the HTTP pool to drain.
 */
package com.solretia.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import com.solretia.app.ui.*;

import org.junit.Test;

/** With the server down, each request reaches its screen's onFailure without a crash. */
public class FailureTest extends AppTestBase {

    /**
     * Both fields get the same text so the screen's match check passes and the finish tap sends a
     * request.
     */
    private static void setPasswords(InputPasswordActivity screen) {
        ((EditText) screen.findViewById(R.id.regist_input_password_view)).setText("abc123");
        ((EditText) screen.findViewById(R.id.regist_input_repassword_view)).setText("abc123");
        screen.findViewById(R.id.regist_input_password_finish).performClick();
    }

    @Test
    public void screensSurviveAServerThatIsDown() throws Exception {
        // Port 0 takes a free port, so the stopped server leaves behind a URL where connections
        // are refused.
        BackendServer down = new BackendServer(0);
        down.stop();
        // This replaces the live backend's URL that useBackend set just before this test.
        System.setProperty("api.base", down.baseUrl());
        // A stored user id makes the account and investment screens send their requests at start.
        prefs().putUserId("1");
        start(MainActivity.class);
        MyAccountActivity account = start(MyAccountActivity.class);
        start(MyListViewActivity.class, new Intent().putExtra("head_title_text", "交易记录"));
        start(MyListViewActivity.class, new Intent().putExtra("head_title_text", "投资记录"));
        start(MyZongZichanActivity.class);
        start(SecondActivity.class, new Intent().putExtra("web_laod_url", "https://api.app.example/p.php?id=1").putExtra("action", "web3"));
        TouZiActivity touzi = start(TouZiActivity.class, new Intent().putExtra("id", "1"));
        start(RedbaListViewActivity.class, new Intent().putExtra("data", "11"));
        SendPhoneCodeActivity send = start(SendPhoneCodeActivity.class);
        ((EditText) send.findViewById(R.id.regist_phone_number)).setText("13600000009");
        send.findViewById(R.id.regist_getcode_button).performClick();
        // settle, not waitFor, because a failed request leaves these fields unchanged, so there is
        // nothing to wait on.
        settle();
        assertEquals("", text(account, R.id.myaccount_YE));
        assertEquals("", text(touzi, R.id.hint_tz));
        // The loading dialog must have been closed by the failure path, not left showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> "登录请求失败".equals(toast()));

        Intent password = new Intent().putExtra("phoneNumber", "13600000009");
        // The same Intent is reused: the second putExtra overwrites "IsRegist", so the second
        // screen takes the recovery path.
        setPasswords(start(InputPasswordActivity.class, password.putExtra("IsRegist", true)));
        waitFor(() -> "注册请求失败".equals(toast()));
        setPasswords(start(InputPasswordActivity.class, password.putExtra("IsRegist", false)));
        waitFor(() -> "找回密码失败".equals(toast()));
    }
}
