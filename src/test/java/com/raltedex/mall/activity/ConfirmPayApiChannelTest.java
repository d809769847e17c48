package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinia.appayassistex.PayAssistActivity;
import com.nordetia.jubaosdk.cashier.CashierActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveLoginActivity;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The payment SDK's bank-card channel that its own pay plug-in completes: the cashier hands it to
 * the API cashier, which asks the server for the pay data and starts the plug-in through
 * PluginInstaller; the plug-in answers "not paid", and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConfirmPayApiChannelTest {
    private static final String DATA = "{'accounts':[{'user_id':'100001','email':'ann@example.com','password':'pw','mall_token':'t-ann'}],"
            + "'orders':[{'order_id':1,'user_id':'100001','pay_status':0,'order_amount':'24.80','currency_name':'RM','goods_name':'Tea',"
            + "'goods_list':[{'goods_name':'Tea','goods_price':'9.90','goods_num':2,'consumption_integral':'0'}]}],"
            + "'payments':[{'id':3,'name':'Card','mall_code':'JubaoPay','pay_sdk_type':'JubaoPay','appid':'app-1'}],"
            + "'pay_apps':[{'appid':'app-1','channels':[{'payType':0,'sdkUpstream':2,'payChannel':'card-plugin','channelType':4,'count':'1','time':'0'}]}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MallOrderTestSupport.serve(folder.getRoot(), DATA);
        LiveLoginActivity login = Robolectric.buildActivity(LiveLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        MallOrderTestSupport.nextStarted();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePlugInChannelRunsThroughTheApiCashierAndComesBackUnpaid() throws Exception {
        Intent intent = new Intent(App.getApplication(), ConfirmPayActivity.class).putExtra(ConfirmPayActivity.ODERID, "1");
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        MallOrderTestSupport.waitFor("the order's amount",
                () -> "24.80RM".equals(((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString()));
        pay.findViewById(R.id.pay_confirm_rl).performClick();
        Intent legacy = MallOrderTestSupport.nextStarted();
        CashierActivity chooser = Robolectric.buildActivity(CashierActivity.class, legacy).setup().get();

        Intent api = MallOrderTestSupport.nextStarted();
        assertEquals(CashierActivity.class.getName(), api.getComponent().getClassName());
        assertTrue(api.getBooleanExtra("useApi", false));
        assertTrue(chooser.isFinishing());
        ActivityController<CashierActivity> controller = Robolectric.buildActivity(CashierActivity.class, api).setup();
        CashierActivity cashier = controller.get();
        ShadowActivity.IntentForResult[] plugin = new ShadowActivity.IntentForResult[1];
        MallOrderTestSupport.waitFor("the pay plug-in", () -> (plugin[0] = shadowOf(cashier).getNextStartedActivityForResult()) != null);
        assertEquals("intent.evvinia.appayassistex", plugin[0].intent.getAction());
        assertEquals(1356, plugin[0].requestCode);

        PayAssistActivity assistant = Robolectric.buildActivity(PayAssistActivity.class, new Intent(plugin[0].intent)).setup().get();
        assistant.onBackPressed();
        shadowOf(cashier).receiveResult(plugin[0].intent, shadowOf(assistant).getResultCode(), shadowOf(assistant).getResultIntent());
        MallOrderTestSupport.idle();

        assertTrue(cashier.isFinishing());
        assertEquals(4, MallOrderTestSupport.list(server, "pay_orders").getJSONObject(0).getIntValue("channelType"));
        assertFalse(MallOrderTestSupport.list(server, "pay_orders").getJSONObject(0).getBooleanValue("paid"));
        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));
    }
}
