/*
 * Checks the point wallet against a stub account with an online time of 600 and a coin balance
 * named PP. The phone-state permission is granted before the screen is built, and the test waits
 * for both server answers before it reads the balance.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The point wallet shows the user's PP balance and the watch time the servers counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PlusPointActivityTest
{
    /**
     * An online_time of 600 must show as the expected "10 min", which is 600 divided by 60, read
     * as seconds and shown in whole minutes.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"online_time\":600}],"
            + "\"coin_balances\":[{\"user_id\":\"100001\",\"coin_type\":\"7\",\"coin_name\":\"PP\",\"balance\":\"50.00\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void theBalanceAndTheWatchTimeAreShown() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
        // Granted before setup() so that any permission check made while the screen is created
        // already finds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final PlusPointActivity points = Robolectric.buildActivity(PlusPointActivity.class).setup().get();
        // The watch time and the balance fill from separate answers in either order, so one
        // condition waits for both; waiting on one alone could read the other while it is still
        // empty.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // both answers: the watch time and the balance
                return "10 min".equals(((TextView) points.findViewById(R.id.tv_watch_time)).getText().toString())
                        && ((TextView) points.findViewById(R.id.tv_total)).length() > 0;
            }
        });

        // The balance is shown exactly as the server sent it, with both decimals kept.
        assertEquals("50.00", ((TextView) points.findViewById(R.id.tv_total)).getText().toString());
    }
}
