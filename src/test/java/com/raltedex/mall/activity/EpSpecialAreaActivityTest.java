/*
 * Robolectric tests of the EP area screen against the MallStand stub, logged in before each test.
 * The single test waits for each list to fill, then checks its first row's text. It then taps the
 * area's store and podcaster tiles, builds each started screen from its intent, and checks those
 * lists the same way. The area screen stays alive throughout, so its second tile is tapped after
 * the store screen has been opened.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The EP area: its goods, and from it the EP stores and the EP podcasters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EpSpecialAreaActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // MallStand starts the stub with its own seed data in the rule's fresh folder.
        server = MallStand.start(folder);
        MallStand.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls with MallStand.await until the list's adapter yields a first row, meaning the
     * asynchronous load has landed.
     */
    private static void awaitRows(final ListView list) throws Exception {
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MallStand.firstRow(list) != null;
            }
        });
    }

    @Test
    public void showsTheEpGoodsStoresAndPodcasters() throws Exception {
        EpSpecialAreaActivity area = Robolectric.buildActivity(EpSpecialAreaActivity.class).setup().get();
        ListView goods = (ListView) area.findViewById(R.id.ep_area_qlv);
        awaitRows(goods);
        // The first goods row reads as the good's name followed by a comma.
        assertEquals("Green tea,", MallStand.firstGoodsRow(goods));

        area.findViewById(R.id.ep_special_area_story_rl).performClick();
        // The tile starts the store screen on the area's shadow queue; it is built from that
        // intent so it gets the same extras.
        Intent next = shadowOf(area).getNextStartedActivity();
        assertEquals(EpBoutiQueActivity.class.getName(), next.getComponent().getClassName());
        EpBoutiQueActivity stores = Robolectric.buildActivity(EpBoutiQueActivity.class, next).setup().get();
        ListView storeList = (ListView) stores.findViewById(R.id.activity_ep_boutique_lv);
        awaitRows(storeList);
        assertEquals("Tea House", ((TextView) MallStand.firstRow(storeList).findViewById(R.id.item_ep_boutique_story_name_tv)).getText().toString());

        // Tapped on the original area screen; the store screen built above does not replace it.
        area.findViewById(R.id.ep_special_area_zhubo_rl).performClick();
        next = shadowOf(area).getNextStartedActivity();
        assertEquals(EpHostActivity.class.getName(), next.getComponent().getClassName());
        EpHostActivity podcasters = Robolectric.buildActivity(EpHostActivity.class, next).setup().get();
        ListView podcastList = (ListView) podcasters.findViewById(R.id.activity_ep_host_lv);
        awaitRows(podcastList);
        assertEquals("Host Amy", ((TextView) MallStand.firstRow(podcastList).findViewById(R.id.item_ep_host_story_name_tv)).getText().toString());
        // With at least one podcaster loaded, the empty-list placeholder stays hidden.
        assertEquals(android.view.View.GONE, podcasters.findViewById(R.id.ep_host_nolv_ly).getVisibility());
    }
}
