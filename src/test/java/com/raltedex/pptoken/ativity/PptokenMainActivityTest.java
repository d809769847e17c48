/*
 * Tests that the wallet main screen shows the logged-in user's PPT balance and integral, and that
 * tapping the PPtoken row opens the coin bill list with type "2". Setup starts the stub from the
 * fixture through WalletStand and logs in uid 501 before any activity is built.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class PptokenMainActivityTest {

    /**
     * uid 501 has two wallets, PPT and VBC, with different amounts. Expecting 512.5 and 20
     * therefore shows the screen picks the PPT one.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"4\",\"coin_amount\":\"512.5\",\"integral_amount\":\"20\"},"
            + "{\"uid\":\"501\",\"coin_name\":\"VBC\",\"user_nickname\":\"Wally\",\"user_type\":\"4\",\"coin_amount\":\"7\",\"integral_amount\":\"0\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheBalancesOfTheUsersWalletAndOpensTheCoinBills() throws Exception {
        final PptokenMainActivity activity = Robolectric.buildActivity(PptokenMainActivity.class).setup().get();
        // waitFor returns whether the condition came true, so the assertion fails if the balance
        // never shows.
        assertTrue(WalletStand.waitFor(() -> "512.5".equals(WalletStand.text(activity, R.id.wallet_pptkye_tv))));

        assertEquals("20", WalletStand.text(activity, R.id.wallet_fydye_tv));
        activity.findViewById(R.id.wallet_pptk_ly).performClick();
        Intent next = WalletStand.nextStarted(activity);
        assertEquals(CoinPublicBillActivity.class.getName(), next.getComponent().getClassName());
        // Type "2" is the same coin ledger the bill tests open with CoinPublicBillActivity.
        assertEquals("2", next.getStringExtra(PublicBillActivity.TYPE));
    }
}
