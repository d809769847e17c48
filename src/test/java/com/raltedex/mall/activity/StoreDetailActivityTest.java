/*
 * Walks the store screens against a stub server. Each test builds an activity, waits for its list
 * to load, taps a row and replays the intent captured by Robolectric into the next activity. It
 * then checks texts, visibilities, toasts and the server's stored state. The two helpers read a
 * view's text and wait for a list's first row. Tests that reach the live user's home page or the
 * live room call MallStand.logInApp on top of the shared login. The live-room test destroys the
 * room activity and checks that the shared LiveInformation room id goes back to 0.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.LiveInformation;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveUserHomeActivity;
import com.raltedex.live.activity.room.LivePushViewerActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Stores: the popular stores lead to a store's goods and its particulars; the podcasters' stores
 * to a podcaster's goods and, while the podcaster is live, to their room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StoreDetailActivityTest {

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
     * The view is cast to TextView, so an id that belongs to another kind of view throws
     * ClassCastException, and an id that is absent throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns once the list's first row view exists. This is how the tests below know an
     * asynchronous load has filled the adapter.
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
    public void aPopularStoreShowsItsGoodsAndParticulars() throws Exception {
        HotStoreActivity hot = Robolectric.buildActivity(HotStoreActivity.class).setup().get();
        ListView stores = (ListView) hot.findViewById(R.id.activity_ep_boutique_lv);
        awaitRows(stores);
        // The click goes to the go-to button inside the row, which is the view expected to start
        // the store screen.
        MallStand.firstRow(stores).findViewById(R.id.item_ep_boutique_goto_tv).performClick();
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), next.getComponent().getClassName());

        final StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, next).setup().get();
        final ListView goods = (ListView) store.findViewById(R.id.qlx_hotstore_lv);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MallStand.firstGoodsRow(goods).isEmpty();
            }
        });
        assertEquals("Tea House", text(store, R.id.hotstore_store_name_tv));
        assertEquals("Green tea,Black tea", MallStand.firstGoodsRow(goods));
        // The popular list's empty-state layout is checked on the earlier activity, which is still
        // alive after the store screen is built.
        assertEquals(View.GONE, hot.findViewById(R.id.ep_boutique_nolv_ly).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.no_data_rl).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.hotstore_no_data_tv).getVisibility());

        // Tapping the title bar opens the particulars screen. The name, phone and address read
        // there must match the same store's record.
        store.findViewById(R.id.rl_store_title).performClick();
        next = shadowOf(store).getNextStartedActivity();
        assertEquals(MallStoreInfoActivity.class.getName(), next.getComponent().getClassName());
        final MallStoreInfoActivity info = Robolectric.buildActivity(MallStoreInfoActivity.class, next).setup().get();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, R.id.tv_store_title).length() > 0;
            }
        });
        assertEquals("Tea House", text(info, R.id.tv_store_title));
        assertEquals("0312", text(info, R.id.iv_store_phone));
        assertEquals("Jalan 1", text(info, R.id.iv_store_address));
    }

    /**
     * The podcasters' stores, then the first one's store.
     */
    private static HostStoreDetailActivity openPodcastersStore() throws Exception {
        HotHostStoreActivity hot = Robolectric.buildActivity(HotHostStoreActivity.class).setup().get();
        ListView podcasters = (ListView) hot.findViewById(R.id.activity_ep_host_lv);
        awaitRows(podcasters);
        // On this list the whole row layout is the click target, not a button inside it.
        MallStand.firstRow(podcasters).findViewById(R.id.item_ep_host_rl).performClick();
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(HostStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HostStoreDetailActivity.class, next).setup().get();
    }

    @Test
    public void aPodcastersStoreShowsItsGoods() throws Exception {
        HostStoreDetailActivity store = openPodcastersStore();
        final ListView goods = (ListView) store.findViewById(R.id.qlx_hotstore_lv);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MallStand.firstGoodsRow(goods).isEmpty();
            }
        });
        assertEquals("Host Amy", text(store, R.id.hotstore_store_name_tv));
        // The store has one good only, so the second half of the joined row text is empty.
        assertEquals("Green tea,", MallStand.firstGoodsRow(goods));
    }

    @Test
    public void aPodcastersHeadPictureOpensTheirHomePage() throws Exception {
        // Signs in on the app side as well, before any screen is built, because the home page
        // opened below comes from the live package.
        MallStand.logInApp();
        HostStoreDetailActivity store = openPodcastersStore();
        store.findViewById(R.id.hotstore_store_iv).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        final LiveUserHomeActivity home = Robolectric.buildActivity(LiveUserHomeActivity.class, next).setup().get();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(home, R.id.tv_nick_name).length() > 0;
            }
        });
        assertEquals("Host Amy", text(home, R.id.tv_nick_name));
        // The page shows the podcaster's id 9, the same id the cart entry in the live-room test
        // carries.
        assertEquals("ID: 9", text(home, R.id.tv_user_id));

        // putExtra changes the captured intent in place, so this second home page asks for user
        // 404. The stub answers that request with an error that appears as a toast.
        Robolectric.buildActivity(LiveUserHomeActivity.class, next.putExtra("extra_user_id", "404")).setup();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No such user".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void searchInsideAStoreKeepsTheGoodsNamedSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailSearchActivity.class);
        StoreDetailSearchActivity store = Robolectric.buildActivity(StoreDetailSearchActivity.class,
                intent.putExtra(StoreDetailSearchActivity.STORE_ID, "3")).setup().get();
        // An empty keyword is refused at once, so the toast is read without waiting.
        store.findViewById(R.id.tv_search).performClick();
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());

        ((TextView) store.findViewById(R.id.tv_title)).setText("black");
        // The keyword typed into the title field just above is what this search uses.
        store.findViewById(R.id.tv_search).performClick();
        final ListView goods = (ListView) store.findViewById(R.id.qlx_hotstore_lv);
        awaitRows(goods);
        // Store 3 holds both teas, and only the one whose name contains the keyword stays. The
        // lower-case keyword matches the capitalised name, so the matching ignores case.
        assertEquals("Black tea,", MallStand.firstGoodsRow(goods));

        // The podcaster sells green tea only
        intent = new Intent(RuntimeEnvironment.getApplication(), HostStoreDetailSearchActivity.class);
        final HostStoreDetailSearchActivity podcaster = Robolectric.buildActivity(HostStoreDetailSearchActivity.class,
                intent.putExtra(HostStoreDetailSearchActivity.STORE_ID, "9")).setup().get();
        ((TextView) podcaster.findViewById(R.id.tv_title)).setText("black");
        podcaster.findViewById(R.id.tv_search).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Success here is the no-data text turning visible, since store 9's only good does
                // not match the keyword.
                return podcaster.findViewById(R.id.hotstore_no_data_tv).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void aLiveStoresRoomShowsThePushedGoodAndTheGoodsList() throws Exception {
        MallStand.logInApp();
        HostStoreDetailActivity store = openPodcastersStore();
        // The live entry shows only once the store learns its podcaster is live, so the click
        // waits until it is visible.
        final View live = store.findViewById(R.id.show_live_rl);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.getVisibility() == View.VISIBLE;
            }
        });
        live.performClick();
        // Queued work is drained first, so any start the tap posts is recorded before the intent
        // is read.
        MallStand.idle();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(LivePushViewerActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LivePushViewerActivity> controller = Robolectric.buildActivity(LivePushViewerActivity.class, next).setup();
        final LivePushViewerActivity room = controller.get();
        // Room id 70 is written to the LiveInformation singleton while the room activity sets up.
        assertEquals(70, LiveInformation.getInstance().getRoomId());
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait is on the view existing at all, not on its visibility. It ends once the
                // pushed-good view is in the room's hierarchy.
                return room.findViewById(R.id.tv_shop) != null;
            }
        });
        assertEquals("Green tea", text(room, R.id.tv_shop).trim());

        room.findViewById(R.id.tv_goods).performClick();
        final ListView goods = (ListView) room.findViewById(R.id.lv_content);
        awaitRows(goods);
        View row = MallStand.firstRow(goods);
        assertEquals("Tea House", ((TextView) row.findViewById(R.id.tv_shop_title)).getText().toString());
        // Adding to the cart writes to the stub's cart list. The entry must carry goods 501 and
        // podcaster 9, the owner of this room.
        row.findViewById(R.id.iv_add_trolley).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state().list("cart").size() == 1;
            }
        });
        JSONObject entry = server.state().list("cart").getJSONObject(0);
        assertEquals("501", entry.getString("goods_id"));
        assertEquals(9, entry.getJSONObject("podcast").getIntValue("podcast_id"));

        // Taking the room through pause, stop and destroy must reset the singleton's room id to 0,
        // so later tests in the same process start without a room.
        controller.pause().stop().destroy();
        assertEquals(0, LiveInformation.getInstance().getRoomId());
    }
}
