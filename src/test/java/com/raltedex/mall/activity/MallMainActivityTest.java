/*
 * Drives the mall home screen against the server MallStand starts, with Ann logged in and region
 * 60 saved. The test waits until China's hot good appears, picks the first row of the region
 * popup, then waits for Malaysia's hot good before checking the region label and the new-goods
 * count. Each wait idles the main looper through MallStand.await, because the screen's requests
 * are answered asynchronously.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * The mall home screen: China's goods first, then those of the region chosen from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MallMainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One server per test, started in setUp and stopped in tearDown, so every test begins from the
     * unchanged data.
     */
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
    public void showsChinaThenTheChosenRegionsGoods() throws Exception {
        // setup() takes the activity through create, start and resume, which sends its first
        // requests.
        final MallMainActivity activity = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        final TextView hot = (TextView) activity.findViewById(R.id.tv_hot_title);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Oolong".equals(hot.getText().toString());
            }
        });

        // The region list opens as a popup, and the await below polls until the application has
        // recorded one.
        activity.findViewById(R.id.tv_country).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_time)).performItemClick(null, 0, 0);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Green tea".equals(hot.getText().toString());
            }
        });

        assertEquals("Malaysia", ((TextView) activity.findViewById(R.id.tv_country)).getText().toString());
        // Malaysia has two goods flagged new, 501 and 502, so the list gets two child views.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.lv_new)).getChildCount());
    }
}
