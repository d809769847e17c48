/*
 * With no balance passed in, the EZP and diamond screens must fetch the logged-in user's balance
 * from the server. Another account's larger EZP row is listed first in the seed data. A screen
 * showing 12.50 rather than 99.00 has therefore picked the row of the user who is logged in.
 */
package com.raltedex.yours.activity;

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
 * Opened from the "me" page with no balance extra, the EZP and diamond screens show the user's
 * balance from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EzyPointActivityTest
{
    /**
     * The 99.00 EZP row belongs to the second account and comes first; the logged-in account holds
     * 12.50 EZP and 40 diamonds.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"},"
            + "{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"password\":\"pw\"}],"
            + "\"coin_balances\":["
            + "{\"user_id\":\"100002\",\"coin_type\":\"6\",\"coin_name\":\"EZP\",\"balance\":\"99.00\"},"
            + "{\"user_id\":\"100001\",\"coin_type\":\"6\",\"coin_name\":\"EZP\",\"balance\":\"12.50\"},"
            + "{\"user_id\":\"100001\",\"coin_type\":\"5\",\"coin_name\":\"Diamonds\",\"balance\":\"40\"}]}";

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
     * Takes any activity because both screens show their total under the same view id. It polls
     * because the value arrives from the server.
     */
    private static void awaitTotal(final android.app.Activity screen, final String total) throws Exception
    {
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return total.equals(((TextView) screen.findViewById(R.id.tv_total)).getText().toString());
            }
        });
    }

    @Test
    public void theEzpBalanceComesFromTheServer() throws Exception
    {
        // Built with no intent, so no balance extra is passed.
        awaitTotal(Robolectric.buildActivity(EzyPointActivity.class).setup().get(), "12.50");
    }

    @Test
    public void theDiamondBalanceComesFromTheServer() throws Exception
    {
        // 40 comes from the logged-in account's Diamonds row.
        awaitTotal(Robolectric.buildActivity(DiamondActivity.class).setup().get(), "40");
    }
}
