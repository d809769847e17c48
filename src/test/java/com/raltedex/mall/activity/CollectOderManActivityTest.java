/*
 * Checks the screens that list a user's consolidated shipping orders and show one order's detail,
 * against a stub server. The fixture holds one ordinary order and two shipping orders in different
 * statuses, so the activity's three private lists, read by reflection, should hold two, one and
 * one rows. A tapped row opens the detail screen from the intent it started. A second test adds an
 * unpaid order to the server's live state to check the detail's countdown.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * My consolidated shipping orders, by status, and one's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CollectOderManActivityTest {
    private static final String GOODS = "'goods_list':[{'goods_name':'Tea','goods_price':'9.90','goods_num':1,'consumption_integral':'0'}]";
    /**
     * Order 1 has no is_ct_order flag, so it must appear in no list; orders 5 and 6 are shipping
     * orders in different statuses.
     */
    private static final String DATA = "{'accounts':[{'user_id':'100001','mall_token':'t-ann'}],"
            + "'regions':[{'rg_code':60,'name':'Malaysia'}],"
            + "'addresses':[{'address_id':4,'user_id':'100001','consignee':'Ann','mobile':'5551234','country':60,'address':'1 Main St','is_default':1}],"
            + "'orders':[{'order_id':1,'user_id':'100001','pay_status':1,'order_amount':'9.90'," + GOODS + "},"
            + "{'order_id':5,'order_sn':'CT5','user_id':'100001','is_ct_order':1,'order_status':'CTWAITSEND','pay_status':1,'order_amount':'25.00','currency_name':'RM','address_id':4," + GOODS + "},"
            + "{'order_id':6,'user_id':'100001','is_ct_order':1,'order_status':'CTWAITRECEIVE','pay_status':1,'order_amount':'12.00','currency_name':'RM'," + GOODS + "}]}";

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
     * The lists are private fields of the activity, looked up by field name.
     */
    private static ListView list(CollectOderManActivity activity, String name) throws Exception {
        Field field = CollectOderManActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (ListView) field.get(activity);
    }

    /**
     * Strips any header wrapper so counts and positions cover only the order rows; for example, a
     * wrapped count of 3 with one header becomes 2.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void listsTheShippingOrdersByStatusAndOpensOnesDetail() throws Exception {
        CollectOderManActivity activity = Robolectric.buildActivity(CollectOderManActivity.class).setup().get();
        ListView all = list(activity, "allQlxListview");
        // Passes once the all-orders list holds both shipping orders and each status list holds
        // one.
        MallOrderTestSupport.waitFor("the shipping orders", () -> rows(all).getCount() == 2
                && rows(list(activity, "haveQlxListview")).getCount() == 1 && rows(list(activity, "noQlxListview")).getCount() == 1);

        // performItemClick takes a position that counts header rows, so the first order row sits
        // at the header count.
        int position = all.getHeaderViewsCount();
        all.performItemClick(rows(all).getView(0, null, all), position, position);
        Intent next = MallOrderTestSupport.nextStarted();
        CollectOderDeatilActivity detail = Robolectric.buildActivity(CollectOderDeatilActivity.class, next).setup().get();
        // Waits for the detail to load the order's number from the server.
        MallOrderTestSupport.waitFor("the detail", () -> "CT5".equals(((TextView) detail.findViewById(R.id.oder_id_tv)).getText().toString()));

        // The receiver comes from address 4, linked by address_id, and the paid amount is shown
        // with its currency appended.
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.detail_reciver_name_tv)).getText().toString());
        assertEquals("25.00RM", ((TextView) detail.findViewById(R.id.sfk_tv)).getText().toString());
    }

    @Test
    public void anUnpaidOrdersDetailCountsDownFromItsDeadline() throws Exception {
        // The add time is formatted as date and 24-hour time in the default time zone, so the
        // order looks freshly placed.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // The server's order list is changed while holding the state object's lock, so the add is
        // ordered against other code that locks the same object.
        synchronized (server.state()) {
            server.state().list("orders").add(com.alibaba.fastjson.JSON.parseObject("{'order_id':7,'order_sn':'CT7','user_id':'100001','is_ct_order':1,"
                    + "'order_status':'WAITPAY','add_time':'" + now + "','order_amount':'8.00','currency_name':'RM'," + GOODS + "}"));
        }
        // The detail is opened directly, with the order id passed as the string "7" under
        // SHOPPINGINFO.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectOderDeatilActivity.class).putExtra(CollectOderDeatilActivity.SHOPPINGINFO, "7");
        CollectOderDeatilActivity detail = Robolectric.buildActivity(CollectOderDeatilActivity.class, intent).setup().get();
        TextView time = (TextView) detail.findViewById(R.id.time_show_tv);
        // Waits for both the order number and the countdown text, since the countdown may be
        // filled in after the number.
        MallOrderTestSupport.waitFor("the detail", () -> "CT7".equals(((TextView) detail.findViewById(R.id.oder_id_tv)).getText().toString())
                && time.getText().length() > 0);

        // The order closes 30 minutes after it was placed; 00:00 would mean it has closed already.
        assertTrue(time.getText().toString(), time.getText().toString().matches("(29|30):\\d\\d"));
    }
}
