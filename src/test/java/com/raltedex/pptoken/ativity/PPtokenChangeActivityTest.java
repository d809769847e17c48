/*
 * Exchanges wallet coin for integral points through PPtokenChangeActivity against a stub server
 * holding the balances and an exchange rate of 2. The user enters an amount, confirms in a popup,
 * and the activity finishes once the server has applied the exchange. The server's stored balances
 * are then checked.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.raltedex.live.R;
import com.raltedex.pptoken.Util.UserManage;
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

@RunWith(RobolectricTestRunner.class)
public class PPtokenChangeActivityTest {

    /**
     * The wallet user starts with 500 coins and 5 integral, and the configured rate is 2.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"4\",\"coin_amount\":\"500\",\"integral_amount\":\"5\"}],"
            + "\"wallet_config\":{\"exchange_rate\":\"2\"}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "4");
        // the wallet's home keeps the balance it read
        UserManage.setBlance("500");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changeMovesTheCoinIntoIntegralAtTheServersRate() throws Exception {
        final PPtokenChangeActivity activity = Robolectric.buildActivity(PPtokenChangeActivity.class).setup().get();
        // The rate label ending in =2 shows that the config has loaded.
        assertTrue(WalletStand.waitFor(() -> WalletStand.text(activity, R.id.all_hl_tv).contains("=2")));

        ((EditText) activity.findViewById(R.id.amount_et)).setText("100");
        activity.findViewById(R.id.config_tv).performClick();
        // The confirm popup opened by config_tv; ok1 sends the exchange.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.ok1).performClick();

        assertTrue(WalletStand.waitFor(activity::isFinishing));
        // The coin balance drops by the amount: 500 − 100 = 400.
        assertEquals("400", server.state().find("wallet_users", "uid", "501").getString("coin_amount"));
        // Integral grows by the amount times the rate: 5 + 100 × 2 = 205.
        assertEquals("205", server.state().find("wallet_users", "uid", "501").getString("integral_amount"));
    }
}
