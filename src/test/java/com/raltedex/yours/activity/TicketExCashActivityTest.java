/*
 * Tests exchanging tickets for cash in a single scenario. It logs in, opens the exchange screen,
 * waits for the ticket total and taps the only rate. The withdraw-info screen then shows the bound
 * card. A wrong and then the right pay password are typed on the dialog keypad, and the toasts,
 * the started screen and the server's ticket balance and bills are checked.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tickets are exchanged for cash to the bound bank card by one of the server's rates, with the pay
 * password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TicketExCashActivityTest
{
    /**
     * 50 tickets at 10 tickets per 1 USD should show 5.00. One exchange takes 10 tickets, leaving
     * 40 and a bill of -10. The card is expected to show as the bank name followed by the
     * account's last four digits in parentheses.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"ticket\":50,"
            + "\"is_bind_bank\":1,\"pay_password\":\"123456\"}],"
            + "\"banks\":[{\"user_id\":\"100001\",\"bank_name\":\"Maybank\",\"bank_account\":\"1234567890\",\"bank_realname\":\"Ann Lee\"}],"
            + "\"exchange_rates\":[{\"id\":\"5\",\"conversion_coin_name\":\"Ticket\",\"be_conversion_coin_name\":\"USD\",\"conversion_amount\":\"10\",\"be_conversion_amount\":\"1\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void theRightPayPasswordTakesTheTickets() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
        TicketExCashActivity cash = Robolectric.buildActivity(TicketExCashActivity.class).setup().get();
        Stand.awaitText(cash, R.id.tv_total, "50");
        assertEquals("5.00", ((TextView) cash.findViewById(R.id.tv_total_usd)).getText().toString());
        // Waits for exactly one rate row, then clicks row 0 itself, because id 0 selects the row
        // view.
        Stand.tapRow((ListView) cash.findViewById(R.id.list_view), 1, 0, 0);
        WithdrawInfoActivity info = Stand.next(cash, WithdrawInfoActivity.class, R.id.tv_account, "Maybank(7890)");

        info.findViewById(R.id.tv_sure).performClick();
        // Typing the six digits completes the entry with no separate submit tap. The wrong
        // password must leave the balance at 50.
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "111111");
        Stand.awaitToast("Wrong pay password");
        assertEquals("Wrong pay password", ShadowToast.getTextOfLatestToast());
        assertEquals(50, server.state().find("accounts", "user_id", "100001").getIntValue("ticket"));

        // A second tap opens a new keypad dialog, and getLatestDialog picks that new one.
        info.findViewById(R.id.tv_sure).performClick();
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "123456");
        Stand.awaitToast("The exchange was submitted");
        // Consumes the screen that info started after the accepted exchange.
        Intent result = shadowOf(info).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(WithdrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(40, server.state().find("accounts", "user_id", "100001").getIntValue("ticket"));
        assertEquals("-10", server.state().find("ticket_bills", "user_id", "100001").getString("ticket"));
    }
}
