/*
 * Tests recommending a merchant as uid 501, a type-6 user with a pay password. lookUp enters the
 * merchant id and a phone number and presses next. When the phone matches the fixture's merchant,
 * its details show, and confirming with the pay password adds a merchant wallet user. Otherwise a
 * toast shows and no wallet user is created.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendBusinessActivityTest {

    /**
     * One merchant, E77, whose phone is 555-3; the phone lookUp is given decides whether the
     * lookup matches.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"6\",\"coin_amount\":\"500\",\"pay_password\":\"123456\"}],"
            + "\"emall_merchants\":[{\"emall_id\":\"E77\",\"business_name\":\"Corner Shop\",\"address\":\"1 Main St\",\"name\":\"Carl\","
            + "\"email\":\"carl@example.com\",\"phone_number\":\"555-3\",\"logo\":\"\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "6");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the screen and submits id E77 with the given phone. The result arrives
     * asynchronously, so callers wait for it.
     */
    private RecommendBusinessActivity lookUp(String phone) {
        RecommendBusinessActivity activity = Robolectric.buildActivity(RecommendBusinessActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.rebe_uid_et)).setText("E77");
        ((EditText) activity.findViewById(R.id.rebe_phone_et)).setText(phone);
        activity.findViewById(R.id.next_bt).performClick();
        return activity;
    }

    @Test
    public void recommendingAMerchantGivesItAMerchantWallet() throws Exception {
        final RecommendBusinessActivity activity = lookUp("555-3");
        // The scroll view with the merchant's details becomes visible only after a matching
        // lookup.
        assertTrue(WalletStand.waitFor(() -> activity.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE));
        assertEquals("Corner Shop", WalletStand.text(activity, R.id.mystory_address_tv));
        // each value under its label
        assertEquals("Store name", WalletStand.text(activity, R.id.cusm51));
        assertEquals("E77", WalletStand.text(activity, R.id.mystory_name_tv));
        assertEquals("Store ID", WalletStand.text(activity, R.id.cusm15));
        // isShown is true only when the button and all its ancestors are visible.
        assertTrue(activity.findViewById(R.id.qrtj_bt).isShown());

        activity.findViewById(R.id.qrtj_bt).performClick();
        // Enters the pay password from the fixture. The screen finishes once the recommendation
        // succeeds.
        WalletStand.typePin("123456");
        assertTrue(WalletStand.waitFor(activity::isFinishing));

        // The stub's state must now hold a wallet user for E77 with type 7 and uid 501 as referee.
        JSONObject merchant = server.state().find("wallet_users", "emall_id", "E77");
        assertNotNull(merchant);
        assertEquals("7", merchant.getString("user_type"));
        assertEquals("501", merchant.getString("referee_uid"));
    }

    @Test
    public void aPhoneThatIsNotTheMerchantsFindsNothing() throws Exception {
        final RecommendBusinessActivity activity = lookUp("555-9");

        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("No such merchant")));
        // A failed lookup must not create the merchant's wallet user.
        assertNull(server.state().find("wallet_users", "emall_id", "E77"));
    }
}
