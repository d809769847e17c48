/*
 * Tests exchanging tickets for diamonds, reached from the profit screen. Each test starts the
 * server and logs in, and open() builds the exchange screen from the intent the profit screen
 * starts. open() waits until both rules and the ticket total are shown. One test takes the cheaper
 * rule and checks the shown total and the server's balances and bills. The other taps a rule that
 * costs more than the user holds and checks that nothing follows.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * From the profit screen, tickets are exchanged for diamonds by one of the server's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TicketExDiamondActivityTest
{
    /**
     * The user holds 25 tickets. Rule 1 costs 10 tickets for 1 diamond, so 25 - 10 leaves 15
     * tickets and a diamond balance of 1. Rule 2 costs 30, which is above 25.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"ticket\":25}],"
            + "\"incomes\":[{\"user_id\":\"100001\",\"time_id\":\"201906\",\"time_name\":\"2019-06\",\"available_tickets\":\"25\"}],"
            + "\"exchange_rules\":[{\"id\":1,\"ticket\":10,\"diamonds\":1},{\"id\":2,\"ticket\":30,\"diamonds\":3}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private TicketExDiamondActivity open() throws Exception
    {
        ProfitActivity profit = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        profit.findViewById(R.id.tv_change).performClick();
        Intent next = shadowOf(profit).getNextStartedActivity();
        assertNotNull(next);
        final TicketExDiamondActivity exchange = Robolectric.buildActivity(TicketExDiamondActivity.class, next).setup().get();
        // Both conditions must hold: two rule rows loaded, and the total reading 25 from the
        // income answer.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return ((ListView) exchange.findViewById(R.id.list_view)).getCount() == 2
                        && "25".equals(((TextView) exchange.findViewById(R.id.tv_total)).getText().toString());
            }
        });
        return exchange;
    }

    /**
     * Builds a fresh row view from the adapter and clicks it. The tap therefore reaches only a
     * listener that the adapter sets on the row view, not the list's item-click listener.
     */
    private static void tapRule(ListView list, int position)
    {
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void ticketsBecomeDiamonds() throws Exception
    {
        final TicketExDiamondActivity exchange = open();
        tapRule((ListView) exchange.findViewById(R.id.list_view), 0);
        // Confirms the exchange dialog shown for an affordable rule.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return "15".equals(((TextView) exchange.findViewById(R.id.tv_total)).getText().toString());
            }
        });

        assertEquals(15, server.state().find("accounts", "user_id", "100001").getIntValue("ticket"));
        assertEquals("1", server.state().find("coin_balances", "user_id", "100001").getString("balance"));
        // The ticket side is kept as a type 1 bill of -10, and the diamond side as a type 3 bill
        // of 1.
        assertEquals("-10", server.state().find("ticket_bills", "type", "1").getString("ticket"));
        assertEquals("1", server.state().find("diamond_bills", "type", "3").getString("amount"));
    }

    @Test
    public void aRuleAboveTheTicketsOffersNoExchange() throws Exception
    {
        TicketExDiamondActivity exchange = open();
        // Keeps the latest dialog so that any new dialog shown by the tap would be noticed by an
        // identity check.
        Dialog before = ShadowDialog.getLatestDialog();
        tapRule((ListView) exchange.findViewById(R.id.list_view), 1);
        // Settling lets any answer arrive, since there is no condition to wait on.
        Stand.settle();

        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals(25, server.state().find("accounts", "user_id", "100001").getIntValue("ticket"));
    }
}
