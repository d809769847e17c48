/*
 * Tests recommending a person for a wallet membership. lookUp lets the screen settle, picks a
 * member type from a chooser, enters a PlusLive id and presses next. For an account without a
 * wallet, confirming with the pay password creates a member wallet, charges the referrer and opens
 * a success screen with the new uid and initial password. An id that already has a wallet is
 * refused with a toast.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendPersonnelActivityTest {

    /**
     * PlusLive id 1001 already belongs to uid 501's wallet, while 1003 has none. The Member type's
     * apply price of 100 is what takes uid 501 from 500 coins to 400.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"6\",\"coin_amount\":\"500\",\"pay_password\":\"123456\",\"pluslive_id\":\"1001\"}],"
            + "\"accounts\":[{\"user_id\":\"1001\",\"nick_name\":\"Wally\",\"email\":\"wally@example.com\",\"mobile\":\"555-1\"},"
            + "{\"user_id\":\"1003\",\"nick_name\":\"Newbie\",\"email\":\"newbie@example.com\",\"mobile\":\"555-3\"}],"
            + "\"wallet_user_types\":["
            + "{\"id\":\"1\",\"name\":\"Fan\",\"user_type\":\"3\",\"apply_price\":\"0\"},"
            + "{\"id\":\"2\",\"name\":\"Member\",\"user_type\":\"4\",\"apply_price\":\"100\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "6");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecommendPersonnelActivity lookUp(String plusliveId) throws Exception {
        final RecommendPersonnelActivity activity = Robolectric.buildActivity(RecommendPersonnelActivity.class).setup().get();
        // Lets the screen's startup work finish before the type chooser is opened.
        WalletStand.settle(500);
        activity.findViewById(R.id.recomder_choose_id_tv).performClick();
        // Picks the option labelled with the my_tab_hy string. The user_type 4 asserted later
        // expects this to be the Member type.
        WalletStand.choose(activity.getString(R.string.my_tab_hy));
        ((EditText) activity.findViewById(R.id.recomder_pluslive_id_et)).setText(plusliveId);
        activity.findViewById(R.id.recomder_next_tv).performClick();
        return activity;
    }

    @Test
    public void recommendingAPersonMakesThemAMemberOfTheChosenType() throws Exception {
        final RecommendPersonnelActivity activity = lookUp("1003");
        // The show_other panel becomes visible only after the account lookup succeeds.
        assertTrue(WalletStand.waitFor(() -> activity.findViewById(R.id.show_other).getVisibility() == View.VISIBLE));
        assertEquals("Newbie", WalletStand.text(activity, R.id.tjry_tjzh_et));
        assertTrue(activity.findViewById(R.id.qrtj_bt).isShown());

        activity.findViewById(R.id.qrtj_bt).performClick();
        WalletStand.typePin("123456");
        assertTrue(WalletStand.waitFor(activity::isFinishing));

        // The new wallet user is found by its PlusLive id, and its uid is expected to equal that
        // id.
        JSONObject member = server.state().find("wallet_users", "pluslive_id", "1003");
        assertNotNull(member);
        assertEquals("1003", member.getString("uid"));
        assertEquals("4", member.getString("user_type"));
        assertEquals("501", member.getString("referee_uid"));
        // 500 minus the Member apply price of 100.
        assertEquals("400", server.state().find("wallet_users", "uid", "501").getString("coin_amount"));
        Intent success = WalletStand.nextStarted(activity);
        assertEquals(RecommendPublicSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen receives the new uid through the NUMBER extra.
        assertEquals(member.getString("uid"), success.getStringExtra(RecommendPublicSuccessActivity.NUMBER));
        RecommendPublicSuccessActivity done = Robolectric.buildActivity(RecommendPublicSuccessActivity.class, success).setup().get();
        assertEquals("Referrer number: " + member.getString("uid"), WalletStand.text(done, R.id.tjr_number_tv));
        // The initial password is read back from what the server stored in user_init_pass.
        assertEquals("Password: " + member.getString("user_init_pass"), WalletStand.text(done, R.id.tjr_mima_tv));
        done.findViewById(R.id.public_back_iv).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void aPersonWithAWalletAlreadyCannotBeRecommended() throws Exception {
        final RecommendPersonnelActivity activity = lookUp("1001");

        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("This PlusLive account has a wallet already")));
        // After a refused lookup the panel stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.show_other).getVisibility());
    }
}
