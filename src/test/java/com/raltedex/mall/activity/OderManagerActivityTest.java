/*
 * Tests the order screens against the server, with user 100001 logged in. DATA holds four of that
 * user's orders in different states, plus one order of user 100002 that the lists are expected to
 * leave out. The order lists are private fields read by name through reflection, and rows unwraps
 * any header adapter so that counts cover orders only. The tests cover the four tabs, paging,
 * cancelling, the detail screen, confirming receipt with the payment password typed on the
 * dialog's keys, and parcel tracking. Each wait idles the main looper until the screen has
 * answered.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import java.lang.reflect.Field;

/**
 * My orders: the user's orders by status in four tabs, and cancelling an unpaid one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OderManagerActivityTest {
    /**
     * A one-item goods list shared by every order. Its feedback_integral "2" is expected in the
     * detail as "2.00Points".
     */
    private static final String GOODS = "'goods_list':[{'goods_name':'Tea','goods_price':'9.90','goods_num':1,'consumption_integral':'0',"
            + "'feedback_integral':'2','feedback_integral_name':'Points'}]";
    /**
     * Taken from the clock when the class loads. Shipped a day earlier, order 3's auto-receipt
     * text is expected to read "5 days 23 hours".
     */
    private static final String SHIPPED_A_DAY_AGO = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(new java.util.Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
    /**
     * Ten minutes before the class loads. The unpaid order's countdown is expected between 19:00
     * and 20:00, which allows for the seconds that pass.
     */
    private static final String PLACED_TEN_MINUTES_AGO = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(new java.util.Date(System.currentTimeMillis() - 10 * 60 * 1000L));
    /**
     * MallOrderTestSupport.serve turns the single quotes into double quotes. Order 1 is unpaid, 2
     * is paid, 3 awaits receipt with a parcel number, 4 is cancelled, and 5 belongs to another
     * user. Account 100001's pay_password is six 1s, which pressing key 0 six times types.
     */
    private static final String DATA = "{'accounts':[{'user_id':'100001','mall_token':'t-ann','pay_password':'111111'},{'user_id':'100002','mall_token':'t-bo'}],"
            + "'regions':[{'rg_code':60,'name':'Malaysia'}],"
            + "'addresses':[{'address_id':4,'user_id':'100001','consignee':'Ann','mobile':'5551234','country':60,'address':'1 Main St'}],"
            + "'orders':["
            + "{'order_id':1,'user_id':'100001','pay_status':0,'add_time':'" + PLACED_TEN_MINUTES_AGO + "','order_amount':'9.90','currency_name':'RM','address_id':4," + GOODS + "},"
            + "{'order_id':2,'user_id':'100001','pay_status':1,'order_amount':'9.90'," + GOODS + "},"
            + "{'order_id':3,'user_id':'100001','order_status':'WAITRECEIVE','invoice_no':'EX123','shipping_name':'Express','shipping_time':'" + SHIPPED_A_DAY_AGO + "','pay_status':1,'order_amount':'9.90'," + GOODS + "},"
            + "{'order_id':4,'user_id':'100001','order_status':'CANCEL','pay_status':0,'order_amount':'9.90'," + GOODS + "},"
            + "{'order_id':5,'user_id':'100002','pay_status':0,'order_amount':'1.00'," + GOODS + "}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MallOrderTestSupport.serve(folder.getRoot(), DATA);
        MallOrderTestSupport.loggedIn("100001", "t-ann", "ann@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the private ListView field with the given name; a renamed field makes getDeclaredField
     * throw NoSuchFieldException.
     */
    private static ListView list(OderManagerActivity activity, String name) throws Exception {
        Field field = OderManagerActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (ListView) field.get(activity);
    }

    /**
     * A HeaderViewListAdapter adds header and footer positions, while its wrapped adapter counts
     * and builds only the orders.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Builds the row at the given order position and returns its serial text, label included.
     */
    private static String orderSn(ListView list, int position) {
        View row = rows(list).getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_oder_sn_tv)).getText().toString();
    }

    @Test
    public void eachTabListsTheUsersOrdersOfItsStatus() throws Exception {
        OderManagerActivity activity = Robolectric.buildActivity(OderManagerActivity.class).setup().get();
        // The all tab should hold orders 1 to 4 without user 100002's order 5, and each status tab
        // one order.
        MallOrderTestSupport.waitFor("the order lists", () -> rows(list(activity, "allQlxListview")).getCount() == 4
                && rows(list(activity, "haveQlxListview")).getCount() == 1 && rows(list(activity, "noQlxListview")).getCount() == 1
                && rows(list(activity, "havenoQlxListview")).getCount() == 1);

        android.support.v4.view.PagerAdapter pages = ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_view)).getAdapter();
        // Page 1 is the unpaid tab, whose list is haveQlxListview.
        assertEquals(activity.getString(R.string.mall_oder_dfk), pages.getPageTitle(1));
        assertEquals(1, rows(list(activity, "haveQlxListview")).getCount());
        assertEquals(1, rows(list(activity, "noQlxListview")).getCount());
        // Each tab's only row shows the mall_oder_ddbh label and then a serial: SN1 for the unpaid
        // order, SN2 for the paid one and SN3 for the one awaiting receipt.
        assertEquals(activity.getString(R.string.mall_oder_ddbh) + "SN1", orderSn(list(activity, "haveQlxListview"), 0));
        assertEquals(activity.getString(R.string.mall_oder_ddbh) + "SN2", orderSn(list(activity, "noQlxListview"), 0));
        assertEquals(activity.getString(R.string.mall_oder_ddbh) + "SN3", orderSn(list(activity, "havenoQlxListview"), 0));
    }

    @Test
    public void choosingATabAgainListsItsFirstPageOnly() throws Exception {
        // The orders are added under the state's lock, the same lock MallOrderTestSupport's
        // readers take. The 20 new unpaid orders plus order 1 make 21.
        synchronized (server.state()) {
            for (int i = 10; i < 30; i++) {
                server.state().list("orders").add(com.alibaba.fastjson.JSON.parseObject("{'order_id':" + i + ",'user_id':'100001','pay_status':0,'add_time':'"
                        + PLACED_TEN_MINUTES_AGO + "','order_amount':'9.90'," + GOODS + "}"));
            }
        }
        OderManagerActivity activity = Robolectric.buildActivity(OderManagerActivity.class).setup().get();
        ListView unpaid = list(activity, "haveQlxListview");
        // The first page holds 20 of the 21 unpaid orders.
        MallOrderTestSupport.waitFor("the first page", () -> rows(unpaid).getCount() == 20);
        // The outer adapter's last view, past the wrapped rows, is tapped to ask for the next
        // page, which brings in the 21st order.
        unpaid.getAdapter().getView(unpaid.getAdapter().getCount() - 1, null, unpaid).performClick();
        MallOrderTestSupport.waitFor("the second page", () -> rows(unpaid).getCount() == 21);

        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_view);
        // Leaving the tab and coming back must reload from the first page, so the list falls back
        // to 20 rows rather than keeping 21.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        MallOrderTestSupport.waitFor("the first page again", () -> rows(unpaid).getCount() == 20);
    }

    @Test
    public void cancellingAnUnpaidOrderTakesItOutOfTheWaitingForPaymentTab() throws Exception {
        OderManagerActivity activity = Robolectric.buildActivity(OderManagerActivity.class).setup().get();
        ListView unpaid = list(activity, "haveQlxListview");
        MallOrderTestSupport.waitFor("the unpaid orders", () -> rows(unpaid).getCount() == 1);

        // Cancel on the single unpaid row opens the popup held in the private popupWindowManager
        // field. Its ok button sends the cancel.
        rows(unpaid).getView(0, null, unpaid).findViewById(R.id.cancer_tv).performClick();
        Field popupField = OderManagerActivity.class.getDeclaredField("popupWindowManager");
        popupField.setAccessible(true);
        ((PopupWindow) popupField.get(activity)).getContentView().findViewById(R.id.public_right_ok_tv).performClick();
        // Once its only order is gone the unpaid list is hidden, which shows the cancel has been
        // handled.
        MallOrderTestSupport.waitFor("the cancelled order to leave the tab", () -> unpaid.getVisibility() == View.GONE);

        // The server keeps the order but marks it CANCEL, with pay_status still 0.
        assertEquals("CANCEL", MallOrderTestSupport.find(server, "orders", "order_id", 1).getString("order_status"));
        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));
    }

    @Test
    public void tappingAnOrderOpensItsDetail() throws Exception {
        OderManagerActivity activity = Robolectric.buildActivity(OderManagerActivity.class).setup().get();
        ListView all = list(activity, "allQlxListview");
        MallOrderTestSupport.waitFor("the orders", () -> rows(all).getCount() == 4);

        // Item positions count the header views, so the first order comes after them.
        int position = all.getHeaderViewsCount();
        all.performItemClick(rows(all).getView(0, null, all), position, position);
        android.content.Intent next = MallOrderTestSupport.nextStarted();
        OderDetailActivity detail = Robolectric.buildActivity(OderDetailActivity.class, next).setup().get();
        MallOrderTestSupport.waitFor("the order's detail", () -> "SN1".equals(((TextView) detail.findViewById(R.id.oder_id_tv)).getText().toString()));

        // The amount and the currency name are joined with no space: "9.90" + "RM".
        assertEquals("9.90RM", ((TextView) detail.findViewById(R.id.oder_money_tv)).getText().toString());
        assertEquals("Waiting for payment", ((TextView) detail.findViewById(R.id.oder_status_tv)).getText().toString());
        // The countdown of the order placed ten minutes earlier, in minutes and seconds.
        assertTrue(((TextView) detail.findViewById(R.id.time_show_tv)).getText().toString().matches("19:[0-5][0-9]|20:00"));
        // The address's country 60 is shown as its region name, Malaysia, before the street.
        assertEquals("Malaysia 1 Main St", ((TextView) detail.findViewById(R.id.detail_reciver_mr_address_tv)).getText().toString());
        assertEquals("2.00Points", ((TextView) detail.findViewById(R.id.feedback_tv)).getText().toString());
    }

    /**
     * Taps confirm-receipt on the delivered order and types the payment password on the dialog's
     * keys (key 0 is "1", key 1 is "2").
     */
    private static void confirmReceipt(OderManagerActivity activity, int key) throws Exception {
        // Order 3 is the only order awaiting receipt, so the delivered tab holds one row.
        ListView delivered = list(activity, "havenoQlxListview");
        MallOrderTestSupport.waitFor("the delivered order", () -> rows(delivered).getCount() == 1);
        rows(delivered).getView(0, null, delivered).findViewById(R.id.sure_tv).performClick();
        android.widget.GridView keys = (android.widget.GridView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gv_keybord);
        // Six presses of one key fill the six-digit password: key 0 types 111111, the account's
        // password, and key 1 types 222222.
        for (int i = 0; i < 6; i++) {
            keys.getAdapter().getView(key, null, keys).findViewById(R.id.tv_number).performClick();
        }
    }

    @Test
    public void confirmingReceiptWithThePaymentPasswordFinishesTheOrder() throws Exception {
        OderManagerActivity activity = Robolectric.buildActivity(OderManagerActivity.class).setup().get();
        confirmReceipt(activity, 0);
        // Finishing the delivered tab's only order hides that list.
        MallOrderTestSupport.waitFor("the finished order to leave the tab", () -> list(activity, "havenoQlxListview").getVisibility() == View.GONE);

        assertEquals("FINISH", MallOrderTestSupport.find(server, "orders", "order_id", 3).getString("order_status"));
    }

    @Test
    public void aWrongPaymentPasswordLeavesTheOrderWaitingForReceipt() throws Exception {
        OderManagerActivity activity = Robolectric.buildActivity(OderManagerActivity.class).setup().get();
        // Key 1 types a wrong password, so a toast is expected and the order stays WAITRECEIVE.
        confirmReceipt(activity, 1);
        MallOrderTestSupport.waitFor("the refusal", () -> "Wrong payment password".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        assertEquals("WAITRECEIVE", MallOrderTestSupport.find(server, "orders", "order_id", 3).getString("order_status"));
    }

    @Test
    public void theDetailOfADeliveredOrderConfirmsItsReceipt() throws Exception {
        // The detail is opened directly, with order 3's id given as a string in the SHOPPINGINFO
        // extra.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), OderDetailActivity.class)
                .putExtra(OderDetailActivity.SHOPPINGINFO, "3");
        OderDetailActivity detail = Robolectric.buildActivity(OderDetailActivity.class, intent).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.oder_status_tv);
        MallOrderTestSupport.waitFor("the order", () -> "Waiting for receipt".equals(status.getText().toString()));
        assertEquals("Receipt is confirmed automatically in 5 days 23 hours", ((TextView) detail.findViewById(R.id.oder_auto_receive)).getText().toString());

        detail.findViewById(R.id.sure_tv).performClick();
        android.widget.GridView keys = (android.widget.GridView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gv_keybord);
        // The same six presses of key 0 that confirmReceipt makes, typing the correct password.
        for (int i = 0; i < 6; i++) {
            keys.getAdapter().getView(0, null, keys).findViewById(R.id.tv_number).performClick();
        }
        MallOrderTestSupport.waitFor("the finished order", () -> "Finished".equals(status.getText().toString()));

        assertEquals("FINISH", MallOrderTestSupport.find(server, "orders", "order_id", 3).getString("order_status"));
    }

    @Test
    public void aDeliveredOrdersParcelCanBeTracked() throws Exception {
        OderManagerActivity activity = Robolectric.buildActivity(OderManagerActivity.class).setup().get();
        ListView delivered = list(activity, "havenoQlxListview");
        MallOrderTestSupport.waitFor("the delivered order", () -> rows(delivered).getCount() == 1);

        // The tracking button opens LogicticActivity, built from the recorded intent.
        rows(delivered).getView(0, null, delivered).findViewById(R.id.logictic_tv).performClick();
        android.content.Intent next = MallOrderTestSupport.nextStarted();
        LogicticActivity tracking = Robolectric.buildActivity(LogicticActivity.class, next).setup().get();
        TextView number = (TextView) tracking.findViewById(R.id.logictic_oder_tv);
        // The tracking number text is expected to end with order 3's invoice_no, EX123.
        MallOrderTestSupport.waitFor("the parcel", () -> number.getText().toString().endsWith("EX123"));

        // With a parcel number, the tracking section is shown.
        assertEquals(View.VISIBLE, tracking.findViewById(R.id.have_logist_rl).getVisibility());
    }
}
