/*
 * Tests the bill list screens and their detail screens against fixture bills. Coin bills use type
 * "2" with CoinPublicBillActivity, and integral bills use type "1" with PublicBillActivity. Rows
 * are counted and addressed without the list's header and footer views, so an index here is a
 * bill's position. One test also adds bills to the server's state mid-test, then drives
 * pull-to-refresh and the load-more footer.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class PublicBillActivityTest {

    /**
     * Bills come newest first. Of the four uid 501 bills, ids 9, 6 and 5 are ledger 2 and id 7 is
     * ledger 1, so the coin list shows three rows and the integral list one. Bill 8 belongs to uid
     * 502 and must never show.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"4\",\"coin_amount\":\"90\",\"integral_amount\":\"30\"}],"
            + "\"wallet_bills\":["
            + "{\"id\":\"9\",\"uid\":\"501\",\"coin_name\":\"PPT\",\"ledger\":\"2\",\"type\":\"Transfer out\",\"amount\":\"-10\",\"create_time\":\"2026-01-02 10:00:00\",\"after_balance\":\"90\",\"sn\":\"SN9\",\"status\":\"Completed\",\"remark\":\"rent\"},"
            + "{\"id\":\"8\",\"uid\":\"502\",\"coin_name\":\"PPT\",\"ledger\":\"2\",\"type\":\"Other user's\",\"amount\":\"5\",\"create_time\":\"2026-01-01 09:00:00\",\"after_balance\":\"5\",\"sn\":\"SN8\",\"status\":\"Completed\",\"remark\":\"\"},"
            + "{\"id\":\"7\",\"uid\":\"501\",\"coin_name\":\"PPT\",\"ledger\":\"1\",\"type\":\"Reward\",\"amount\":\"+30\",\"create_time\":\"2026-01-01 08:00:00\",\"after_balance\":\"30\",\"sn\":\"SN7\",\"status\":\"Completed\",\"remark\":\"gift\"},"
            + "{\"id\":\"6\",\"uid\":\"501\",\"coin_name\":\"PPT\",\"ledger\":\"2\",\"type\":\"Transfer in\",\"amount\":\"+100\",\"create_time\":\"2026-01-01 07:00:00\",\"after_balance\":\"100\",\"sn\":\"SN6\",\"status\":\"Completed\",\"remark\":\"\"},"
            + "{\"id\":\"5\",\"uid\":\"501\",\"coin_name\":\"PPT\",\"ledger\":\"2\",\"type\":\"Change to integral\",\"amount\":\"-30\",\"create_time\":\"2025-12-31 07:00:00\",\"after_balance\":\"0\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The launch intent carries the wallet name and the ledger type in the extras the screen
     * reads.
     */
    private static Intent bills(Class<?> screen, String type) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(PublicBillActivity.NAME, "PPtoken");
        intent.putExtra(PublicBillActivity.TYPE, type);
        return intent;
    }

    /**
     * Adds the header count so row 0 is the first bill rather than a header. getView with a null
     * convertView inflates a fresh row.
     */
    private static String rowText(ListView list, int row, int id) {
        int position = row + list.getHeaderViewsCount();
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Clicks through the ListView so its item click listener runs with the header-adjusted
     * position and the adapter's id, then returns the intent that click started.
     */
    private static Intent tapRow(PublicBillActivity activity, ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        ListAdapter adapter = list.getAdapter();
        View view = adapter.getView(position, null, list);
        list.performItemClick(view, position, adapter.getItemId(position));
        return WalletStand.nextStarted(activity);
    }

    @Test
    public void coinBillsListTheUsersCoinBillsAndOpenTheirDetail() throws Exception {
        final PublicBillActivity activity = Robolectric.buildActivity(CoinPublicBillActivity.class, bills(CoinPublicBillActivity.class, "2")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.pptoken_bill_lv);
        // Three rows: the ledger-2 bills 9, 6 and 5 of uid 501.
        assertTrue(WalletStand.waitFor(() -> rows(list) == 3));

        // Row 0 is bill 9 and row 1 is bill 6, following the fixture order.
        assertEquals("Transfer out", rowText(list, 0, R.id.item_bill_type_tv));
        assertEquals("-10", rowText(list, 0, R.id.item_bill_type_for_tv));
        assertEquals("Transfer in", rowText(list, 1, R.id.item_bill_type_tv));

        Intent detail = tapRow(activity, list, 0);
        assertEquals(CoinBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        final CoinBillDetailActivity detailScreen = Robolectric.buildActivity(CoinBillDetailActivity.class, detail).setup().get();
        // The detail screen loads the bill from the server, so the test waits for bill 9's serial
        // number SN9 before checking the other fields.
        assertTrue(WalletStand.waitFor(() -> "SN9".equals(WalletStand.text(detailScreen, R.id.billdetail_user_id_tv))));
        assertEquals("-10", WalletStand.text(detailScreen, R.id.billdetail_amout_tv));
        assertEquals("90", WalletStand.text(detailScreen, R.id.billdetail_balance_tv));
        assertEquals("rent", WalletStand.text(detailScreen, R.id.billdetail_remake_tv));
        assertEquals("Serial number", WalletStand.text(detailScreen, R.id.ccsm4));

        // Pulling the list down shows the bills added since, 10 a page; its footer loads the next page.
        synchronized (server.state()) {
            for (int i = 0; i < 10; i++) {
                server.state().list("wallet_bills").add(0, com.alibaba.fastjson.JSON.parseObject(
                        "{'id':'" + (20 + i) + "','uid':'501','coin_name':'PPT','ledger':'2','type':'Reward','amount':'+1'}"));
            }
        }
        long t = SystemClock.uptimeMillis();
        // Drags down 600 px in 100 px steps, an ACTION_DOWN at y 0 followed by moves, and ends
        // with ACTION_UP at 700 ms to trigger the refresh.
        for (int y = 0; y <= 600; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // With pages of 10, the refreshed first page holds just the ten new bills.
        assertTrue(WalletStand.waitFor(() -> rows(list) == 10));
        // The last adapter item is the footer. Clicking it loads the next page, which adds bills
        // 9, 6 and 5 for 13 rows.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        assertTrue(WalletStand.waitFor(() -> rows(list) == 13));
        // Row 10 is the first row of the second page, bill 9.
        assertEquals("Transfer out", rowText(list, 10, R.id.item_bill_type_tv));
    }

    /**
     * Bill rows only: the adapter count minus the header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theFilterReloadsTheBillsOfTheChosenType() throws Exception {
        final PublicBillActivity activity = Robolectric.buildActivity(CoinPublicBillActivity.class, bills(CoinPublicBillActivity.class, "2")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.pptoken_bill_lv);
        assertTrue(WalletStand.waitFor(() -> rows(list) == 3));

        // The filter opens a popup window, whose content is read from Robolectric's record of the
        // latest popup.
        activity.findViewById(R.id.public_bill_filter_tv).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView types = (GridView) filter.findViewById(R.id.gv_more_items);
        // Picks the type at grid position 1, then confirms with all_find_tv. Only bill 5 of the
        // three coin bills matches, leaving one row.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        filter.findViewById(R.id.all_find_tv).performClick();
        assertTrue(WalletStand.waitFor(() -> rows(list) == 1));
        assertEquals("Change to integral", rowText(list, 0, R.id.item_bill_type_tv));
    }

    @Test
    public void integralBillsListOnlyTheIntegralLedgerAndOpenTheirDetail() throws Exception {
        // Type "1" lists the integral ledger, where uid 501 has only bill 7.
        final PublicBillActivity activity = Robolectric.buildActivity(PublicBillActivity.class, bills(PublicBillActivity.class, "1")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.pptoken_bill_lv);
        // Same count as rows(list): one bill row.
        assertTrue(WalletStand.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
        assertEquals("Reward", rowText(list, 0, R.id.item_bill_type_tv));

        Intent detail = tapRow(activity, list, 0);
        // Integral bills open a different detail screen from coin bills.
        assertEquals(PublicBillDeatilActivity.class.getName(), detail.getComponent().getClassName());
        final PublicBillDeatilActivity detailScreen = Robolectric.buildActivity(PublicBillDeatilActivity.class, detail).setup().get();
        assertTrue(WalletStand.waitFor(() -> "SN7".equals(WalletStand.text(detailScreen, R.id.billdetail_user_id_tv))));
        assertEquals("gift", WalletStand.text(detailScreen, R.id.billdetail_remake_tv));
    }
}
