/*
 * Tests search against MallStand's data, with Ann logged in and region 60 saved. The search screen
 * passes the typed text to the result screen, which lists matches two to a row, and the history
 * area shows the server's search_records list. Blank text is refused with a toast and starts no
 * screen. Clearing the history through its confirmation popup empties that list on the server.
 * setUp gives each test fresh data, and tearDown stops the server.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Search: the typed text finds the region's matching goods and joins the user's history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MallSearchActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MallStand.start(folder);
        MallStand.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchShowsMatchingGoodsAndRemembersTheText() throws Exception {
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.tv_title)).setText(" tea ");
        // The click only records an intent, and the result activity is built from that intent
        // below.
        search.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MallSearchResultActivity.class.getName(), next.getComponent().getClassName());

        MallSearchResultActivity result = Robolectric.buildActivity(MallSearchResultActivity.class, next).setup().get();
        final ListView goods = (ListView) result.findViewById(R.id.qlx_item_shopping_lv);
        // Goods arrive asynchronously, so the looper is idled until the first row has names.
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MallStand.firstGoodsRow(goods).isEmpty();
            }
        });
        // Of Malaysia's goods only 501 and 502 contain "tea". Rice cooker does not, and Oolong
        // belongs to region 86, so both matches share one row.
        assertEquals("Green tea,Black tea", MallStand.firstGoodsRow(goods));
        // The wrapped adapter counts rows, not goods: two matches at two a row give one row.
        assertEquals(1, ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getCount());

        // The history now holds the text
        MallSearchActivity again = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        // A second search screen reads the history back. The padded " tea " is expected as "tea"
        // in the first child of the first entry.
        final ViewGroup history = (ViewGroup) again.findViewById(R.id.id_flowlayout);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getChildCount() > 0;
            }
        });
        assertEquals("tea", ((TextView) ((ViewGroup) history.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void emptyTextIsRefused() {
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.tv_title)).setText("  ");
        search.findViewById(R.id.tv_search).performClick();

        assertNull(shadowOf(search).getNextStartedActivity());
        // Blank text starts nothing and shows the toast text of R.string.mall_home_qsrgzj.
        assertEquals(search.getString(R.string.mall_home_qsrgzj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheHistoryEmptiesItOnTheServer() throws Exception {
        JSONObject record = new JSONObject();
        record.put("user_id", "10001");
        record.put("search", "rice");
        // Seeds one history record for Ann's user id before the screen opens, so exactly one entry
        // is expected.
        server.state().list("search_records").add(record);
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        final ViewGroup history = (ViewGroup) search.findViewById(R.id.id_flowlayout);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getChildCount() == 1;
            }
        });

        search.findViewById(R.id.iv_clear_history).performClick();
        // The clear icon opens a confirmation popup, and its ok button sends the clearing request.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.public_right_ok_tv).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getChildCount() == 0;
            }
        });

        // The list must be empty on the server as well, not only in the view.
        assertTrue(server.state().list("search_records").isEmpty());
    }
}
