/*
 * Checks the pay-with-points screen against a stub server seeded with one account, one merchant
 * and that account's balance at the merchant. setUp serves the data, logs in as the seeded account
 * and marks the stored user as having a pay password, all before the activity is built. The pay
 * helper fills in the amount, opens the password dialog and presses one key six times. The single
 * test runs a wrong password, then an amount above the balance, then a valid payment.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a store with its points: the screen shows the user's balance there; the stand-in checks
 * the pay password and the balance, and a payment moves the points and opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StoreIntegralPayActivityTest {
    /**
     * A balance of 50 at merchant 3 is the figure every assertion below works from. An amount of
     * 10 is payable and 60 is not, and paying 10 leaves 50 - 10 = 40.
     */
    private static final String DATA = "{'accounts':[{'user_id':'100001','mall_token':'t-ann','pay_password':'111111'}],"
            + "'merchants':[{'merchant_id':3,'name':'Shop','logo_url':''}],"
            + "'merchant_balances':[{'user_id':'100001','merchant_id':3,'balance':'50','integral_name':'Points'}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MallOrderTestSupport.serve(folder.getRoot(), DATA);
        MallOrderTestSupport.loggedIn("100001", "t-ann", "ann@example.com");
        // The user row written by the login is read back, changed and saved, so the screen finds
        // the pay password already set.
        UserModel user = UserModelDao.query();
        user.setIs_set_pay_password(1);
        UserModelDao.insertOrUpdate(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps pay and types the pay password on the dialog's keys (key 0 is "1", key 1 is "2").
     */
    private static void pay(StoreIntegralPayActivity activity, String amount, int key) {
        ((EditText) activity.findViewById(R.id.pay_number_et)).setText(amount);
        activity.findViewById(R.id.pay_tv).performClick();
        // The dialog is reached through ShadowDialog because it is not part of the activity's view
        // tree.
        GridView keys = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_keybord);
        for (int i = 0; i < 6; i++) {
            // Each key view is built fresh from the adapter rather than taken from the laid-out
            // grid. The press therefore registers only if getView attaches the click listener
            // itself.
            keys.getAdapter().getView(key, null, keys).findViewById(R.id.tv_number).performClick();
        }
    }

    @Test
    public void payingMovesThePointsOnlyWithThePayPasswordAndEnoughBalance() throws Exception {
        Intent intent = new Intent(App.getApplication(), StoreIntegralPayActivity.class).putExtra("StoreId", "3");
        StoreIntegralPayActivity activity = Robolectric.buildActivity(StoreIntegralPayActivity.class, intent).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.pay_banlance_tv);
        // The balance is shown to two decimal places, followed by the merchant's name for its
        // points.
        MallOrderTestSupport.waitFor("the balance", () -> balance.getText().toString().endsWith("50.00 Points"));
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.pay_store_title_tv)).getText().toString());

        pay(activity, "10", 1);
        MallOrderTestSupport.waitFor("the refusal", () -> "Wrong payment password".equals(ShadowToast.getTextOfLatestToast()));
        pay(activity, "60", 0);
        MallOrderTestSupport.waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Not enough points"));
        // Neither refusal changed the stored balance, which is still the raw seeded string rather
        // than the formatted 50.00.
        assertEquals("50", MallOrderTestSupport.list(server, "merchant_balances").getJSONObject(0).getString("balance"));
        // The refusals started no activity, so the success page that follows comes from the valid
        // payment alone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        pay(activity, "10", 0);
        Intent next = MallOrderTestSupport.nextStarted();
        assertEquals(StoreIntegralPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        StoreIntegralPaySuccessActivity success = Robolectric.buildActivity(StoreIntegralPaySuccessActivity.class, next).setup().get();
        assertEquals(success.getString(R.string.inter_pay_bcxf) + " 10.00 Points",
                ((TextView) success.findViewById(R.id.pay_number_tv)).getText().toString());
        // The payment is stored twice: as the balance 50 - 10 = 40.00 and as a bill of -10.00.
        assertEquals("40.00", MallOrderTestSupport.list(server, "merchant_balances").getJSONObject(0).getString("balance"));
        assertEquals("-10.00", MallOrderTestSupport.list(server, "merchant_bills").getJSONObject(0).getString("amount"));
        assertTrue(activity.isFinishing());
    }
}
