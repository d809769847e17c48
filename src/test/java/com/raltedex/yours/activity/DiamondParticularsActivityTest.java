/*
 * Checks that rows on the diamond details screen open the bill detail screen with the tapped
 * bill's fields. One test covers a top-up bill and the other covers an SGBC exchange. Each test
 * starts a seeded stub server, logs in, and builds the screen in setUp, and the server is stopped
 * after.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.annotation.Config;

/**
 * The diamond details: a top-up bill's detail, and the SGBC exchanges (from the mall API) with
 * theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DiamondParticularsActivityTest
{
    /**
     * Two type-1 top-up bills, the first with detail fields such as type_text and currency_text,
     * and one type-7 exchange from SGBC carrying a remark and an after-balance.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"diamond_bills\":[{\"user_id\":\"100001\",\"type\":\"1\",\"id\":\"1\",\"detail_id\":\"11\",\"type_text\":\"Top up\",\"create_time\":\"2026-12-01 09:00:00\","
            + "\"amount\":\"5\",\"after_balance\":\"5\",\"currency_text\":\"Diamonds\"},"
            + "{\"user_id\":\"100001\",\"type\":\"1\",\"id\":\"2\",\"detail_id\":\"12\",\"create_time\":\"2026-12-03 09:00:00\",\"amount\":\"3\"},"
            + "{\"user_id\":\"100001\",\"type\":\"7\",\"id\":\"E1\",\"type_text\":\"Exchange from SGBC\",\"create_time\":\"2026-12-02 09:00:00\","
            + "\"coin_type\":\"SGBC\",\"amount\":\"10\",\"after_balance\":\"15\",\"remark\":\"-100 SGBC\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    private DiamondParticularsActivity diamonds;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
        // Built only after login, so the screen loads the bills of the logged-in account.
        diamonds = Robolectric.buildActivity(DiamondParticularsActivity.class).setup().get();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void aTopUpOpensItsDetail() throws Exception
    {
        // Taps a top-up row; the detail screen that opens must show 5, the amount of the bill
        // whose type_text is Top up.
        Stand.tapRow(TicketParticularsActivityTest.pageList(diamonds, 0, 2), 2, 1, 0);
        BillDetailActivity detail = Stand.next(diamonds, BillDetailActivity.class, R.id.tv_outlay, "5");

        // The currency shown comes from that bill's currency_text field.
        assertEquals("Diamonds", ((TextView) detail.findViewById(R.id.tv_money_type)).getText().toString());
    }

    @Test
    public void anSgbcExchangeOpensItsDetail() throws Exception
    {
        // The list expected to hold the single type-7 exchange bill.
        ListView exchanges = TicketParticularsActivityTest.pageList(diamonds, 1, 1);
        Stand.tapRow(exchanges, 1, 0, 0);
        BillDetailActivity detail = Stand.next(diamonds, BillDetailActivity.class, R.id.tv_outlay, "10");

        // The remark and balance come from the exchange bill's remark and after_balance fields,
        // -100 SGBC and 15.
        assertEquals("-100 SGBC", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals("15", ((TextView) detail.findViewById(R.id.tv_balance)).getText().toString());
    }
}
