/*
 * Checks order submission against a stub server whose data each test builds from strings. Either
 * the cart or the goods page starts the submit page through an intent that Robolectric captures
 * and replays. The test then reads totals and addresses off that page, taps buy, and inspects the
 * orders and cart the server stored. openFromCart serves the data, logs in, waits for the cart to
 * list one item and taps settle. The shipping and address test also opens the chooser screens and
 * picks a row, after which the submit page shows that choice.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.stub.StubServer;

import org.junit.After;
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
 * Placing an order from the cart: the order page the cart settles into submits an unpaid order
 * and sends the user to pay it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SubmitOrderActivityTest {
    /**
     * There are two entries for goods 1: entry 11 of type 1 with two units, and entry 12 of type 2
     * with one unit. The cart screen is expected to list one item, and after ordering only entry
     * 12 remains.
     */
    private static final String CART = "'cart':[{'id':11,'user_id':'100001','type':'1','goods_id':1,'goods_num':'2',"
            + "'selected':1,'is_effective':1,'spec_store_count':5,'consumption_integral':'0','add_time':'2019-06-01 10:00:00',"
            + "'podcast':{'podcast_id':7,'nickname':'Host','head_pic':''},'merchant':{'merchant_id':3,'name':'Shop','rg_name':'MY','currency_name':'RM'}},"
            + "{'id':12,'user_id':'100001','type':'2','goods_id':1,'goods_num':'1','selected':1,'is_effective':1}]";
    /**
     * Tea at 9.90, with shipping of 5 and a feedback of 1.5 per unit, gives for entry 11's two
     * units 2 × 9.90 + 5 = 24.80 to pay and 2 × 1.5 = 3.00 back.
     */
    private static final String BASE = "'accounts':[{'user_id':'100001','mall_token':'t-ann'}],"
            + "'regions':[{'rg_code':60,'name':'Malaysia'}],"
            + "'goods':[{'goods_id':1,'goods_name':'Tea','shop_price':'9.90','goods_img':'','shipping_price':'5','feedback_integral':'1.5'}]," + CART;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown() {
        // server is assigned only inside the tests, so it is still null when a test fails before
        // serving.
        if (server != null) {
            server.stop();
        }
    }

    private SubmitOrderActivity openFromCart(String data) throws Exception {
        // Callers pass only the inner members, which are wrapped in braces here to form one JSON
        // object.
        server = MallOrderTestSupport.serve(folder.getRoot(), "{" + data + "}");
        MallOrderTestSupport.loggedIn("100001", "t-ann", "ann@example.com");
        final GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        MallOrderTestSupport.waitFor("the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.support.v7.widget.RecyclerView) cart.findViewById(R.id.rv_goods_list)).getAdapter().getItemCount() == 1;
            }
        });
        // The settle button starts the submit page, whose intent is taken from Robolectric and
        // built into a real activity.
        cart.findViewById(R.id.tv_submit).performClick();
        Intent next = MallOrderTestSupport.nextStarted();
        return Robolectric.buildActivity(SubmitOrderActivity.class, next).setup().get();
    }

    @Test
    public void submitCreatesAnUnpaidOrderOfTheCartAndOpensItsPayment() throws Exception {
        // String replacement adds 10 consumption points in coin EZP to the goods. It also appends
        // a coin balance of 60, a default address 4, and the province and city that address refers
        // to.
        SubmitOrderActivity activity = openFromCart(BASE.replace("'feedback_integral':'1.5'", "'feedback_integral':'1.5','consumption_integral':'10','coin_name':'EZP'")
                + ",'coin_balances':[{'user_id':'100001','coin_name':'EZP','balance':'60'}],'addresses':[{'address_id':4,'user_id':'100001','consignee':'Ann',"
                + "'mobile':'5551234','country':60,'province':601,'city':6011,'address':'1 Main St','is_default':1}],"
                + "'child_regions':[{'id':601,'parent_id':0,'rg_code':60,'name':'Selangor'},{'id':6011,'parent_id':601,'rg_code':60,'name':'Shah Alam'}]");
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_consignee_name)).getText().toString());
        // The address line joins region 60, province 601, city 6011 and the street, each looked up
        // by its code in the served data.
        assertEquals("Malaysia Selangor Shah Alam 1 Main St", ((TextView) activity.findViewById(R.id.tv_address_detail)).getText().toString());
        assertEquals("24.80", ((TextView) activity.findViewById(R.id.tv_bottom_total_price)).getText().toString());
        assertEquals("3.00", ((TextView) activity.findViewById(R.id.tv_return_amount)).getText().toString());
        // The text still shows the full balance of 60.
        assertEquals("Points left after paying: 60.00", ((TextView) activity.findViewById(R.id.tv_leave_integral)).getText().toString());

        activity.findViewById(R.id.tv_buy_now).performClick();
        Intent pay = MallOrderTestSupport.nextStarted();

        // The order is read from the server's stored state, so these checks cover what the page
        // sent rather than what it displays.
        JSONArray orders = MallOrderTestSupport.list(server, "orders");
        assertEquals(1, orders.size());
        JSONObject order = orders.getJSONObject(0);
        assertEquals("100001", order.getString("user_id"));
        assertEquals("24.80", order.getString("order_amount"));
        assertEquals(0, order.getIntValue("pay_status"));
        assertEquals(4, order.getIntValue("address_id"));
        assertEquals(2, order.getJSONArray("goods_list").getJSONObject(0).getIntValue("goods_num"));
        // Only the shape of add_time is checked, because its value is the time of the run.
        assertTrue(order.getString("add_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Entry 11, the one ordered, is gone from the cart and entry 12 stays.
        assertEquals(12, MallOrderTestSupport.list(server, "cart").getJSONObject(0).getIntValue("id"));
        assertEquals(1, MallOrderTestSupport.list(server, "cart").size());
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment page receives the new order's id under ConfirmPayActivity.ODERID.
        assertEquals(order.getString("order_id"), pay.getStringExtra(ConfirmPayActivity.ODERID));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAddressSubmitAsksForOneAndPlacesNoOrder() throws Exception {
        SubmitOrderActivity activity = openFromCart(BASE);

        activity.findViewById(R.id.tv_buy_now).performClick();
        // Queued work runs first so that the dialog exists before ShadowDialog is asked for it.
        MallOrderTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        Intent next = MallOrderTestSupport.nextStarted();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        // Confirming leads to the add-address page, and no order was stored.
        assertEquals(0, MallOrderTestSupport.list(server, "orders").size());
    }

    @Test
    public void theChosenShippingAndAddressReachThePageAndTheOrderGoesToThatAddress() throws Exception {
        // Storage 9 on the goods links it to the two transportations from that storage to region
        // 60. Sea, listed first, is the default shown.
        SubmitOrderActivity activity = openFromCart(BASE.replace("'shipping_price':'5'", "'shipping_price':'5','global_purchase_storage_id':9")
                + ",'addresses':[{'address_id':4,'user_id':'100001','consignee':'Ann','mobile':'5551234','country':60,'address':'1 Main St','is_default':1},"
                + "{'address_id':5,'user_id':'100001','consignee':'Ann at work','mobile':'5551234','country':60,'address':'Office','is_default':0}],"
                + "'transportations':[{'id':1,'global_purchase_storage_id':9,'to_rg_code':60,'shipping_name':'Sea','remark1':'30 days'},"
                + "{'id':2,'global_purchase_storage_id':9,'to_rg_code':60,'shipping_name':'Air','remark1':'5 days'}]");
        assertEquals("Sea", ((TextView) activity.findViewById(R.id.tv_logistics_type)).getText().toString());

        activity.findViewById(R.id.ly_logistics_type).performClick();
        Intent chooserIntent = MallOrderTestSupport.nextStarted();
        CollectChooseLogicticActivity chooser = Robolectric.buildActivity(CollectChooseLogicticActivity.class, chooserIntent).setup().get();
        android.widget.ListView methods = (android.widget.ListView) chooser.findViewById(R.id.logictic_lstview);
        MallOrderTestSupport.waitFor("the shipping methods", () -> methods.getAdapter() != null && methods.getAdapter().getCount() == 2);
        // Position 1 is Air. The submit page shows it right after the click, without the test
        // delivering an activity result.
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);
        assertEquals("Air", ((TextView) activity.findViewById(R.id.tv_logistics_type)).getText().toString());

        activity.findViewById(R.id.rl_address_info).performClick();
        Intent bookIntent = MallOrderTestSupport.nextStarted();
        ChooseAddressActivity book = Robolectric.buildActivity(ChooseAddressActivity.class, bookIntent).setup().get();
        android.widget.ListView addresses = (android.widget.ListView) book.findViewById(R.id.list_list_lv);
        // Header views come before the rows in the adapter. Two addresses therefore mean a count
        // of headers plus two, and the second address sits at headers plus one.
        MallOrderTestSupport.waitFor("the addresses", () -> addresses.getAdapter().getCount() >= addresses.getHeaderViewsCount() + 2);
        int position = addresses.getHeaderViewsCount() + 1;
        addresses.performItemClick(addresses.getAdapter().getView(position, null, addresses), position, position);
        // Queued work is drained before the consignee is read back from the submit page.
        MallOrderTestSupport.idle();
        assertEquals("Ann at work", ((TextView) activity.findViewById(R.id.tv_consignee_name)).getText().toString());

        activity.findViewById(R.id.tv_buy_now).performClick();
        MallOrderTestSupport.waitFor("the order", () -> MallOrderTestSupport.list(server, "orders").size() == 1);
        // The order goes to address 5, the one picked, and not to the default address 4.
        assertEquals(5, MallOrderTestSupport.list(server, "orders").getJSONObject(0).getIntValue("address_id"));
    }

    @Test
    public void buyingNowFromTheGoodsPageOrdersTheChosenSpecAndLeavesTheCartAlone() throws Exception {
        // Inserts an address and a cart entry for goods 502 in front of the goods key of
        // MallStand.DATA. The user here is 10001, matching the login below.
        server = MallOrderTestSupport.serve(folder.getRoot(), MallStand.DATA.replace("\"goods\":[",
                "'addresses':[{'address_id':4,'user_id':'10001','consignee':'Ann','mobile':'5551234','country':60,'address':'1 Main St','is_default':1}],"
                + "'cart':[{'id':11,'user_id':'10001','type':'2','goods_id':502,'goods_num':'1','selected':1}],\"goods\":["));
        MallOrderTestSupport.loggedIn("10001", "t-ann", "ann@example.com");
        Intent intent = new Intent(App.getApplication(), MallDetailActivity.class).putExtra("GoodsId", 501);
        MallDetailActivity goods = Robolectric.buildActivity(MallDetailActivity.class, intent).setup().get();
        MallOrderTestSupport.waitFor("the goods", () -> ((TextView) goods.findViewById(R.id.tv_merchant_title)).length() > 0);
        goods.findViewById(R.id.rl_specifications).performClick();
        // The second spec chip is the one priced 45.00MYR. The stored order line shows it as spec
        // Large with item 1102.
        android.view.View specs = goods.findViewById(R.id.mall_specs);
        ((android.view.ViewGroup) specs.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        MallOrderTestSupport.waitFor("the spec's price", () -> "45.00MYR".equals(((TextView) specs.findViewById(R.id.tv_money)).getText().toString()));
        // One tap on add raises the quantity to 2, so both the page and the order show 2 × 45.00 =
        // 90.00.
        specs.findViewById(R.id.iv_goods_num_add).performClick();
        specs.findViewById(R.id.iv_dialog_back).performClick();

        goods.findViewById(R.id.tv_purchase).performClick();
        Intent next = MallOrderTestSupport.nextStarted();
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, next).setup().get();
        assertEquals("90.00", ((TextView) activity.findViewById(R.id.tv_bottom_total_price)).getText().toString());
        activity.findViewById(R.id.tv_buy_now).performClick();
        MallOrderTestSupport.waitFor("the order", () -> MallOrderTestSupport.list(server, "orders").size() == 1);

        JSONObject line = MallOrderTestSupport.list(server, "orders").getJSONObject(0).getJSONArray("goods_list").getJSONObject(0);
        assertEquals(501, line.getIntValue("goods_id"));
        assertEquals(2, line.getIntValue("goods_num"));
        assertEquals(1102, line.getIntValue("item_id"));
        assertEquals("Large", line.getString("spec_key_name"));
        assertEquals("90.00", MallOrderTestSupport.list(server, "orders").getJSONObject(0).getString("order_amount"));
        // The cart still holds only its entry for goods 502, so buying now neither added to the
        // cart nor removed from it.
        assertEquals(1, MallOrderTestSupport.list(server, "cart").size());
    }
}
