/*
 * Checks sending EZP to a Sweter account from the transfer tabs through the confirm screen and pay
 * password. It also checks that picking a recent Sweter account from the history screen fills the
 * tabs' account field. Before each test, a seeded server starts, the account logs in and the tabs
 * are built with the EZP balance as extras.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * EZP sent to a Sweter account from the transfer tabs, and the recent Sweter accounts offered
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ExchangeToWBCAndSweterActivityTest
{
    /**
     * 100.00 EZP, one Sweter member, and one earlier type-2 transfer to that member, which the
     * history screen is expected to list.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"pay_password\":\"123456\"}],"
            + "\"coin_balances\":[{\"user_id\":\"100001\",\"coin_type\":\"6\",\"coin_name\":\"EZP\",\"balance\":\"100.00\"}],"
            + "\"sweter_accounts\":[{\"member_id\":\"SW1001\",\"password\":\"sw\"}],"
            + "\"transfers\":[{\"user_id\":\"100001\",\"type\":\"2\",\"email\":\"SW1001\",\"create_time\":\"2026-12-01 10:00:00\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Built afresh in setUp for each test.
     */
    private ExchangeToWBCAndSweterActivity tabs;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeToWBCAndSweterActivity.class)
                .putExtra("TYPE", "EZP").putExtra("VALUE", "100.00");
        tabs = Robolectric.buildActivity(ExchangeToWBCAndSweterActivity.class, intent).setup().get();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Types a Sweter account and amount, taps next, and waits until either a screen is started or
     * a new toast appears. It returns the started intent, or null when the check refused. The
     * toast count is taken before the click so that an earlier toast cannot end the wait.
     */
    private Intent next(String account, String amount) throws Exception
    {
        final int toasts = ShadowToast.shownToastCount();
        ((EditText) tabs.findViewById(R.id.edt_sweter)).setText(account);
        ((EditText) tabs.findViewById(R.id.edt_sweter_count)).setText(amount);
        tabs.findViewById(R.id.tv_sweter_next).performClick();
        // the check's answer: the confirm screen or the refusal's message
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return shadowOf(tabs).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts;
            }
        });
        // Taking the intent removes it, so a later call to next sees only the intent its own click
        // started.
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void theSweterAccountGetsTheAmount() throws Exception
    {
        // 150 is more than the 100.00 EZP held, so no confirm screen is started.
        assertNull(next("SW1001", "150"));
        Intent confirm = next("SW1001", "30");
        assertNotNull(confirm);
        // The confirm screen is built from the intent the tabs started, the same way the app would
        // open it.
        final ConfirmExchangeInfoActivity sure = Robolectric.buildActivity(ConfirmExchangeInfoActivity.class, confirm).setup().get();
        sure.findViewById(R.id.tv_sure).performClick();
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "123456");
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return sure.isFinishing();
            }
        });

        // 100.00 − 30 = 70.00, and the bill sent to the member is marked as a transfer to Sweter.
        assertEquals("70.00", server.state().find("coin_balances", "coin_name", "EZP").getString("balance"));
        assertEquals("Transfer to Sweter", server.state().find("bills", "into_account", "SW1001").getString("type_text"));
    }

    @Test
    public void aRecentAccountFillsTheForm() throws Exception
    {
        tabs.findViewById(R.id.image_recently_exchange).performClick();
        // The history screen is built from the intent started by tapping the recent-accounts icon.
        final ExchangeWBCHistoryActivity history = Robolectric.buildActivity(ExchangeWBCHistoryActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.lv_content);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Waits for the single seeded type-2 transfer to load.
                return list.getAdapter().getCount() == 1;
            }
        });
        list.getAdapter().getView(0, null, list).performClick();

        // After the row is tapped, the tabs' account field holds that member's id.
        assertEquals("SW1001", ((EditText) tabs.findViewById(R.id.edt_sweter)).getText().toString());
    }
}
