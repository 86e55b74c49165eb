/*
 * Feeds a stored balance to the withdrawal and recharge screens. Each screen enables its confirm
 * button from the amount typed. Withdrawal allows amounts up to the balance; recharge needs one
 * above zero. The Yibao intent each confirm starts is then read back. Without a stored balance,
 * withdrawal refuses to open. The amount field is also checked for a clear icon that appears with
 * text and empties the field when tapped.
 */
package com.solretia.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import com.solretia.app.ui.KitingActivity;
import com.solretia.app.ui.RechargeActivity;
import com.solretia.app.view.ClearEditText;
import com.solretia.app.yibao.YBAction;

import org.junit.Test;

/** Withdrawal and recharge against the stored balance, and their amount field's clear button. */
public class MoneyScreensTest extends AppTestBase {

    @Test
    public void withdrawAllowsUpToTheStoredBalance() {
        prefs().putMyaccountMoney("1000.00");
        KitingActivity kiting = start(KitingActivity.class);
        // "1000.00" is parsed as a number and shown back as "1000.0元".
        assertEquals("1000.0元", text(kiting, R.id.hint_kiting));
        EditText amount = kiting.findViewById(R.id.kiting_money);
        Button sure = kiting.findViewById(R.id.sure_kiting);
        // The limit is inclusive: 1000.01 is over the balance and disabled, while exactly 1000
        // enables the button.
        amount.setText("1000.01");
        assertFalse(sure.isEnabled());
        amount.setText("1000");
        assertTrue(sure.isEnabled());
        sure.performClick();
        Intent pay = nextStarted();
        assertEquals(YBAction.toWithdraw, pay.getSerializableExtra("action"));
        // The amount goes on as the typed text, not as a reformatted number.
        assertEquals("1000", pay.getStringExtra("amount"));
        amount.setText("");
        assertFalse(sure.isEnabled());
        // A lone "." is refused like an empty field instead of failing to parse.
        amount.setText(".");
        assertFalse(sure.isEnabled());
    }

    @Test
    public void withdrawWithoutAStoredBalanceCloses() {
        KitingActivity kiting = start(KitingActivity.class);
        // With no stored balance, the screen shows its toast and finishes during setup.
        assertEquals("余额获取失败", toast());
        assertTrue(kiting.isFinishing());
    }

    @Test
    public void rechargeNeedsAPositiveAmount() {
        prefs().putMyaccountMoney("1000.00");
        RechargeActivity recharge = start(RechargeActivity.class);
        assertEquals("账户余额：1000.0", text(recharge, R.id.hint_yu_e));
        EditText amount = recharge.findViewById(R.id.recharge_money);
        Button sure = recharge.findViewById(R.id.sure_recharge);
        // Zero and a lone "-" both leave the button disabled.
        amount.setText("0");
        assertFalse(sure.isEnabled());
        amount.setText("-");
        assertFalse(sure.isEnabled());
        // Tapping while disabled starts nothing, as the null on the next line shows.
        sure.performClick();
        assertNull(nextStarted());
        amount.setText("50.5");
        assertTrue(sure.isEnabled());
        sure.performClick();
        Intent pay = nextStarted();
        assertEquals(YBAction.toRecharge, pay.getSerializableExtra("action"));
        assertEquals("50.5", pay.getStringExtra("amount"));
    }

    @Test
    public void clearButtonShowsWithTextAndEmptiesTheField() {
        prefs().putMyaccountMoney("1000.00");
        ClearEditText amount = start(RechargeActivity.class).findViewById(R.id.recharge_money);
        // Index 2 is the right-hand drawable, where the clear icon sits; an empty field has none.
        assertNull(amount.getCompoundDrawables()[2]);
        amount.setText("12");
        assertNotNull(amount.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the right edge falls on the icon and clears the text,
        // which also hides the icon again.
        amount.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, amount.getWidth() - 1, 1, 0));
        assertEquals("", amount.getText().toString());
        assertNull(amount.getCompoundDrawables()[2]);
    }
}
