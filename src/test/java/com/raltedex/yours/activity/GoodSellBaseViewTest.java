/*
 * Checks the goods management screen against a stub server holding three goods of the logged-in
 * user, two on sale and one off, plus one good of another user. The content frame of
 * GoodsManagerActivity holds the on-sale page as child 0 and the off-shelf page as child 1, each
 * with its own ListView. The test takes a good off from its row, takes the last one off from its
 * detail, then puts one back from its detail. Each time it waits until both lists show the counts
 * that the server state implies.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.lib.statelayout.SDStateLayout;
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
 * The goods-on-sale list: taking a good off the shelf, there or from its detail, moves it out of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GoodSellBaseViewTest
{
    /**
     * Status 1 is on sale and 0 is off the shelf. Mug belongs to user 100002, so it appears in
     * neither list.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"},"
            + "{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"password\":\"pw\"}],"
            + "\"managed_goods\":["
            + "{\"user_id\":\"100001\",\"pid\":\"9\",\"status\":\"1\",\"goods_name\":\"Tea\",\"shop_price\":\"9.90\",\"store_count\":\"3\"},"
            + "{\"user_id\":\"100001\",\"pid\":\"10\",\"status\":\"1\",\"goods_name\":\"Cup\",\"shop_price\":\"4.00\",\"store_count\":\"1\"},"
            + "{\"user_id\":\"100001\",\"pid\":\"11\",\"status\":\"0\",\"goods_name\":\"Pot\",\"shop_price\":\"20.00\",\"store_count\":\"0\"},"
            + "{\"user_id\":\"100002\",\"pid\":\"12\",\"status\":\"1\",\"goods_name\":\"Mug\",\"shop_price\":\"5.00\",\"store_count\":\"2\"}]}";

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
     * Renders the row at position through the adapter and reads its title.
     */
    private static String title(ListView list, int position)
    {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aGoodTakenOffTheShelfMovesToTheOtherTab() throws Exception
    {
        GoodsManagerActivity host = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        FrameLayout content = (FrameLayout) host.findViewById(R.id.fl_goods_content);
        final ListView list = (ListView) content.getChildAt(0).findViewById(R.id.lv_content);
        final ListView offList = (ListView) content.getChildAt(1).findViewById(R.id.lv_content);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Two rows, Tea and Cup: the user's goods with status 1.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("Tea", title(list, 0));
        assertEquals("Cup", title(list, 1));

        // Clicks the take-off action on Tea's row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_undercarriage).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Tea moves across: the on-sale list drops to one (Cup) and the off-shelf list
                // grows to two (Pot and Tea).
                return list.getAdapter().getCount() == 1 && offList.getAdapter() != null && offList.getAdapter().getCount() == 2;
            }
        });

        assertEquals("Cup", title(list, 0));
        // The server now stores status 0 for Tea's pid 9.
        assertEquals("0", server.state().find("managed_goods", "pid", "9").getString("status"));

        // from the good's detail: both lists reload, and with nothing left on sale the list shows its empty page
        list.getAdapter().getView(0, null, list).performClick();
        // The row click starts GoodsDetailActivity for Cup, and its action button takes Cup off
        // the shelf.
        Stand.next(host, GoodsDetailActivity.class).findViewById(R.id.tv_goods_action).performClick();
        final SDStateLayout state = (SDStateLayout) content.getChildAt(0).findViewById(R.id.view_state_layout);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Counts 0 and 3 mean all three of the user's goods are off the shelf. The on-sale
                // page's state layout then shows its empty view.
                return list.getAdapter().getCount() == 0 && offList.getAdapter().getCount() == 3
                        && state.getEmptyView().getVisibility() == View.VISIBLE;
            }
        });
        // The list itself is hidden while the empty view shows.
        assertFalse(list.isShown());

        // putting one back on sale from its detail reloads both lists too
        offList.getAdapter().getView(0, null, offList).performClick();
        // The detail of the first off-shelf good offers the opposite action, which puts it back on
        // sale.
        Stand.next(host, GoodsDetailActivity.class).findViewById(R.id.tv_goods_action).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Back to one good on sale and two off.
                return list.getAdapter().getCount() == 1 && offList.getAdapter().getCount() == 2;
            }
        });
    }
}
