/*
 * Tests the ticket details screen. setUp starts the server, logs in and opens the screen. pageList
 * turns the pager to a page and waits until one of the built pages holds a list with the expected
 * number of rows. One test opens a month of prizes and then one prize. The other opens a bill's
 * detail from the exchange page.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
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

import java.util.concurrent.Callable;

/**
 * The ticket details: the prizes summed by month, each month's prizes, and one bill's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TicketParticularsActivityTest
{
    /**
     * There are three type 3 gift bills of 20, 30 and 5, which sum to 55, and the last two fall in
     * the same month. There are two type 2 exchange bills. Only the -10 one carries account,
     * realname and status.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"ticket_bills\":[{\"user_id\":\"100001\",\"type\":\"3\",\"id\":\"1\",\"type_text\":\"Viewer gift\",\"create_time\":\"2026-11-20 20:00:00\",\"ticket\":\"20\",\"after_balance\":\"20\"},"
            + "{\"user_id\":\"100001\",\"type\":\"3\",\"id\":\"2\",\"type_text\":\"Viewer gift\",\"create_time\":\"2026-12-05 20:00:00\",\"ticket\":\"30\",\"after_balance\":\"50\"},"
            + "{\"user_id\":\"100001\",\"type\":\"3\",\"id\":\"3\",\"type_text\":\"Viewer gift\",\"create_time\":\"2026-12-06 20:00:00\",\"ticket\":\"5\",\"after_balance\":\"55\"},"
            + "{\"user_id\":\"100001\",\"type\":\"2\",\"id\":\"4\",\"type_text\":\"Exchange for cash\",\"create_time\":\"2026-12-07 10:00:00\",\"ticket\":\"-10\","
            + "\"after_balance\":\"45\",\"account\":\"1234567890\",\"realname\":\"Ann Lee\",\"status\":\"Pending\"},"
            + "{\"user_id\":\"100001\",\"type\":\"2\",\"id\":\"5\",\"create_time\":\"2026-12-08 10:00:00\",\"ticket\":\"-20\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    private TicketParticularsActivity tickets;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
        tickets = Robolectric.buildActivity(TicketParticularsActivity.class).setup().get();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Turns the pager to page and answers the list among its pages that holds count rows.
     */
    static ListView pageList(Activity activity, int page, final int count) throws Exception
    {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vpg_content);
        pager.setCurrentItem(page);
        final ListView[] found = {null};
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The scan repeats on every poll, because pages and their adapters can appear
                // after setCurrentItem.
                for (int i = 0; i < pager.getChildCount(); i++)
                {
                    ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_content);
                    if (list.getAdapter() != null && list.getAdapter().getCount() == count)
                    {
                        found[0] = list;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    public void aMonthOfPrizesOpensItsPrizes() throws Exception
    {
        // Page 3 is expected to list three rows; the second row is tapped.
        ListView months = pageList(tickets, 3, 3);
        Stand.tapRow(months, 3, 1, 0);
        // findViewById on the list returns the first matching view among its rows. That row is
        // expected to read 55, the sum of all three gifts.
        assertEquals("55", ((TextView) months.findViewById(R.id.tv_prize_total)).getText().toString());
        // Waits until the prize screen shows the gift's type text before using it.
        TicketPrizeDetailActivity prizes = Stand.next(tickets, TicketPrizeDetailActivity.class, R.id.tv_name, "Viewer gift");
        Stand.tapRow((ListView) prizes.findViewById(R.id.lv_content), 2, 0, 0);

        // Row 0 of the month holding the 30 and 5 gifts is expected to start a screen with
        // total_ticket "5".
        assertEquals("5", shadowOf(prizes).getNextStartedActivity().getStringExtra("total_ticket"));
    }

    @Test
    public void aBillOpensItsDetail() throws Exception
    {
        // Page 1 is expected to hold the two exchange bills. Row 1 is the -10 bill, and its detail
        // shows that amount followed by the ticket string.
        Stand.tapRow(pageList(tickets, 1, 2), 2, 1, 0);
        BillDetailActivity detail = Stand.next(tickets, BillDetailActivity.class, R.id.tv_outlay, "-10" + tickets.getString(R.string.live_ticket));

        // The name is expected to come from the bill's realname field.
        assertEquals("Ann Lee", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }
}
