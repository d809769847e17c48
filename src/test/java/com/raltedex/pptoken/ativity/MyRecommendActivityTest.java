/*
 * Checks the invitation screen of wallet user 501 against a stub server seeded with four wallet
 * users. The tab titles count the invitees by user type, and only users whose referee_uid is 501
 * count. A fan row opens the user info screen, which loads and shows that user's fields. The
 * merchant info screen is started directly with its extras and shows the business fields.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltedex.live.R;
import com.raltedex.live.view.LiveTabUnderline;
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

@RunWith(RobolectricTestRunner.class)
public class MyRecommendActivityTest {

    // Wally invited a fan and a merchant; Eve's fan is not his.
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"6\"},"
            + "{\"uid\":\"502\",\"coin_name\":\"PPT\",\"user_nickname\":\"Fanny\",\"user_type\":\"3\",\"referee_uid\":\"501\",\"pluslive_id\":\"1002\","
            + "\"user_email\":\"fanny@example.com\",\"mobile\":\"555-2\",\"integral_amount\":\"12\",\"user_init_pass\":\"424242\",\"create_time\":\"2026-01-05 10:00:00\"},"
            + "{\"uid\":\"503\",\"coin_name\":\"PPT\",\"user_nickname\":\"Shop\",\"user_type\":\"7\",\"referee_uid\":\"501\",\"emall_id\":\"E77\","
            + "\"business_name\":\"Corner Shop\",\"name\":\"Carl\",\"phone_number\":\"555-3\",\"turnover\":\"900\"},"
            + "{\"uid\":\"504\",\"coin_name\":\"PPT\",\"user_nickname\":\"Other fan\",\"user_type\":\"3\",\"referee_uid\":\"509\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        // Signs in with the uid and user_type of Wally, the inviter.
        WalletStand.login("501", "6");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Text of the underline tab's title, which ends with the count in parentheses.
     */
    private static String title(MyRecommendActivity activity, int tab) {
        return ((LiveTabUnderline) activity.findViewById(tab)).getTextViewTitle().getText().toString();
    }

    /**
     * The list of the pager's page that holds it, the first one found.
     */
    private static ListView fansList(MyRecommendActivity activity) {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.vpg_content);
        // Null until the pager has created a page; the first child is taken to be the fans page.
        return pager.getChildCount() > 0 ? (ListView) pager.getChildAt(0).findViewById(R.id.activity_allshopping_nolv) : null;
    }

    @Test
    public void recommendationsCountTheInviteesByTypeAndOpenAFansInfo() throws Exception {
        final MyRecommendActivity activity = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        // Tab one counts Fanny only, since user 504 was invited by 509; a title ending in (1) also
        // shows that the data has loaded.
        assertTrue(WalletStand.waitFor(() -> title(activity, R.id.tab_one).endsWith("(1)")));
        // No invitee has this tab's type, so the count is 0.
        assertEquals(activity.getString(R.string.my_tab_hy) + "(0)", title(activity, R.id.tab_two));
        // Only the merchant, user 503, is counted here.
        assertEquals(activity.getString(R.string.my_tab_sj) + "(1)", title(activity, R.id.tab_five));

        // Waits until the adapter holds at least one row beyond its headers and footers, meaning
        // the fans have arrived.
        assertTrue(WalletStand.waitFor(() -> fansList(activity) != null
                && fansList(activity).getAdapter().getCount() > fansList(activity).getHeaderViewsCount() + fansList(activity).getFooterViewsCount()));
        ListView fans = fansList(activity);
        // The first data row comes straight after the header views.
        int position = fans.getHeaderViewsCount();
        assertEquals(1, fans.getAdapter().getCount() - fans.getHeaderViewsCount() - fans.getFooterViewsCount());
        // The row is built from the adapter and clicked through the ListView, which is enough to
        // start the next activity.
        View row = fans.getAdapter().getView(position, null, fans);
        fans.performItemClick(row, position, 0);
        Intent info = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(info);
        assertEquals(PptokenUserInfoActivity.class.getName(), info.getComponent().getClassName());

        // Built from the started intent, which carries the fan's identity.
        final PptokenUserInfoActivity screen = Robolectric.buildActivity(PptokenUserInfoActivity.class, info).setup().get();
        assertTrue(WalletStand.waitFor(() -> "Fanny".equals(WalletStand.text(screen, R.id.userinfo_user_name_tv))));
        // The PlusLive id, email and integral amount shown are Fanny's from DATA.
        assertEquals("1002", WalletStand.text(screen, R.id.userinfo_id_tv));
        assertEquals("fanny@example.com", WalletStand.text(screen, R.id.userinfo_zh_tv));
        assertEquals("12", WalletStand.text(screen, R.id.userinfo_frdzc_tv));
    }

    @Test
    public void aMerchantsInfoShowsItsBusiness() throws Exception {
        // Started directly with NAME and UID extras, the way a merchant row would open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptokenMenmentInfoActivity.class);
        intent.putExtra(PptokenMenmentInfoActivity.NAME, "Shop");
        intent.putExtra(PptokenMenmentInfoActivity.UID, "503");
        final PptokenMenmentInfoActivity screen = Robolectric.buildActivity(PptokenMenmentInfoActivity.class, intent).setup().get();

        assertTrue(WalletStand.waitFor(() -> "Corner Shop".equals(WalletStand.text(screen, R.id.userinfo_user_name_tv))));
        // The merchant's emall id and turnover, as stored in DATA for user 503.
        assertEquals("E77", WalletStand.text(screen, R.id.userinfo_user_story_tv));
        assertEquals("900", WalletStand.text(screen, R.id.userinfo_frdzc_tv));
    }
}
