/*
 * Drives the shop's add-goods list and a good's detail screen against a stub server holding one
 * logged-in account and two goods of region 60, one of them already in that account's shop. Before
 * each test the stub starts on data in a fresh temporary folder and the account logs in; after
 * each test the stub is stopped. The tests tap through the screens and then read the server's
 * managed_goods records to see what was added.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Adding the mall's goods to the podcaster's shop, from the list and from a good's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AddGoodsActivityTest
{
    /**
     * Tea (501) is already managed by user 100001 with status 1. The rice cooker (502) is not, and
     * it carries the remark that its detail screen shows.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"regions\":[{\"rg_code\":\"60\",\"currency_name\":\"MYR\"}],"
            + "\"goods\":[{\"goods_id\":\"501\",\"rg_code\":\"60\",\"goods_name\":\"Tea\",\"shop_price\":\"9.90\",\"anchor_commission\":\"1.00\",\"sales_sum\":3},"
            + "{\"goods_id\":\"502\",\"rg_code\":\"60\",\"goods_name\":\"Rice cooker\",\"shop_price\":\"199.00\",\"anchor_commission\":\"15.00\",\"sales_sum\":1,\"goods_remark\":\"1.8 litre\"}],"
            + "\"managed_goods\":[{\"user_id\":\"100001\",\"pid\":\"9\",\"status\":\"1\",\"goods_id\":\"501\",\"goods_name\":\"Tea\"}]}";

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

    @Test
    public void aGoodNotYetInTheShopIsAddedFromTheList() throws Exception
    {
        AddGoodsActivity add = Robolectric.buildActivity(AddGoodsActivity.class).setup().get();
        final ListView list = (ListView) add.findViewById(R.id.lv_content);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The null check comes first because getCount is called on the adapter; a count of
                // two means both seeded goods have arrived.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // the good already in the shop cannot be added again
        assertFalse(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_retail).isEnabled());

        // Row 1 is the rice cooker, the one good not yet in the shop.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_retail).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The wait ends once the server holds a managed record for 502, and that record
                // must have status 1, like the one seeded for Tea.
                return server.state().find("managed_goods", "goods_id", "502") != null;
            }
        });
        assertEquals("1", server.state().find("managed_goods", "goods_id", "502").getString("status"));
    }

    @Test
    public void aGoodsDetailShowsTheGoodAndAddsIt() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_id", "502");
        // goods_id picks the rice cooker, and with isAddGoods true the action button tapped below
        // is expected to add the good and close the screen.
        intent.putExtra("isAddGoods", true);
        final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.tv_goods_name);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // contentEquals compares against the CharSequence the TextView holds without
                // converting it to a String first.
                return "Rice cooker".contentEquals(name.getText());
            }
        });
        assertEquals("1.8 litre", ((TextView) detail.findViewById(R.id.tv_goods_content)).getText().toString());

        detail.findViewById(R.id.tv_goods_action).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return detail.isFinishing();
            }
        });
        assertNotNull(server.state().find("managed_goods", "goods_id", "502"));
    }
}
