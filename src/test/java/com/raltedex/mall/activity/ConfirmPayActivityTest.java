package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Paying an order: the payment goes to the payment SDK, which takes no payment here, so the
 * order stays unpaid and no success page is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConfirmPayActivityTest {
    private static final String DATA = "{'accounts':[{'user_id':'100001','email':'ann@example.com','password':'pw','mall_token':'t-ann'}],"
            + "'orders':[{'order_id':1,'user_id':'100001','pay_status':0,'order_amount':'24.80','currency_name':'RM','goods_name':'Tea',"
            + "'goods_list':[{'goods_name':'Tea','goods_price':'9.90','goods_num':2,'consumption_integral':'0'}]}],"
            + "'payments':[{'id':3,'name':'Card','mall_code':'JubaoPay','pay_sdk_type':'JubaoPay','appid':'app-1'},"
            + "{'id':4,'name':'iPay88','mall_code':'IPay88','pay_sdk_type':'IPay88_MYR','appid':'ipay'}],"
            + "'pay_apps':[{'appid':'app-1','channels':[{'payType':1,'payChannel':'wap-card','channelType':4,'count':'1','time':'0','hideWebView':0}]}]}";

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
    public void payingThroughThePaymentSdkLeavesTheOrderUnpaid() throws Exception {
        Intent intent = new Intent(App.getApplication(), ConfirmPayActivity.class).putExtra(ConfirmPayActivity.ODERID, "1");
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        MallOrderTestSupport.waitFor("the order's amount",
                () -> "24.80RM".equals(((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString()));

        pay.findViewById(R.id.pay_confirm_rl).performClick();
        Intent cashier = MallOrderTestSupport.nextStarted();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        Robolectric.buildActivity(CashierActivity.class, cashier).setup();
        MallOrderTestSupport.waitFor("the SDK's order", () -> {
            JSONArray orders = MallOrderTestSupport.list(server, "pay_orders");
            return orders.size() == 1 && orders.getJSONObject(0).containsKey("channelType");
        });
        Intent wap = MallOrderTestSupport.nextStarted();
        assertEquals(com.nordetia.jubaosdk.wap.WapActivity.class.getName(), wap.getComponent().getClassName());
        com.nordetia.jubaosdk.wap.WapActivity page = Robolectric.buildActivity(com.nordetia.jubaosdk.wap.WapActivity.class, wap).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        String payId = MallOrderTestSupport.list(server, "pay_orders").getJSONObject(0).getString("payid");
        MallOrderTestSupport.waitFor("the pay page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("payid=" + payId));
        MallOrderTestSupport.idle();

        assertFalse(MallOrderTestSupport.list(server, "pay_orders").getJSONObject(0).getBooleanValue("paid"));
        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));
        assertFalse(pay.isFinishing());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(MallPaySuccessActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void iPay88ComesBackCancelledAndTheOrderStaysUnpaid() throws Exception {
        Intent intent = new Intent(App.getApplication(), ConfirmPayActivity.class).putExtra(ConfirmPayActivity.ODERID, "1");
        org.robolectric.android.controller.ActivityController<ConfirmPayActivity> controller =
                Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup();
        ConfirmPayActivity pay = controller.get();
        android.widget.ListView methods = (android.widget.ListView) pay.findViewById(R.id.pay_money_lv);
        MallOrderTestSupport.waitFor("the payment methods", () -> methods.getAdapter().getCount() == 2);
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);

        pay.findViewById(R.id.pay_confirm_rl).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        MallOrderTestSupport.waitFor("iPay88", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
            if (next != null && com.dorbetor.IPayIHActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult started = found[0];
        com.dorbetor.IPayIHActivity ipay = Robolectric.buildActivity(com.dorbetor.IPayIHActivity.class, started.intent).setup().get();
        MallOrderTestSupport.waitFor("iPay88 to close", ipay::isFinishing);
        shadowOf(pay).receiveResult(started.intent, shadowOf(ipay).getResultCode(), shadowOf(ipay).getResultIntent());
        controller.pause().resume();
        MallOrderTestSupport.idle();

        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));
        assertFalse(pay.isFinishing());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(MallPaySuccessActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
