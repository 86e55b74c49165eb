/*
 * Drives registration and password recovery through their screens under Robolectric, from asking
 * for an SMS code to logging in with the new password. askForCode opens the send-code screen and
 * taps get-code. confirmAndEnterCode accepts the confirmation dialog, builds the code screen from
 * the intent that was started, tries a wrong code and then the right one, and returns the password
 * screen's intent. setPassword checks when the finish button enables, and login checks the toast a
 * login gives. The helpers run in this order because each one consumes the started intents that
 * the step before it left.
 */
package com.solretia.app;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solretia.app.ui.*;
import com.solretia.app.view.MySendCodeDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Registration and password recovery by SMS code, then logging in with the new password. */
public class RegistrationTest extends AppTestBase {

    /** The next started screen of that type for that phone; screens of earlier tests may start others. */
    private static Intent startedFor(Class<?> type, String phone) {
        // Takes started intents in order until one names this screen class and carries this phone
        // as phoneNumber. Each intent that does not match is consumed and lost. Null comes back
        // once nothing is left.
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent().getClassName().equals(type.getName()) && phone.equals(intent.getStringExtra("phoneNumber"))) {
                return intent;
            }
        }
        return null;
    }

    /** The code in the SMS stand-in's log line for that phone. */
    private static String smsCode(String phone) {
        // Only the newest SMSSDK entry is read, so this must run after this phone's code was sent
        // and before any other send. For example, a line "+86 13600000002: 4821" passes the prefix
        // check and gives "4821", its last four characters.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String line = logs.get(logs.size() - 1).msg;
        assertTrue(line.startsWith("+86 " + phone + ": "));
        return line.substring(line.length() - 4);
    }

    /**
     * IsRegist is true for registration and false for recovery. The controller is returned so the
     * caller can pause this screen once the next one takes over.
     */
    private static ActivityController<SendPhoneCodeActivity> askForCode(boolean regist, String phone) {
        ActivityController<SendPhoneCodeActivity> send = Robolectric.buildActivity(SendPhoneCodeActivity.class,
                new Intent(app(), SendPhoneCodeActivity.class).putExtra("IsRegist", regist)).setup();
        ((EditText) send.get().findViewById(R.id.regist_phone_number)).setText(phone);
        send.get().findViewById(R.id.regist_getcode_button).performClick();
        return send;
    }

    /** Confirms the number in the dialog and enters the code; gives the password screen's intent. */
    private static Intent confirmAndEnterCode(ActivityController<SendPhoneCodeActivity> send, String phone, String title)
            throws Exception {
        // The dialog may not be up yet when the click returns, so this waits until the newest
        // dialog is the confirmation one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MySendCodeDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog must show exactly the number that was typed.
        assertEquals(phone, ((TextView) confirm.findViewById(R.id.text_content)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        send.pause();
        // The code screen is built from the intent the confirm click started. It is matched by
        // class and phone, so intents left over from earlier steps are skipped.
        ActivityController<InputCodeActivity> controller = Robolectric.buildActivity(InputCodeActivity.class,
                startedFor(InputCodeActivity.class, phone)).setup();
        InputCodeActivity input = controller.get();
        assertEquals(title, text(input, R.id.title_left_btn));
        assertTrue(text(input, R.id.hint_phone_num).endsWith(phone));
        // Waiting for the countdown text before reading the log gives the code request time to
        // write its line.
        waitFor(() -> text(input, R.id.regist_inputcode_time).endsWith("秒后可重新获取"));

        EditText code = input.findViewById(R.id.regist_inputcode_code);
        String right = smsCode(phone);
        // The wrong code can never equal the real one: it is 1111 when the real code is 0000, and
        // 0000 otherwise.
        code.setText(right.equals("0000") ? "1111" : "0000");
        input.findViewById(R.id.regist_inputcode_button).performClick();
        assertEquals("验证码不正确", toast());
        code.setText(right);
        input.findViewById(R.id.regist_inputcode_button).performClick();
        // Its countdown goes on for a minute: the screen is closed, so no later test lays it out.
        controller.pause().stop().destroy();
        // After the right code, the very next started intent must be this phone's password screen.
        Intent password = nextStarted();
        assertEquals(phone, password.getStringExtra("phoneNumber"));
        assertNull("only the verified phone's password screen opens", nextStarted());
        return password;
    }

    /**
     * A matching five-character pair ("abc12") must leave finish disabled. It stays disabled while
     * only the first field holds the new password, and enables once both fields match. The screen
     * is returned so callers can check its titles.
     */
    private static InputPasswordActivity setPassword(Intent intent, String password) {
        InputPasswordActivity screen = start(InputPasswordActivity.class, intent);
        EditText first = screen.findViewById(R.id.regist_input_password_view);
        EditText second = screen.findViewById(R.id.regist_input_repassword_view);
        Button finish = screen.findViewById(R.id.regist_input_password_finish);
        first.setText("abc12");
        second.setText("abc12");
        assertFalse(finish.isEnabled());
        first.setText(password);
        assertFalse(finish.isEnabled());
        second.setText(password);
        assertTrue(finish.isEnabled());
        finish.performClick();
        return screen;
    }

    /**
     * Each call opens a new login screen, and waits because the login answer and its toast come
     * later.
     */
    private static void login(String phone, String password, String expected) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> expected.equals(toast()));
    }

    @Test
    public void registrationChecksEachStepAndTheNewUserLogsIn() throws Exception {
        start(MainActivity.class);
        // Built without extras, this screen shows the same title the registration flow checks
        // later.
        ActivityController<SendPhoneCodeActivity> first = Robolectric.buildActivity(SendPhoneCodeActivity.class).setup();
        SendPhoneCodeActivity send = first.get();
        assertEquals("注册", ((com.solretia.app.view.TitleBarView) send.findViewById(R.id.regist_input_title)).getTitle());
        EditText phone = send.findViewById(R.id.regist_phone_number);
        Button getCode = send.findViewById(R.id.regist_getcode_button);
        // Get-code enables only for an 11-digit number whose second digit is allowed. Ten digits
        // and a 12… number both stay disabled, while 136… passes, in line with the backend's
        // 1[3-9] plus nine digits check.
        phone.setText("1360000000");
        assertFalse(getCode.isEnabled());
        phone.setText("12600000002");
        assertFalse(getCode.isEnabled());
        phone.setText("13600000002");
        assertTrue(getCode.isEnabled());
        ((CheckBox) send.findViewById(R.id.regist_user_check_protocal)).setChecked(false);
        getCode.performClick();
        assertEquals("请同意小母鸡《使用协议》及《隐私条款》", toast());
        first.pause();

        // 13800138000 is the backend's seeded user. The already-registered answer must come back
        // with no confirmation dialog shown.
        ActivityController<SendPhoneCodeActivity> registered = askForCode(true, "13800138000");
        waitFor(() -> "此手机号已注册过".equals(toast()));
        registered.pause();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MySendCodeDialog);

        // The number checked above is unregistered, so the full flow runs and the registration
        // flag reaches the password screen.
        Intent password = confirmAndEnterCode(askForCode(true, "13600000002"), "13600000002", "注册");
        assertTrue(password.getBooleanExtra("IsRegist", false));
        InputPasswordActivity screen = setPassword(password, "abc123");
        assertEquals("完成", ((com.solretia.app.view.TitleBarView) screen.findViewById(R.id.regist_input_password_title)).getTitle());
        waitFor(() -> "注册成功".equals(toast()));
        // Success starts MainActivity and leaves a user id in preferences.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(prefs().getUserId().isEmpty());

        login("13600000002", "abc123", "登录成功");
    }

    @Test
    public void recoverySetsANewPasswordAndBackToLogin() throws Exception {
        start(MainActivity.class);
        // The account must exist first, because the backend answers a recovery for an unknown
        // phone with an error.
        registerUser("13600000003");
        // A code screen left without a code answers no later check once it is destroyed.
        Robolectric.buildActivity(InputCodeActivity.class, new Intent(app(), InputCodeActivity.class)
                .putExtra("phoneNumber", "13800138000").putExtra("IsRegist", false)).setup().pause().stop().destroy();
        // With IsRegist false the same screen serves recovery, which the title assertion confirms.
        ActivityController<SendPhoneCodeActivity> send = askForCode(false, "13600000003");
        assertEquals("找回密码", ((com.solretia.app.view.TitleBarView) send.get().findViewById(R.id.regist_input_title)).getTitle());
        Intent password = confirmAndEnterCode(send, "13600000003", "找回密码");
        assertFalse(password.getBooleanExtra("IsRegist", true));
        InputPasswordActivity screen = setPassword(password, "newpass1");
        // The recovery password screen shows its own heading.
        assertEquals("设置新密码", text(screen, R.id.frist_testview));
        waitFor(() -> "找回密码成功".equals(toast()));
        // Recovery returns to the login screen, where registration went to MainActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // For a known phone whose password differs, the backend answers with the wrong-password
        // error.
        login("13600000003", "abcdef", "密码错误");
        login("13600000003", "newpass1", "登录成功");
    }
}
