/*
 * Exercises withdrawing from the fund manager against a stub server holding one account with a pay
 * password, a bound bank card and two balances. openWithdraw waits for the fund screen's total,
 * clicks Withdraw, builds WithdrawActivity from the captured intent and waits for the card label.
 * The tests then enter an amount and confirm with the pay password on a keypad dialog. The outcome
 * is read both from the activity's state and from the balances the server stored.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Withdrawing from the fund manager to the bound bank card lowers the balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FundManagerActivityTest
{
    /**
     * Commission 100.00 plus encourage 5.00 gives the 105.00USD total the screen shows. The card
     * number ends in 5566.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"pay_password\":\"123456\",\"is_set_pay_password\":1,\"is_bind_bank\":1,"
            + "\"commission_balance\":\"100.00\",\"encourage_balance\":\"5.00\",\"currency_name\":\"USD\",\"currency_id\":\"1\"}],"
            + "\"banks\":[{\"user_id\":\"100001\",\"bank_rg_code\":60,\"bank_account_type\":1,\"bank_name\":\"Maybank\","
            + "\"bank_account\":\"5140112233445566\",\"bank_realname\":\"Ann Lee\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private WithdrawActivity openWithdraw() throws Exception
    {
        final FundManagerActivity fund = Robolectric.buildActivity(FundManagerActivity.class).setup().get();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The total is the sum of both balances with the currency name appended; once it
                // shows, the balances have loaded.
                return "105.00USD".equals(((TextView) fund.findViewById(R.id.tv_total)).getText().toString());
            }
        });
        fund.findViewById(R.id.tv_withdraw).performClick();
        // Robolectric records the started intent instead of launching it, so the next activity is
        // built by hand from that intent.
        Intent next = shadowOf(fund).getNextStartedActivity();
        assertNotNull(next);
        final WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The withdraw screen shows the bank name and the card's last four digits:
                // 5140112233445566 gives Maybank(5566).
                return ((TextView) withdraw.findViewById(R.id.tv_withdraw_account)).getText().toString().equals("Maybank(5566)");
            }
        });
        return withdraw;
    }

    @Test
    public void aWithdrawalLowersTheCommissionBalance() throws Exception
    {
        final WithdrawActivity withdraw = openWithdraw();
        ((EditText) withdraw.findViewById(R.id.edt_withdraw)).setText("30");
        withdraw.findViewById(R.id.tv_sure).performClick();
        // The confirm click opens a dialog, and the keypad is typed on the latest one. 123456
        // matches the stored pay_password.
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "123456");
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return withdraw.isFinishing();
            }
        });

        // The withdrawal comes out of the commission balance only: 100.00 - 30 = 70.00, while the
        // encourage balance stays at 5.00.
        assertEquals("70.00", server.state().find("accounts", "user_id", "100001").getString("commission_balance"));
        assertEquals("5.00", server.state().find("accounts", "user_id", "100001").getString("encourage_balance"));
        // On success the withdraw screen goes on to WithdrawResultActivity.
        assertEquals(WithdrawResultActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreThanTheBalanceIsNotSent() throws Exception
    {
        WithdrawActivity withdraw = openWithdraw();
        ((EditText) withdraw.findViewById(R.id.edt_withdraw)).setText("100.01");
        withdraw.findViewById(R.id.tv_sure).performClick();
        // Lets pending work run, so any dialog or request the click caused exists before the
        // checks.
        Stand.settle();

        // No showing pay-password dialog means no password was asked for, so nothing could be
        // sent.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("100.00", server.state().find("accounts", "user_id", "100001").getString("commission_balance"));
    }

    @Test
    public void aWrongPayPasswordLeavesTheBalance() throws Exception
    {
        WithdrawActivity withdraw = openWithdraw();
        ((EditText) withdraw.findViewById(R.id.edt_withdraw)).setText("30");
        withdraw.findViewById(R.id.tv_sure).performClick();
        // 111111 differs from the stored 123456.
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "111111");
        Stand.awaitToast("Wrong payment password");

        assertFalse(withdraw.isFinishing());
        assertEquals("100.00", server.state().find("accounts", "user_id", "100001").getString("commission_balance"));
        // The seed has no fund_bills, so any bill here could only come from this rejected attempt.
        assertTrue(server.state().list("fund_bills").isEmpty());
    }
}
