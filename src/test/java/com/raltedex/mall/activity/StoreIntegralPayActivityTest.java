package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
 * Paying a store with its points: the screen shows the user's balance there; the payment itself
 * is refused by the stand-in, so nothing is paid and no success page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StoreIntegralPayActivityTest {
    private static final String DATA = "{'accounts':[{'user_id':'100001','mall_token':'t-ann'}],"
            + "'merchants':[{'merchant_id':3,'name':'Shop','logo_url':''}],"
            + "'merchant_balances':[{'user_id':'100001','merchant_id':3,'balance':'50','integral_name':'Points'}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MallOrderTestSupport.serve(folder.getRoot(), DATA);
        MallOrderTestSupport.loggedIn("100001", "t-ann", "ann@example.com");
        UserModel user = UserModelDao.query();
        user.setIs_set_pay_password(1);
        UserModelDao.insertOrUpdate(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheBalanceAndThePaymentIsRefusedUnpaid() throws Exception {
        Intent intent = new Intent(App.getApplication(), StoreIntegralPayActivity.class).putExtra("StoreId", "3");
        StoreIntegralPayActivity activity = Robolectric.buildActivity(StoreIntegralPayActivity.class, intent).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.pay_banlance_tv);
        MallOrderTestSupport.waitFor("the balance", () -> balance.getText().toString().endsWith("50.00 Points"));
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.pay_store_title_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.pay_number_et)).setText("10");
        activity.findViewById(R.id.pay_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView keys = (GridView) dialog.findViewById(R.id.gv_keybord);
        for (int i = 0; i < 6; i++) {
            keys.getAdapter().getView(0, null, keys).findViewById(R.id.tv_number).performClick();
        }
        MallOrderTestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This stand-in takes no payment: nothing was paid", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("50", MallOrderTestSupport.list(server, "merchant_balances").getJSONObject(0).getString("balance"));
    }
}
