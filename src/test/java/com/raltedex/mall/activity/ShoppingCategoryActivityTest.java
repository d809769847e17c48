/*
 * Drives the category screens against a stub server that is started afresh for each test. The
 * category grid leads, through the intent Robolectric captures, to a category's goods list, where
 * the first row and the empty-state views are checked. A tap on price then reorders that row.
 * setUp starts the server from a temporary folder and logs in before any activity is built, and
 * tearDown stops the server afterwards.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.mall.utils.QLXListView;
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

import java.util.concurrent.Callable;

/**
 * Goods categories: the region's categories, and a category's goods in the chosen order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ShoppingCategoryActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The stub server's files live under the rule's temporary folder, which JUnit creates
        // before this method runs and deletes after the test.
        server = MallStand.start(folder);
        MallStand.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCategoryOpensItsGoods() throws Exception {
        ShoppingCategoryActivity activity = Robolectric.buildActivity(ShoppingCategoryActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.mycatagory_gd);
        // Loading is asynchronous, so the click waits until the grid holds exactly two categories.
        // A click made earlier would hit an adapter that is still empty.
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 2;
            }
        });

        // A null view at position 0 is enough for the grid's item listener to pick the first
        // category. The intent it starts is then replayed into a real detail activity.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCategoryDetailActivity.class.getName(), next.getComponent().getClassName());

        ShoppingCategoryDetailActivity detail = Robolectric.buildActivity(ShoppingCategoryDetailActivity.class, next).setup().get();
        final QLXListView list = (QLXListView) detail.findViewById(R.id.qlx_detail_oder_lv);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MallStand.firstGoodsRow(list).isEmpty();
            }
        });
        // Before any sort, the row lists the goods in the order they were served. Price sorting
        // puts the cheaper black tea first, which flips this row.
        assertEquals("Green tea,Black tea", MallStand.firstGoodsRow(list));
        assertEquals(View.GONE, detail.findViewById(R.id.detail_oder_nolv_ly).getVisibility());

        // Price: cheapest first
        detail.findViewById(R.id.detail_px_rl).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Black tea,Green tea".equals(MallStand.firstGoodsRow(list));
            }
        });
    }

    @Test
    public void aCategoryWithoutGoodsShowsTheEmptyState() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCategoryDetailActivity.class);
        // Category 99 yields no goods, so the test expects the list to be hidden and the empty
        // layout to be shown.
        intent.putExtra(ShoppingCategoryDetailActivity.CAT_ID, "99");
        final ShoppingCategoryDetailActivity detail = Robolectric.buildActivity(ShoppingCategoryDetailActivity.class, intent).setup().get();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.qlx_detail_oder_lv).getVisibility() == View.GONE;
            }
        });

        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_oder_nolv_ly).getVisibility());
    }

}
