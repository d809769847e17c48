/*
 * Checks two exchanges on a seeded stub server: PP into EZP at the server's rate for a typed
 * amount, and EZP into diamonds by choosing one of the server's options. Each test reads its
 * result back from the server's coin balances. Before each test, a fresh server is started and the
 * account logs in; it is stopped after.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Plus points become EZP at the server's rate for any amount within the balance; EZP become
 * diamonds by the server's fixed options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ExchangeEActivityTest
{
    /**
     * PP converts to EZP at 3 to 1, and EZP converts to diamonds at 10 to 1. The user holds 90 PP
     * and 10 EZP and has no diamond row.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"coin_balances\":[{\"user_id\":\"100001\",\"coin_id\":\"7\",\"coin_name\":\"PP\",\"balance\":\"90\"},"
            + "{\"user_id\":\"100001\",\"coin_id\":\"6\",\"coin_name\":\"EZP\",\"balance\":\"10\"}],"
            + "\"exchange_rates\":[{\"id\":\"1\",\"conversion_coin_name\":\"PP\",\"be_conversion_coin_name\":\"EZP\",\"conversion_amount\":\"3\","
            + "\"be_conversion_amount\":\"1\",\"conversion_coin_id\":\"7\",\"be_conversion_coin_id\":\"6\"},"
            + "{\"id\":\"2\",\"conversion_coin_name\":\"EZP\",\"be_conversion_coin_name\":\"Diamonds\",\"conversion_amount\":\"10\","
            + "\"be_conversion_amount\":\"1\",\"conversion_coin_id\":\"6\",\"be_conversion_coin_id\":\"3\"}]}";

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
     * Scans the server's coin_balances for the first row with this coin_name and returns its
     * balance. It returns null when no row matches, as for Diamonds before any exchange.
     */
    private String balance(String coin)
    {
        for (int i = 0; i < server.state().list("coin_balances").size(); i++)
        {
            if (coin.equals(server.state().list("coin_balances").getJSONObject(i).getString("coin_name")))
            {
                return server.state().list("coin_balances").getJSONObject(i).getString("balance");
            }
        }
        return null;
    }

    @Test
    public void plusPointsBecomeEzpAtTheRateWithinTheBalance() throws Exception
    {
        ExchangeEActivity exchange = Robolectric.buildActivity(ExchangeEActivity.class).setup().get();
        // 1 PP is worth 1/3 EZP, shown cut to eight decimals as 0.33333333.
        Stand.awaitText(exchange, R.id.tv_rate, "Rate: 0.33333333");
        // Kept so the test can prove that no confirm dialog opened for the refused amount.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.edt_number)).setText("91");
        exchange.findViewById(R.id.tv_sure).performClick();
        // 91 is more than the 90 PP held, so a toast refuses it and the latest dialog stays the
        // same one.
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);

        ((EditText) exchange.findViewById(R.id.edt_number)).setText("9");
        // 9 × 0.33333333 = 2.99999997, so the preview multiplies by the shown eight-decimal rate
        // instead of dividing by 3.
        assertEquals("2.99999997", ((TextView) exchange.findViewById(R.id.tv_integral)).getText().toString());
        exchange.findViewById(R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        // Once the server accepts, PP drops from 90 to 81 and EZP grows by 9 / 3 = 3, from 10 to
        // 13.
        Stand.awaitText(exchange, R.id.tv_total, "81");

        assertEquals("13", balance("EZP"));
    }

    @Test
    public void allOfABalanceWithMoreDecimalsThanTheFieldTakesFillsIt() throws Exception
    {
        // Set before the screen is built so that it loads this balance.
        server.state().find("coin_balances", "coin_name", "PP").put("balance", "1.123456789");
        ExchangeEActivity exchange = Robolectric.buildActivity(ExchangeEActivity.class).setup().get();
        Stand.awaitText(exchange, R.id.tv_total, "1.123456789");
        exchange.findViewById(R.id.tv_all).performClick();

        // The field keeps eight decimals, and 1.123456789 becomes 1.12345678: the digits are cut,
        // since rounding would have ended in 9.
        assertEquals("1.12345678", ((EditText) exchange.findViewById(R.id.edt_number)).getText().toString());
    }

    @Test
    public void ezpBecomeDiamondsByAnOption() throws Exception
    {
        // The extras pick the EZP-to-diamonds exchange.
        Intent intent = new Intent().putExtra("conversion_code", "EZP")
                .putExtra("be_conversion_code", "Diamonds").putExtra("come_from", "EZP");
        ExchangeMoneyActivity exchange = Robolectric.buildActivity(ExchangeMoneyActivity.class, intent).setup().get();
        // Confirming the tapped option spends all 10 EZP for 1 diamond at the 10 to 1 rate, so the
        // EZP total falls to 0.
        Stand.tapRow((ListView) exchange.findViewById(R.id.list_view), 1, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        Stand.awaitText(exchange, R.id.tv_total, "0");

        // A Diamonds row exists only after the exchange, so null here would mean nothing was
        // exchanged.
        assertEquals("1", balance("Diamonds"));
    }
}
