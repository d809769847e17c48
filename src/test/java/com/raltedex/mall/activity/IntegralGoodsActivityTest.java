/*
 * Robolectric test of the points mall screen against the MallStand stub, logged in before the
 * test. It waits for the first coin tab's goods, checks the number of tabs and goods, then clicks
 * the second tab and waits for that tab's goods. firstTitle reads the first item by creating and
 * binding a view holder itself, so it does not depend on the list having been laid out.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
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
 * The points mall: a tab for each coin the region's goods take, each showing its goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class IntegralGoodsActivityTest {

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

    /**
     * The adapter is used raw, hence the unchecked warning being suppressed.
     */
    @SuppressWarnings("unchecked")
    private static String firstTitle(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // An empty list gives "", so the polling wait simply keeps trying.
        if (adapter.getItemCount() == 0) {
            return "";
        }
        // Builds and binds a holder for position 0 directly rather than finding an on-screen
        // child.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.tv_product_title)).getText().toString();
    }

    @Test
    public void eachCoinShowsItsGoods() throws Exception {
        IntegralGoodsActivity activity = Robolectric.buildActivity(IntegralGoodsActivity.class).setup().get();
        final ViewGroup coins = (ViewGroup) activity.findViewById(R.id.ly_integral_type);
        final RecyclerView goods = (RecyclerView) activity.findViewById(R.id.lv_content);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Green tea".equals(firstTitle(goods));
            }
        });
        // Two tabs, one for each coin in the stand's seeded goods.
        assertEquals(2, coins.getChildCount());
        assertEquals(1, goods.getAdapter().getItemCount());

        // Clicking the second tab swaps the list to that coin's goods.
        coins.getChildAt(1).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Rice cooker".equals(firstTitle(goods));
            }
        });
        assertEquals(1, goods.getAdapter().getItemCount());
    }
}
