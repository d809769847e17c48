/*
 * Tests the mall page inside the main screen. The user is logged in through the app API as well as
 * the mall, because the page also asks the app API. openMall builds the main activity and idles
 * until the new-goods list has children, and the other tests read it from there. The tests cover
 * the default region, the navigation buttons and banner, changing region from the popup list, and
 * the scan icon once the camera is allowed. They also cover a located country that differs from
 * the stored one; CountryGeocoder replaces the device geocoder there, and its static field picks
 * the country.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveMainActivity;
import com.raltedex.stub.StubServer;
import com.raltedex.zxing.activity.CaptureActivity;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The mall page of the main screen: the user's region's hot and new goods, the region list, the
 * change of region where the user is located, the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MallTabViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MallStand.start(folder);
        MallStand.logInApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A filled lv_new shows the page has loaded; reading views before that would see empty lists.
     */
    private LiveMainActivity openMall() throws Exception {
        final LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) activity.findViewById(R.id.lv_new)).getChildCount() > 0;
            }
        });
        return activity;
    }

    private static String text(LiveMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsOfTheUsersRegion() throws Exception {
        LiveMainActivity activity = openMall();

        // No location: the region of the user's mobile number
        assertEquals("Malaysia", text(activity, R.id.tv_country));
        // Green tea is Malaysia's only good flagged hot. It is shown as its shop_price followed by
        // the region's currency_name: "25.90" + "MYR".
        assertEquals("Green tea", text(activity, R.id.tv_hot_title));
        assertEquals("25.90MYR", text(activity, R.id.tv_hot_money));
        ViewGroup newGoods = (ViewGroup) activity.findViewById(R.id.lv_new);
        // Goods 501 and 502 are flagged new in region 60; 503 is not, and 601 belongs to region
        // 86.
        assertEquals(2, newGoods.getChildCount());
        assertEquals("Black tea", ((TextView) newGoods.getChildAt(1).findViewById(R.id.tv_product_title)).getText().toString());
    }

    @Test
    public void navigationButtonsAndBannerOpenWhatTheyName() throws Exception {
        LiveMainActivity activity = openMall();

        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.ly_navigation_view);
        // The data has one nav_btns entry, whose api_link names the category screen. The intent is
        // resolved through the package manager, so the check holds however the intent names its
        // target.
        assertEquals(1, buttons.getChildCount());
        assertEquals("Categories", ((TextView) buttons.getChildAt(0).findViewById(R.id.item_tv)).getText().toString());
        buttons.getChildAt(0).performClick();
        Intent categories = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCategoryActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(categories, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        // The first banner page advertises goods 501
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.bannerViewPager);
        // Two ads give two banner pages, and the first ad's ad_link "501" becomes the GoodsId int
        // extra.
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("GoodsId", 0));
    }

    @Test
    public void choosingAnotherRegionShowsItsGoods() throws Exception {
        final LiveMainActivity activity = openMall();

        activity.findViewById(R.id.tv_country).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView regions = (ListView) popup.getContentView().findViewById(R.id.lv_time);
        // Position 1 is China, the second region in the data. Its only good, Oolong, is both hot
        // and new.
        regions.performItemClick(null, 1, 1);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Oolong".equals(text(activity, R.id.tv_hot_title));
            }
        });

        assertEquals("China", text(activity, R.id.tv_country));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.lv_new)).getChildCount());
        // The chosen region is saved under rgCode and replaces the 60 written at login.
        assertEquals(86, activity.getSharedPreferences("rg_code", 0).getInt("rgCode", 0));
    }

    @Test
    public void scanIconOpensTheScannerOnceTheCameraIsAllowed() throws Exception {
        LiveMainActivity activity = openMall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Drains any activity started while the page opened, so the next read returns only what
        // the scan click starts.
        shadowOf(activity).getNextStartedActivity();

        activity.findViewById(R.id.mall_icon_scan).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The device's geocoder: every place lies in COUNTRY.
     */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        /**
         * This field is static and so shared by every use of the shadow; the test sets it before
         * calling onLatLngResult.
         */
        static String country;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns a single address with only the country code set, whatever coordinates or
            // limit are asked.
            Address address = new Address(Locale.getDefault());
            address.setCountryCode(country);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = CountryGeocoder.class)
    public void locatedInAnotherCountryAsksAndSwitchesToItsRegion() throws Exception {
        // An earlier run located the user in Malaysia
        RuntimeEnvironment.getApplication().getSharedPreferences("CountryCode", 0).edit().putString("Country_Code", "MY").commit();
        final LiveMainActivity activity = openMall();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.fl_main_content);
        // The mall page is found among the main content's children by type. If none matches, mall
        // stays null and the call below fails.
        MallTabView mall = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MallTabView) {
                mall = (MallTabView) content.getChildAt(i);
            }
        }

        CountryGeocoder.country = "CN";
        // Called directly with coordinates, not through a location provider. The geocoder answers
        // CN, which differs from the stored MY, so the change-region dialog is expected.
        mall.onLatLngResult(39.9, 116.4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.mall_change_region_content, "China"),
                ((TextView) dialog.findViewById(R.id.tv_change_region_content)).getText().toString());
        // Confirming is expected to switch the page to China and store CN as the country code.
        dialog.findViewById(R.id.tv_change_region_confirm).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Oolong".equals(text(activity, R.id.tv_hot_title));
            }
        });

        assertEquals("China", text(activity, R.id.tv_country));
        assertEquals("CN", activity.getSharedPreferences("CountryCode", 0).getString("Country_Code", ""));
    }
}
