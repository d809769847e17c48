/*
 * Checks that the diamonds screen loads the logged-in user's balance and exchange rules from a
 * stub server. It also checks that dragging the pull-to-refresh view reloads the balance and lets
 * the view settle back. Before each test, a fresh stub server is seeded from DATA in a temporary
 * folder and the account logs in. The server is stopped after each test.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
 * The diamonds screen shows the user's diamonds and what they change into; a pull reloads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DiamondActivityTest
{
    /**
     * One account holding 5 diamonds and one exchange rate from diamonds to USD at 100 to 1. That
     * single rate is why the rule grid is expected to hold exactly one child.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"coin_balances\":[{\"user_id\":\"100001\",\"coin_name\":\"Diamonds\",\"balance\":\"5\"}],"
            + "\"exchange_rates\":[{\"id\":\"1\",\"conversion_coin_name\":\"Diamonds\",\"be_conversion_coin_name\":\"USD\",\"conversion_amount\":\"100\",\"be_conversion_amount\":\"1\"}]}";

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

    /**
     * Polls until the total view shows the expected text, since the balance arrives from the
     * server after the screen is built.
     */
    private static void awaitTotal(final DiamondActivity diamonds, final String total) throws Exception
    {
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return total.equals(((TextView) diamonds.findViewById(R.id.tv_total)).getText().toString());
            }
        });
    }

    @Test
    public void aPullReloadsTheDiamondsAndCloses() throws Exception
    {
        DiamondActivity diamonds = Robolectric.buildActivity(DiamondActivity.class).setup().get();
        awaitTotal(diamonds, "5");
        // One exchange_rates entry gives one rule row in the grid.
        assertEquals(1, ((ViewGroup) diamonds.findViewById(R.id.gl_rule)).getChildCount());

        // The balance is changed to 8 while holding the lock on the server's shared state object,
        // so the reload that follows sees the new value.
        synchronized (server.state())
        {
            server.state().list("coin_balances").getJSONObject(0).put("balance", "8");
        }
        View pull = diamonds.findViewById(R.id.view_pull_to_refresh);
        Stand.drag(pull, 100, 600);
        awaitTotal(diamonds, "8");
        // Runs pending main-looper tasks so the refresh view can finish closing; a scroll of 0
        // then shows it is back at rest.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pull.getScrollY());
    }
}
