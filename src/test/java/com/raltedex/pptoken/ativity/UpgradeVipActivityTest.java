/*
 * Runs the VIP upgrade screen against a stub server seeded with one wallet user and three member
 * types, then checks the user's type and balance on the server and in the app's local user store.
 * Before each test the stub starts on a data file in a fresh temporary folder and the wallet login
 * is set for uid 501; after each test the stub is stopped. upgradeTo takes the screen from the
 * type choice through to the typed pay password, and each test waits for the result itself.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeVipActivityTest {

    /**
     * Uid 501 starts as type 4 with 500 coins and pay password 123456; the three types cost 50,
     * 200 and 1000.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"4\",\"coin_amount\":\"500\",\"pay_password\":\"123456\"}],"
            + "\"wallet_user_types\":["
            + "{\"id\":\"1\",\"name\":\"Member\",\"user_type\":\"4\",\"apply_price\":\"50\"},"
            + "{\"id\":\"2\",\"name\":\"Dealer\",\"user_type\":\"5\",\"apply_price\":\"200\"},"
            + "{\"id\":\"3\",\"name\":\"Shareholder\",\"user_type\":\"6\",\"apply_price\":\"1000\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The 500 ms settle lets the screen's first replies arrive before the upgrade tap, and the row
     * is matched by the text of the given string resource.
     */
    private UpgradeVipActivity upgradeTo(int typeName) throws Exception {
        final UpgradeVipActivity activity = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        WalletStand.settle(500);
        activity.findViewById(R.id.upgrade_vip_tv).performClick();
        WalletStand.choose(activity.getString(typeName));
        activity.findViewById(R.id.transfer_next_tv).performClick();
        WalletStand.typePin("123456");
        return activity;
    }

    @Test
    public void upgradeChargesThePriceAndRaisesTheMemberType() throws Exception {
        final UpgradeVipActivity activity = upgradeTo(R.string.my_tab_jxs);

        assertTrue(WalletStand.waitFor(activity::isFinishing));
        // Choosing my_tab_jxs is expected to give type 5, priced 200, so 500 - 200 leaves 300 both
        // on the server and in UserManage.
        assertEquals("5", server.state().find("wallet_users", "uid", "501").getString("user_type"));
        assertEquals("300", server.state().find("wallet_users", "uid", "501").getString("coin_amount"));
        assertEquals("300", UserManage.getBlance());
    }

    @Test
    public void anUpgradeOverTheBalanceShowsTheServersMessage() throws Exception {
        final UpgradeVipActivity activity = upgradeTo(R.string.my_tab_gd);

        // Choosing my_tab_gd is expected to cost more than the 500 coins, so the server's refusal
        // is shown, the screen stays open and the type stays 4.
        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("Insufficient balance")));
        assertFalse(activity.isFinishing());
        assertEquals("4", server.state().find("wallet_users", "uid", "501").getString("user_type"));
    }
}
