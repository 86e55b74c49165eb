/*
 * Calls the shared helpers directly. JsonUtil's checks and parsers get success bodies, error_code
 * bodies and non-JSON text, and any toast they show is read back. The activity stack is filled
 * with two started screens. DateUtil formats a fixed timestamp under UTC.
 */
package com.solretia.app;

import static org.junit.Assert.*;

import android.app.Activity;

import com.solretia.app.ui.AccountCouponActivity;
import com.solretia.app.utils.ActivityManager;
import com.solretia.app.utils.DateUtil;
import com.solretia.app.utils.JsonUtil;

import java.util.TimeZone;

import org.junit.Test;

/** The helpers the screens rest on: JsonUtil, the activity stack and DateUtil. */
public class HelpersTest extends AppTestBase {

    @Test
    public void jsonUtilTellsSuccessServerErrorsAndBadJson() {
        JsonUtil json = JsonUtil.getInstance();
        // An object without error_code counts as success; one with it, or text that is not JSON,
        // does not.
        assertTrue(json.isSuccess("{\"id\":\"1\"}"));
        assertFalse(json.isSuccess("{\"error_code\":1002,\"error\":\"密码错误\"}"));
        assertFalse(json.isSuccess("<html>"));
        assertEquals("密码错误", json.geterrorMessage("{\"error_code\":1002,\"error\":\"密码错误\"}"));
        // For text that is not JSON the message is null rather than an exception.
        assertNull(json.geterrorMessage("<html>"));

        Activity screen = start(AccountCouponActivity.class);
        // The coupons screen serves only as a host Activity for the parsers' toasts and finish
        // calls.
        json.parseRegistJson(screen, "{\"error_code\":1003,\"error\":\"此手机号已注册过\"}");
        assertEquals("此手机号已注册过", toast());
        json.rechargeJson(screen, "{\"error_code\":1,\"error\":\"x\"}");
        assertEquals("充值失败", toast());
        json.kitingJson(screen, "<html>");
        assertEquals("提现失败", toast());
        // The failure parsers leave the host open; only the investment success on the next line
        // finishes it.
        assertFalse(screen.isFinishing());
        json.touziJson(screen, "{\"string\":\"投资成功\"}");
        assertEquals("投资成功", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void activityStackGivesTheNewestAndClearFinishesAll() {
        ActivityManager stack = ActivityManager.getInstance();
        Activity first = start(AccountCouponActivity.class);
        Activity second = start(AccountCouponActivity.class);
        stack.addActivity(first);
        stack.addActivity(second);
        // The last one added is the current one.
        assertSame(second, stack.getCurrentActivity());
        stack.clearActivityList();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(stack.getCurrentActivity());
    }

    @Test
    public void datesAreGivenInSeconds() {
        TimeZone zone = TimeZone.getDefault();
        // Under UTC, 1700000000 seconds is 2023-11-14 22:13:20, so both expected strings hold. The
        // default zone is restored in finally so later tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("11-14", DateUtil.getTime(1700000000L));
            assertEquals("项目起投：2023-11-14", DateUtil.getEndtime(1700000000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
