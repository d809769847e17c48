/*
 * Drives moving PP to the linked WBC account. The amount is checked against the balance, a confirm
 * panel appears, the pay password is typed on the keypad, and the server's balance, bill and
 * transfer records are then read. Amounts over the balance and wrong pay passwords must change
 * nothing. Each test runs against a freshly seeded server with the account logged in.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Points moved to the linked WBC account: checked, confirmed with the pay password, taken off the
 * balance and billed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ExchangeToWBCActivityTest
{
    /**
     * One account with a pay password and a linked WBC email, holding 50.00 PP.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"pay_password\":\"123456\",\"wbc_email\":\"ann.wbc@example.com\"}],"
            + "\"coin_balances\":[{\"user_id\":\"100001\",\"coin_type\":\"7\",\"coin_name\":\"PP\",\"balance\":\"50.00\"}]}";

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

    /**
     * Opens the screen with extras naming the coin, the shown balance and the WBC email, then
     * types the amount and taps next. It returns at once, so callers await the check's result.
     */
    private ExchangeToWBCActivity confirm(String amount) throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeToWBCActivity.class)
                .putExtra("TYPE", "PP").putExtra("VALUE", "50.00").putExtra("WBC_EMAIL", "ann.wbc@example.com");
        final ExchangeToWBCActivity transfer = Robolectric.buildActivity(ExchangeToWBCActivity.class, intent).setup().get();
        ((EditText) transfer.findViewById(R.id.edt_count)).setText(amount);
        transfer.findViewById(R.id.tv_next).performClick();
        return transfer;
    }

    @Test
    public void theConfirmedAmountLeavesTheBalance() throws Exception
    {
        final ExchangeToWBCActivity transfer = confirm("20");
        // Once the check passes, the confirm panel shows the amount followed by the coin name.
        Stand.awaitText(transfer, R.id.tv_money_total, "20 PP");
        // ly_wbc2 is the confirm panel, shown only after the amount passes the check.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.ly_wbc2).getVisibility());
        transfer.findViewById(R.id.tv_sure).performClick();
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "123456");
        // The screen finishing marks the transfer as done.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return transfer.isFinishing();
            }
        });

        // 50.00 − 20 = 30.00. The bill records the amount as negative, and the type-1 transfer row
        // carries the WBC email.
        assertEquals("30.00", server.state().find("coin_balances", "coin_name", "PP").getString("balance"));
        assertEquals("-20", server.state().find("bills", "coin_name", "PP").getString("amount"));
        assertEquals("ann.wbc@example.com", server.state().find("transfers", "type", "1").getString("email"));
    }

    @Test
    public void moreThanTheBalanceIsNotConfirmed() throws Exception
    {
        ExchangeToWBCActivity transfer = confirm("60");
        Stand.awaitToast("Insufficient balance");

        // 60 is more than 50.00, so the entry panel ly_wbc1 stays shown and the confirm panel
        // stays hidden.
        assertEquals(View.GONE, transfer.findViewById(R.id.ly_wbc2).getVisibility());
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.ly_wbc1).getVisibility());
    }

    @Test
    public void aWrongPayPasswordMovesNothing() throws Exception
    {
        ExchangeToWBCActivity transfer = confirm("20");
        Stand.awaitText(transfer, R.id.tv_money_total, "20 PP");
        transfer.findViewById(R.id.tv_sure).performClick();
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "654321");
        Stand.awaitToast("Wrong payment password");

        // The screen stays open and the balance is still 50.00.
        assertFalse(transfer.isFinishing());
        assertEquals("50.00", server.state().find("coin_balances", "coin_name", "PP").getString("balance"));
    }
}
