/*
 * Checks that choosing an EZP top-up option and pressing top up makes the server create a pay
 * order for that option's amount with the payment method's app id. No payment completes, so the
 * EZP balance stays as seeded. Before each test, a seeded server starts and the account logs in;
 * it is stopped after.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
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
 * An EZP top-up opens a payment of the chosen amount with the chosen method; nothing is paid, so
 * the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EzyPointTopupActivityTest
{
    /**
     * Two top-up options of 10 and 50, one card payment method, and the currency settings for
     * top-ups.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"coin_balances\":[{\"user_id\":\"100001\",\"coin_type\":\"6\",\"coin_name\":\"EZP\",\"balance\":\"12.50\"}],"
            + "\"ezp_recharges\":[{\"id\":1,\"name\":\"10 EZP\",\"money\":\"10\"},{\"id\":2,\"name\":\"50 EZP\",\"money\":\"50\"}],"
            + "\"payments\":[{\"id\":3,\"name\":\"Card\",\"pay_sdk_type\":\"JubaoPay\",\"appid\":\"app-1\"}],"
            + "\"ezp_topup\":{\"currency_name\":\"MYR\",\"currency_str\":\"RM\",\"rate_cny\":1.5}}";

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

    @Test
    public void aTopUpOpensAnUnpaidPaymentOfTheChosenAmount() throws Exception
    {
        EzyPointTopupActivity topup = Robolectric.buildActivity(EzyPointTopupActivity.class).setup().get();
        final GridView options = (GridView) topup.findViewById(R.id.gv_topup_options);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The options load from the server, so the test waits until the adapter exists and
                // holds both.
                return options.getAdapter() != null && options.getAdapter().getCount() == 2;
            }
        });
        // The second option's view is the 50 option; the dialog's top-up button then starts the
        // payment.
        options.getAdapter().getView(1, null, options).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_top_up).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // A pay order appears in the server state once the app has asked for one.
                return !server.state().list("pay_orders").isEmpty();
            }
        });

        // Let the payment SDK's stand-in take the order before the server stops.
        Stand.settle();
        JSONObject order = server.state().list("pay_orders").getJSONObject(0);
        // 50 comes from the chosen option, and app-1 from the only payment method.
        assertEquals("50", order.getString("amount"));
        assertEquals("app-1", order.getString("appid"));
        // Nothing was paid, so EZP stays at 12.50.
        assertEquals("12.50", server.state().find("coin_balances", "user_id", "100001").getString("balance"));
    }
}
