/*
 * Checks the fund bill list against a stub server seeded with bills of two users, logged in as the
 * first user. rows renders each adapter row to "name total" text, and awaitRows waits for a given
 * row count, so the assertions read what the user sees. The test covers the first load, the
 * withdrawal tab, then pull-to-refresh and load-more after twenty bills are added straight into
 * the server state.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The fund bill list shows the user's own bills, newest first; the withdrawal tab only withdrawals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FundBillListActivityTest
{
    /**
     * User 100001 owns bills 1 and 3, and user 100002 owns bill 2. Bill 3 is the only withdrawal
     * (type 3), so the full list holds two rows and the withdrawal tab holds one.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"},"
            + "{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"password\":\"pw\"}],"
            + "\"fund_bills\":["
            + "{\"user_id\":\"100001\",\"detail_id\":\"1\",\"type\":\"2\",\"type_text\":\"Commission\",\"balance\":\"10\",\"currency_name\":\"USD\"},"
            + "{\"user_id\":\"100002\",\"detail_id\":\"2\",\"type\":\"2\",\"type_text\":\"Reward\",\"balance\":\"4\",\"currency_name\":\"USD\"},"
            + "{\"user_id\":\"100001\",\"detail_id\":\"3\",\"type\":\"3\",\"type_text\":\"Withdrawal\",\"balance\":\"7\",\"currency_name\":\"USD\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        // The login happens before any activity is built, because the list is fetched for the
        // logged-in user.
        Stand.login("ann@example.com", "pw");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Renders rows through the adapter rather than the ListView's children, so rows count even
     * when they are not laid out. A null adapter yields an empty list.
     */
    private static List<String> rows(ListView list)
    {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
        {
            View row = adapter.getView(i, null, list);
            // The total has no space between amount and currency. For example, Commission with
            // balance 10 and currency USD gives "Commission 10USD".
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_total)).getText());
        }
        return rows;
    }

    private static void awaitRows(final ListView list, final int count) throws Exception
    {
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return rows(list).size() == count;
            }
        });
    }

    @Test
    public void theListShowsTheUsersBills() throws Exception
    {
        FundBillListActivity bills = Robolectric.buildActivity(FundBillListActivity.class).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.lv_content);
        // Two rows, not three, because bill 2 belongs to the other user. The higher-numbered bill
        // 3 comes first.
        awaitRows(list, 2);
        assertEquals(Arrays.asList("Withdrawal 7USD", "Commission 10USD"), rows(list));

        bills.findViewById(R.id.tab_withdraw).performClick();
        awaitRows(list, 1);
        assertEquals(Arrays.asList("Withdrawal 7USD"), rows(list));

        // Pulling down shows the bills added since, 20 a page; pulling up at the end the next page.
        synchronized (server.state())
        {
            // The twenty bills are added while holding the state object's monitor, so code that
            // also synchronizes on it never sees a half-filled list.
            for (int i = 0; i < 20; i++)
            {
                // Ids 10 to 29, each a 1 USD withdrawal of the logged-in user.
                server.state().list("fund_bills").add(com.alibaba.fastjson.JSON.parseObject("{'user_id':'100001','detail_id':'" + (10 + i)
                        + "','type':'3','type_text':'Withdrawal','balance':'1','currency_name':'USD'}"));
            }
        }
        View pull = bills.findViewById(R.id.view_pull_to_refresh);
        // A downward drag from 100 to 600 refreshes the list. The first page holds 20 rows, so the
        // new bills fill it and bill 3 drops off.
        Stand.drag(pull, 100, 600);
        awaitRows(list, 20);
        // Selecting the last row and idling the main looper leaves the list at its end, which the
        // upward drag needs in order to load more.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        Stand.drag(pull, 600, 100);
        awaitRows(list, 21);
        // The 21st row is the old withdrawal, now the oldest, fetched as the second page.
        assertEquals("Withdrawal 7USD", rows(list).get(20));
    }
}
