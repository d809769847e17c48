/*
 * Opens the country code picker from the "me" page, finds the row with code 60, and taps it. It
 * then checks the result the picker returns and the toast the "me" page shows once it receives
 * that result. The stub server holds one account and a banner ad position and takes no part in the
 * code list; the user logs in before each test.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveMainActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The country code picker, opened from the "me" page, lists the codes of the shipped database and
 * returns the one tapped, which the "me" page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InternationalCodeActivityTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
                + "\"ad_positions\":[{\"position_code\":\"unit-1\",\"position_type\":\"banner\"}]}");
        Stand.login("ann@example.com", "pw");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void theListComesFromTheShippedDatabase() throws Exception
    {
        // Stand.me yields the main activity once the "me" entry with that string has been used,
        // which starts the picker.
        LiveMainActivity main = Stand.me(R.string.main_entry_country_code);
        // The picker was started for a result, and its request intent is kept so the result can be
        // delivered back to main later.
        ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        final InternationalCodeActivity picker = Robolectric.buildActivity(InternationalCodeActivity.class, start.intent).setup().get();
        final ListView list = (ListView) picker.findViewById(com.raltedex.live.R.id.list_view);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // More than one row means entries beyond the header have loaded.
                return list.getCount() > 1;
            }
        });
        // Row 0 is the search header.
        assertEquals(11, list.getCount());
        int malaysia = -1;
        // Starts at 1 to skip the header, and searches by code text because the row order is not
        // asserted.
        for (int position = 1; position < list.getCount(); position++)
        {
            View row = list.getAdapter().getView(position, null, list);
            if ("60".equals(((TextView) row.findViewById(com.raltedex.live.R.id.tv_code)).getText().toString()))
            {
                malaysia = position;
            }
        }
        assertTrue(malaysia > 0);

        // The position passed to performItemClick counts the header row.
        list.performItemClick(null, malaysia, 0);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The code comes back as an int extra with default 0, so 60 shows the extra was set.
        assertEquals(60, result.getIntExtra("code", 0));
        assertEquals("马来西亚", result.getStringExtra("name"));
        // Hands the picker's result to main by hand, because the two activities were built
        // separately.
        shadowOf(main).receiveResult(start.intent, Activity.RESULT_OK, result);
        // The "me" page toasts "+", the code, a space and the name.
        assertEquals("+60 马来西亚", ShadowToast.getTextOfLatestToast());
    }
}
