/*
 * Checks that the profit page shows the later of two seeded income months and the account's own
 * ticket count. After logging in it waits for the month label, then reads that month's income and
 * the total.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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

/**
 * The profit page shows the latest month under its own label, and the user's own tickets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProfitActivityTest
{
    /**
     * Both income rows give available_tickets_balance 50 while the account's ticket is 40, so a
     * total of 40 shows the figure comes from the account. The second row, with the larger
     * time_id, is the later month, with income 20.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"ticket\":40}],"
            + "\"incomes\":[{\"user_id\":\"100001\",\"time_id\":\"202611\",\"time_name\":\"2026-11\",\"income\":\"12\",\"available_tickets_balance\":\"50\"},"
            + "{\"user_id\":\"100001\",\"time_id\":\"202612\",\"time_name\":\"2026-12\",\"income\":\"20\",\"available_tickets_balance\":\"50\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void theLatestMonthIsShownUnderItsLabelWithTheUsersTickets() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
        ProfitActivity profit = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        // Waiting on the label rather than the amount makes sure the later month was chosen before
        // its income is read.
        Stand.awaitText(profit, R.id.tv_month, "2026-12");

        // The income is joined to the currency with no space, so 20 becomes 20USD.
        assertEquals("20USD", ((TextView) profit.findViewById(R.id.tv_month_in)).getText().toString());
        assertEquals("40", ((TextView) profit.findViewById(R.id.tv_total)).getText().toString());
    }
}
