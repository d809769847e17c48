/*
 * Robolectric tests of GoodsCartActivity against a StubServer seeded from DATA. Instead of logging
 * in, setUp stores a user with the seeded mall token through UserModelDao. Every test waits for
 * both cart rows, then finds rows by goods name with row, which scrolls each position into view.
 * The helpers tapPlus and count build on row. The checks cover the on-screen counts and total, the
 * order page's parcel, and the stub's cart rows, which show what the cart sent to the server.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The cart's + button raises the count of the row it sits in, up to the stock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GoodsCartActivityTest {

    /**
     * Fields shared by both cart rows: the same podcast and merchant, RM currency, and unticked
     * (selected 0) to start.
     */
    private static final String SELLER = "\"type\":\"1\",\"user_id\":\"100001\",\"is_effective\":1,\"selected\":0,"
            + "\"consumption_integral\":\"0\",\"add_time\":\"2019-06-01 10:00:00\","
            + "\"podcast\":{\"podcast_id\":7,\"nickname\":\"Host\",\"head_pic\":\"\"},"
            + "\"merchant\":{\"merchant_id\":3,\"name\":\"Shop\",\"logo_url\":\"\",\"rg_name\":\"MY\",\"currency_name\":\"RM\"}";
    /**
     * Tea is at count 2 with a stock of 5 and spec item 5 at 12.00, while its shop price is 9.90.
     * Cup is at count 1 with a stock of 1. So + on Tea gives 3, and + on Cup stays at 1.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"mall_token\":\"t-ann\"}],"
            + "\"goods\":[{\"goods_id\":1,\"goods_name\":\"Tea\",\"shop_price\":\"9.90\",\"goods_img\":\"\","
            + "\"spec_prices\":[{\"item_id\":5,\"items\":[51],\"price\":\"12.00\"}]},"
            + "{\"goods_id\":2,\"goods_name\":\"Cup\",\"shop_price\":\"4.00\",\"goods_img\":\"\"}],"
            + "\"cart\":[{\"id\":11,\"goods_id\":1,\"item_id\":5,\"spec_name\":\"Large\",\"goods_num\":\"2\",\"spec_store_count\":5," + SELLER + "},"
            + "{\"id\":12,\"goods_id\":2,\"goods_num\":\"1\",\"spec_store_count\":1," + SELLER + "}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The stub reads its data from a file, so DATA is written into the fresh folder first.
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(data);
        // Stores the user with the seeded mall token directly, so the cart loads as that account
        // without a login screen.
        UserModel user = new UserModel();
        user.setUser_id("100001");
        user.setMall_token("t-ann");
        UserModelDao.insertOrUpdate(user);
    }

    @After
    public void tearDown() {
        // Skips stopping when setUp failed before the server was assigned.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void plusRaisesTheRowsCountUpToTheStock() throws Exception {
        GoodsCartActivity activity = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_goods_list);
        // Polls up to 1000 times, about 10 ms apart, for both rows; if they never arrive the loop
        // just ends, and tapPlus's null check fails instead.
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        tapPlus(list, "Tea");
        tapPlus(list, "Cup");

        // Tea rose from 2 to 3, under its stock of 5.
        assertEquals("3", count(list, "Tea"));
        // Cup stayed at 1, equal to its stock of 1.
        assertEquals("1", count(list, "Cup"));
    }

    /**
     * Waits for exactly the two seeded rows before returning the list.
     */
    private RecyclerView loadedList(GoodsCartActivity activity) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_goods_list);
        MallOrderTestSupport.waitFor("the cart", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        return list;
    }

    @Test
    public void tickedRowsMakeTheTotalAndSettleSendsTheCountsToTheOrderPage() throws Exception {
        // Reads back the user setUp stored and saves it again with an email added, before the cart
        // opens.
        UserModel user = UserModelDao.query();
        user.setEmail("ann@example.com");
        UserModelDao.insertOrUpdate(user);
        GoodsCartActivity activity = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        RecyclerView list = loadedList(activity);

        tapPlus(list, "Tea");
        // Ticking Tea alone puts only that row in the total.
        row(list, "Tea").findViewById(R.id.cb_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 3 × 12.00 (the spec price, not the 9.90 shop price) = 36.00, followed by the merchant's
        // RM.
        assertEquals("36.00RM", ((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        android.content.Intent next = MallOrderTestSupport.nextStarted();

        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        com.raltedex.mall.model.SubmitOrderModel order = next.getParcelableExtra("data");
        assertEquals("36.00", order.getData().getCount_price());
        assertEquals("Large", order.getData().getCart_selected().get(0).getSpec_key_name());
        // The + tap was saved to the stub's cart row, not only shown.
        assertEquals("3", MallOrderTestSupport.find(server, "cart", "id", 11).getString("goods_num"));
        // Cup was never ticked, so its stub row is still unselected.
        assertEquals(0, MallOrderTestSupport.find(server, "cart", "id", 12).getIntValue("selected"));
    }

    @Test
    public void deleteInEditModeRemovesTheTickedRowsFromTheServersCart() throws Exception {
        GoodsCartActivity activity = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        RecyclerView list = loadedList(activity);

        activity.findViewById(R.id.tv_edit).performClick();
        // In edit mode, ticking selects rows for deletion.
        row(list, "Cup").findViewById(R.id.cb_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_delete_multiple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Deletion waits for the dialog's confirm button.
        dialog.findViewById(R.id.tv_confirm).performClick();
        MallOrderTestSupport.waitFor("the deletion", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Tea", ((TextView) row(list, "Tea").findViewById(R.id.tv_goods_name)).getText().toString().trim());
        // The server's cart lost the Cup row too, not only the screen.
        assertEquals(1, MallOrderTestSupport.list(server, "cart").size());
    }

    /**
     * Scrolls each position into view and idles so its view holder is laid out before reading it;
     * returns null when no row's trimmed name matches.
     */
    private static View row(RecyclerView list, String goodsName) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString().trim().equals(goodsName)) {
                return row;
            }
        }
        return null;
    }

    private static void tapPlus(RecyclerView list, String goodsName) {
        View row = row(list, goodsName);
        // Fails with the goods name as the message when no row has that name.
        assertNotNull(goodsName, row);
        row.findViewById(R.id.iv_goods_num_add).performClick();
        // Idles so the work the click posts has run before the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the count shown in the named row; it needs that row to exist.
     */
    private static String count(RecyclerView list, String goodsName) {
        return ((TextView) row(list, goodsName).findViewById(R.id.tv_goods_num)).getText().toString();
    }
}
