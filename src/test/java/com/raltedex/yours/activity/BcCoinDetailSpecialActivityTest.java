/*
 * Walks from the blockchain points list to one chain coin's detail, its bills and a bill's detail,
 * and through the coin's SGBC-to-diamonds exchange. The stub server holds one account's coin,
 * diamond balance, bill and two exchange rates. Before each test the stub starts on data in a
 * fresh temporary folder and the account logs in; after each test the stub is stopped. openCoin is
 * the shared way in, and the assertions read both the screens' texts and the server's records.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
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


/**
 * A chain's coin from the blockchain points list: its balance, its bills, and SGBC exchanged for
 * diamonds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BcCoinDetailSpecialActivityTest
{
    /**
     * The account holds 120 SGBC, with 3 returned from spending, plus 5 diamonds and one 120 SGBC
     * bill; rate 3 turns 100 SGBC into 10 diamonds and rate 4 turns 500 into 55.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"bc_coins\":[{\"user_id\":\"100001\",\"type\":1,\"bc_id\":\"SG\",\"bc_name\":\"Sunny Chain\",\"coin_name\":\"SGBC\",\"balance\":\"120\","
            + "\"consume_return_balance\":\"3\",\"coin_desc_html\":\"Top up at a store\"}],"
            + "\"coin_balances\":[{\"user_id\":\"100001\",\"coin_name\":\"Diamonds\",\"balance\":\"5\"}],"
            + "\"bills\":[{\"user_id\":\"100001\",\"coin_name\":\"SGBC\",\"platform\":\"2\",\"id\":\"7\",\"detail_id\":\"7\",\"type_text\":\"Reward\","
            + "\"create_time\":\"2026-12-02 10:00:00\",\"amount\":\"120\",\"after_balance\":\"120\",\"status\":\"Done\"}],"
            + "\"exchange_rates\":[{\"id\":\"3\",\"conversion_coin_name\":\"SGBC\",\"be_conversion_coin_name\":\"Diamonds\",\"conversion_amount\":\"100\",\"be_conversion_amount\":\"10\"},"
            + "{\"id\":\"4\",\"conversion_coin_name\":\"SGBC\",\"be_conversion_coin_name\":\"Diamonds\",\"conversion_amount\":\"500\",\"be_conversion_amount\":\"55\"}]}";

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

    private BcCoinDetailSpecialActivity openCoin() throws Exception
    {
        BCIntegralActivity coins = Robolectric.buildActivity(BCIntegralActivity.class).setup().get();
        Stand.tapRow((ListView) coins.findViewById(R.id.lv_content), 1, 0, R.id.ll_item_bc_coin);
        // The detail screen is expected to show the balance 120 followed by the coin name, as
        // 120SGBC.
        return Stand.next(coins, BcCoinDetailSpecialActivity.class, R.id.tv_bc_coin_balance, "120SGBC");
    }

    @Test
    public void theCoinAndItsBillAreShown() throws Exception
    {
        BcCoinDetailSpecialActivity coin = openCoin();
        // The consume return value 3 is shown with the coin name in the same way.
        assertEquals("3SGBC", ((TextView) coin.findViewById(R.id.tv_consume_back_value)).getText().toString());
        coin.findViewById(R.id.tv_bill).performClick();
        Intent intent = shadowOf(coin).getNextStartedActivity();
        BcCoinBillActivity bills = Robolectric.buildActivity(BcCoinBillActivity.class, intent).setup().get();
        Stand.tapRow((ListView) bills.findViewById(R.id.lv_content), 1, 0, 0);
        // The bill detail's outlay is the seeded bill amount, 120.
        BcCoinBillDetailActivity detail = Stand.next(bills, BcCoinBillDetailActivity.class, R.id.tv_outlay, "120");

        assertEquals("SGBC", ((TextView) detail.findViewById(R.id.tv_money_type)).getText().toString());
    }

    @Test
    public void sgbcBecomesDiamondsWithinTheBalance() throws Exception
    {
        BcCoinDetailSpecialActivity coin = openCoin();
        coin.findViewById(R.id.rl_duihuan_zs).performClick();
        TopupSGBCToZSActivity exchange = Stand.next(coin, TopupSGBCToZSActivity.class, R.id.sgbc_balance_tv, "120");
        ViewGroup options = (ViewGroup) exchange.findViewById(R.id.lv_payment);
        // Option 1 is the 500 SGBC rate, which a balance of 120 cannot cover, so the server
        // refuses and the balance stays at 120.
        options.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        Stand.awaitToast("Insufficient SGBC balance");
        assertEquals("120", server.state().find("bc_coins", "user_id", "100001").getString("balance"));

        // Option 0 costs 100: 120 - 100 leaves 20 SGBC and 5 + 10 gives 15 diamonds, and a diamond
        // bill of type 7 is recorded.
        options.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        Stand.awaitText(exchange, R.id.sgbc_balance_tv, "20");
        assertEquals("15", server.state().find("coin_balances", "user_id", "100001").getString("balance"));
        assertEquals("7", server.state().find("diamond_bills", "user_id", "100001").getString("type"));
    }
}
