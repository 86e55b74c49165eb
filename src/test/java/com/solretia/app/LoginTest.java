/*
 * Drives the login screen against the live backend through its real HTTP client. A helper fills
 * phone and password and taps login without waiting. Tests then wait for the toast. Success stores
 * the seeded user's id and Yibao flags, finishes the screen and moves the main screen to the
 * account tab. An empty field or a wrong password stores nothing. The title and link buttons are
 * also checked for which screen each starts and with what "IsRegist" flag.
 */
package com.solretia.app;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.solretia.app.ui.LoginActivity;
import com.solretia.app.ui.MainActivity;
import com.solretia.app.ui.SendPhoneCodeActivity;

import org.junit.Test;

/** Login against the backend, with its empty-field and wrong-password messages. */
public class LoginTest extends AppTestBase {

    /**
     * Returns at once after the tap; callers wait for the request's toast themselves.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresTheUserAndSelectsTheAccountTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        LoginActivity login = login("13800138000", "123456");
        waitFor(() -> "登录成功".equals(toast()));
        // The seeded user 13800138000 comes back with id "1" and with registration flag 1 and bank
        // card flag 2.
        assertEquals("1", prefs().getUserId());
        assertEquals(1, prefs().getYBRegisterValue());
        assertEquals(2, prefs().getYBBindbankcardValue());
        assertTrue(login.isFinishing());
        // The tab switch happens after the answer is handled, so it is awaited rather than
        // asserted at once.
        waitFor(() -> "myAccount".equals(main.getTabHost().getCurrentTabTag()));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = login("13800138000", "");
        // The empty check runs before any request, so the toast is already there without waiting.
        assertEquals("用户名和密码不能为空", toast());
        ((EditText) login.findViewById(R.id.login_password)).setText("654321");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> "密码错误".equals(toast()));
        // A wrong password leaves the stored id as the empty string and the screen open.
        assertEquals("", prefs().getUserId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void titleButtonsOpenRegistrationAndRecovery() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.title_right_btn).performClick();
        android.content.Intent regist = nextStarted();
        assertEquals(SendPhoneCodeActivity.class.getName(), regist.getComponent().getClassName());
        // Both the title's right button and the new-user link open the code screen in registration
        // mode.
        assertTrue(regist.getBooleanExtra("IsRegist", false));
        login.findViewById(R.id.login_new_user).performClick();
        android.content.Intent newUser = nextStarted();
        assertEquals(SendPhoneCodeActivity.class.getName(), newUser.getComponent().getClassName());
        assertTrue(newUser.getBooleanExtra("IsRegist", false));
        login.findViewById(R.id.login_forget_password).performClick();
        // The default passed is true, so this only passes if recovery explicitly sends false.
        assertFalse(nextStarted().getBooleanExtra("IsRegist", true));
        login.findViewById(R.id.title_left_btn).performClick();
        assertTrue(login.isFinishing());
    }
}
