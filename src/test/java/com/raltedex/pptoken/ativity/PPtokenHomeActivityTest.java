/*
 * Tests the wallet home screen against a stub server that serves a JSON fixture written to a
 * temporary file for each test. Each test stores a user id through UserManage and builds the
 * activity with Robolectric. It then polls the main looper until the expected text, adapter counts
 * or toast appear, and asserts on them. The server is stopped after every test, so no test sees
 * another's data.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.pptoken.Util.UserManage;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PPtokenHomeActivityTest {

    /**
     * Two type-3 wallet users on different coins, PPT for uid 501 and VBC for uid 502, plus two
     * wallet apps listed in a fixed order.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"3\",\"referee_name\":\"Rita\",\"avatar\":\"\"},"
            + "{\"uid\":\"502\",\"coin_name\":\"VBC\",\"user_nickname\":\"Vic\",\"user_type\":\"3\",\"referee_name\":\"\",\"avatar\":\"\"}],"
            + "\"wallet_apps\":[{\"name\":\"Mall\",\"icon\":\"\",\"website_url\":\"http://mall.example\",\"android_download_url\":\"\"},"
            + "{\"name\":\"Games\",\"icon\":\"\",\"website_url\":\"http://games.example\",\"android_download_url\":\"\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The stub reads its data from a file, so the fixture goes into a fresh file that the
        // TemporaryFolder rule deletes after the test.
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(data);
        // Set before any activity is built. The third test relies on this user being on the
        // PPtoken wallet while uid 502 has only a VBC wallet.
        UserManage.setUserName("PPtoken");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper's pending tasks in rounds for about the given time, sleeping 10 ms
     * between rounds so results posted from other threads can arrive. idleFor(10) therefore runs
     * one or two rounds.
     */
    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheWalletUserOfTheStoredUid() throws Exception {
        UserManage.setUserId("501");
        PPtokenHomeActivity activity = Robolectric.buildActivity(PPtokenHomeActivity.class).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.user_user_name_tv);
        // Polls up to 500 times, at least about 5 seconds if the name never appears, and stops
        // early once it matches. The assertions below report the failure if it never does.
        for (int i = 0; i < 500 && !"Wally".contentEquals(name.getText()); i++) {
            idleFor(10);
        }

        assertEquals("Wally", name.getText().toString());
        // Expected text is the my_tab_tjr string followed directly by uid 501's referee name from
        // the fixture.
        assertEquals(activity.getString(R.string.my_tab_tjr) + "Rita",
                ((TextView) activity.findViewById(R.id.user_user_id_tv)).getText().toString());
        // Loading the home also stores the server's user_type for the user in UserManage, "3"
        // here.
        assertEquals("3", UserManage.getUserType());
    }

    @Test
    public void listsTheWalletsAppsAndTheMemberTypesEntries() throws Exception {
        UserManage.setUserId("501");
        PPtokenHomeActivity activity = Robolectric.buildActivity(PPtokenHomeActivity.class).setup().get();
        ListView apps = (ListView) activity.findViewById(R.id.lv_listview);
        GridView entries = (GridView) activity.findViewById(R.id.gv_more_items);
        // Waits until the app list holds both apps and the entry grid has any entry, since either
        // may fill later than the other.
        for (int i = 0; i < 500 && (apps.getAdapter().getCount() < 2 || entries.getAdapter().getCount() == 0); i++) {
            idleFor(10);
        }

        assertEquals(2, apps.getAdapter().getCount());
        // Position 1 is the second app in the fixture's wallet_apps order.
        assertEquals("Games", ((TextView) apps.getAdapter().getView(1, null, apps).findViewById(R.id.coppy_pluslive_tv)).getText().toString());
        // a fan (type 3) has four entries, the fourth opening the upgrade
        assertEquals(4, entries.getAdapter().getCount());
        assertEquals("Upgrade", ((TextView) entries.getAdapter().getView(3, null, entries).findViewById(R.id.userinfo_tv)).getText().toString());
        // Clicks the fourth entry (position 3). The started intent is then read from the shadow's
        // record of started activities.
        entries.performItemClick(null, 3, 0);
        assertEquals(UpgradeVipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOtherThan1ShowsTheServersMessage() throws Exception {
        // 502 has a VBC wallet only, and this user is on the PPtoken wallet.
        UserManage.setUserId("502");
        // The test keeps no reference to the activity because it checks only the toast, which
        // ShadowToast records itself.
        Robolectric.buildActivity(PPtokenHomeActivity.class).setup();
        for (int i = 0; i < 500 && !ShadowToast.showedToast("No such wallet user"); i++) {
            idleFor(10);
        }

        assertTrue(ShadowToast.showedToast("No such wallet user"));
    }
}
