/*
 * Walks one consolidated shipping order from the list of waiting orders through to payment,
 * against a stub server. The fixture gives the user two paid orders waiting in region 86, a sea
 * route to region 60 that prices each weight unit at 10, a tare of 0.5 kg, an EZP balance of 80
 * and an EZP rate of 0.5 for region 60. Each screen is built from the intent the screen before it
 * started, and the server's state is checked after the order is placed and again after it is paid.
 * setUp starts the server and logs the user in, and tearDown stops it.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.mall.model.PayModel;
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

/**
 * Consolidated shipping: picking the orders that wait in a region and placing one shipping
 * order for them, which waits unpaid for its payment and is paid from the user's EZP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CollectMainActivityTest {
    private static final String GOODS = "'goods_list':[{'goods_name':'Tea','goods_price':'9.90','goods_num':1,"
            + "'global_purchase_storage_id':9,'consumption_integral':'0'}]";
    /**
     * The pay password 111111 is what the keypad taps below must enter.
     */
    private static final String DATA = "{'accounts':[{'user_id':'100001','mall_token':'t-ann','email':'ann@example.com','password':'pw',"
            + "'pay_password':'111111'}],'coin_balances':[{'user_id':'100001','coin_name':'EZP','balance':'80'}],"
            + "'regions':[{'rg_code':86,'name':'China'},{'rg_code':60,'name':'Malaysia','currency_name':'RM','ezp_rate':'0.5'}],"
            + "'addresses':[{'address_id':4,'user_id':'100001','consignee':'Ann','mobile':'5551234','country':60,'address':'1 Main St','is_default':1}],"
            + "'transportations':[{'id':2,'global_purchase_storage_id':9,'to_rg_code':60,'shipping_name':'Sea','remark1':'30 days','price':'10'}],"
            + "'ct_settings':{'weight_unit':'kg','tare':'0.5'},"
            + "'payments':[{'id':3,'name':'Card','mall_code':'JubaoPay'},{'id':5,'name':'EZP','mall_code':'ezppay'}],"
            + "'orders':[{'order_id':1,'user_id':'100001','pay_status':1,'is_ct':1,'rg_code':86,'weight':'1.2','currency_name':'RM'," + GOODS + "},"
            + "{'order_id':2,'user_id':'100001','pay_status':1,'is_ct':1,'rg_code':86,'weight':'0.8','currency_name':'RM'," + GOODS + "}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MallOrderTestSupport.serve(folder.getRoot(), DATA);
        MallOrderTestSupport.loggedIn("100001", "t-ann", "ann@example.com");
        MallStand.logInApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shippingTheWaitingOrdersTogetherPlacesOneShippingOrderPaidFromEzp() throws Exception {
        CollectMainActivity main = Robolectric.buildActivity(CollectMainActivity.class).setup().get();
        // Waits until the region label shows the waiting orders' region, China for rg_code 86, and
        // total_free_tv has text, so that selecting acts on loaded rows.
        MallOrderTestSupport.waitFor("the waiting orders", () -> "China".equals(((TextView) main.findViewById(R.id.tv_regin)).getText().toString())
                && ((TextView) main.findViewById(R.id.total_free_tv)).length() > 0);

        main.findViewById(R.id.cb_delete_all1).performClick();
        // Selecting all adds both weights and the tare: 1.2 + 0.8 + 0.5 = 2.5, shown with the kg
        // unit.
        assertEquals("2.5kg", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
        main.findViewById(R.id.tv_submit).performClick();
        Intent confirmIntent = MallOrderTestSupport.nextStarted();
        assertEquals(CollectConfirmOderActyvity.class.getName(), confirmIntent.getComponent().getClassName());
        CollectConfirmOderActyvity confirm = Robolectric.buildActivity(CollectConfirmOderActyvity.class, confirmIntent).setup().get();
        // The confirm screen prices the weight by the route: 2.5 × 10 = 25.00.
        assertEquals("25.00", ((TextView) confirm.findViewById(R.id.tv_bottom_total_price)).getText().toString());

        confirm.findViewById(R.id.tv_buy_now).performClick();
        // Buying places the shipping order on the server before the pay screen opens.
        Intent payIntent = MallOrderTestSupport.nextStarted();

        assertEquals(CollectConfirmPayActyvity.class.getName(), payIntent.getComponent().getClassName());
        // The new shipping order takes id 3, after the fixture's orders 1 and 2, is unpaid, and is
        // linked from the waiting orders through ct_order_id.
        JSONObject shipping = MallOrderTestSupport.find(server, "orders", "order_id", 3);
        assertEquals(1, shipping.getIntValue("is_ct_order"));
        assertEquals("25.00", shipping.getString("order_amount"));
        assertEquals(0, shipping.getIntValue("pay_status"));
        assertEquals(3, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("ct_order_id"));
        PayModel pay = payIntent.getParcelableExtra("data");
        assertEquals(3, pay.getData().getOrder_info().getOrder_id());
        CollectConfirmPayActyvity payScreen = Robolectric.buildActivity(CollectConfirmPayActyvity.class, payIntent).setup().get();
        // The pay screen shows the amount followed by the region's currency, RM.
        MallOrderTestSupport.waitFor("the payment page", () -> "25.00RM".equals(((TextView) payScreen.findViewById(R.id.pay_money_tv)).getText().toString()));
        assertTrue(confirm.isFinishing());

        android.widget.ListView methods = (android.widget.ListView) payScreen.findViewById(R.id.pay_money_lv);
        // Position 1 is the second payment method, EZP.
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);
        payScreen.findViewById(R.id.pay_confirm_rl).performClick();
        android.widget.GridView keys = (android.widget.GridView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gv_keybord);
        // The keypad's first key is tapped six times, and the test relies on that entering the
        // six-digit pay password.
        for (int i = 0; i < 6; i++) {
            keys.getAdapter().getView(0, null, keys).findViewById(R.id.tv_number).performClick();
        }
        Intent success = MallOrderTestSupport.nextStarted();
        assertEquals(MallPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // Paying moves the shipping order to CTWAITSEND and takes 25.00 / 0.5 = 50 EZP from the
        // balance, leaving 80 − 50 = 30.00.
        assertEquals("CTWAITSEND", MallOrderTestSupport.find(server, "orders", "order_id", 3).getString("order_status"));
        assertEquals("30.00", MallOrderTestSupport.list(server, "coin_balances").getJSONObject(0).getString("balance"));
    }
}
