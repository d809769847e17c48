/*
 * Robolectric tests of MallDetailActivity against the MallStand stub, logged in before each test.
 * open starts the detail screen for a goods id and waits for its merchant title, the sign that the
 * goods have loaded. The tests cover the specs panel, adding to the cart, the share password and
 * the customer-service chat. Their checks read the stub's cart and private_messages rows. The two
 * chat tests also call logInApp before opening the goods. The store test edits the stub's merchant
 * row before each open.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveMainActivity;
import com.raltedex.live.activity.LivePrivateChatActivity;
import com.raltedex.mall.dialog.MallPasswordDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Goods detail: the good, its specs panel, adding it to the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MallDetailActivityTest {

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

    private MallDetailActivity open(int goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallDetailActivity.class);
        // The id travels as an int extra under "GoodsId".
        intent.putExtra("GoodsId", goodsId);
        final MallDetailActivity activity = Robolectric.buildActivity(MallDetailActivity.class, intent).setup().get();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty merchant title means the detail request has not come back yet.
                return text(activity, R.id.tv_merchant_title).length() > 0;
            }
        });
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(MallDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsAndAddsTheChosenSpecToTheCart() throws Exception {
        final MallDetailActivity activity = open(501);
        assertEquals("Green tea", text(activity, R.id.tv_title));
        assertEquals("Tea House", text(activity, R.id.tv_merchant_title));

        activity.findViewById(R.id.rl_specifications).performClick();
        final View specs = activity.findViewById(R.id.mall_specs);
        assertEquals(View.VISIBLE, specs.getVisibility());
        ((ViewGroup) specs.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "45.00MYR".equals(text(specs, R.id.tv_money));
            }
        });
        // Raises the count to 2 before the panel is closed.
        specs.findViewById(R.id.iv_goods_num_add).performClick();
        specs.findViewById(R.id.iv_dialog_back).performClick();
        // The summary shows the chosen spec and the count.
        assertEquals("Large;×2", text(activity, R.id.tv_specifications));

        activity.findViewById(R.id.tv_add_shopping_cart).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state().list("cart").size() == 1;
            }
        });
        JSONObject entry = server.state().list("cart").getJSONObject(0);
        // The stand's logged-in user is 10001.
        assertEquals("10001", entry.getString("user_id"));
        assertEquals(501, entry.getIntValue("goods_id"));
        assertEquals(1102, entry.getIntValue("item_id"));
        assertEquals("Large", entry.getString("spec_name"));
        assertEquals(2, entry.getIntValue("spec_store_count"));
        assertEquals(2, entry.getIntValue("goods_num"));
    }

    @Test
    public void addingBeforeChoosingASpecOpensTheSpecsAndAddsNothing() throws Exception {
        MallDetailActivity activity = open(501);

        activity.findViewById(R.id.tv_add_shopping_cart).performClick();
        // Idles, sleeps 200 ms so any background request has time to reach the stub, then idles
        // again before checking that nothing was added.
        MallStand.idle();
        Thread.sleep(200);
        MallStand.idle();

        // Without a chosen spec, tapping add opens the specs panel instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mall_specs).getVisibility());
        assertTrue(server.state().list("cart").isEmpty());
    }

    @Test
    public void aCopiedSharePasswordShowsTheGoodsOnTheMainScreen() throws Exception {
        MallDetailActivity detail = open(501);
        detail.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_password).performClick();

        // Opening the main screen after copying is what raises the password dialog checked below.
        Robolectric.buildActivity(LiveMainActivity.class).setup();
        final Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MallPasswordDialog);
        // The dialog fills its fields asynchronously, so the wait lasts until the name is set.
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) shown.findViewById(R.id.tv_name)).getText().length() > 0;
            }
        });
        assertEquals("Ann", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Green tea", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("25.90MYR", ((TextView) shown.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void theCustomerServiceChatShowsTheMerchantsMessageAndKeepsASentOne() throws Exception {
        MallStand.logInApp();
        MallDetailActivity detail = open(501);
        detail.findViewById(R.id.tv_customer).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        LivePrivateChatActivity chat = Robolectric.buildActivity(LivePrivateChatActivity.class, next).setup().get();
        final LinearLayout messages = (LinearLayout) chat.findViewById(R.id.ll_messages);
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The merchant's single seeded message has been shown.
                return messages.getChildCount() == 1;
            }
        });
        assertEquals("Welcome", ((TextView) messages.getChildAt(0)).getText().toString());

        // A send with the box empty comes first; the later wait for exactly two children, the
        // second holding the typed text, shows it added nothing.
        chat.findViewById(R.id.tv_send).performClick();
        ((TextView) chat.findViewById(R.id.et_message)).setText("Is it fresh?");
        chat.findViewById(R.id.tv_send).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.getChildCount() == 2;
            }
        });
        assertEquals("Is it fresh?", ((TextView) messages.getChildAt(1)).getText().toString());
        // The stub holds the merchant's message plus the one just sent.
        assertEquals(2, server.state().list("private_messages").size());
        JSONObject sent = server.state().list("private_messages").getJSONObject(1);
        assertEquals("10001", sent.getString("from_user_id"));
        // The message goes from the logged-in 10001 to the store's chat user 20003.
        assertEquals("20003", sent.getString("to_user_id"));
    }

    @Test
    public void aStoreWithNoChatUserHasNoChatButtonAndOneThatNamesNoUserRefusesTheMessage() throws Exception {
        MallStand.logInApp();
        // Edits the merchant row that find returns; each open below reads the row as edited.
        JSONObject store = server.state().find("merchants", "merchant_id", 3);
        store.remove("pluslive_id");
        // With no pluslive_id, the chat button is hidden.
        assertEquals(View.GONE, open(501).findViewById(R.id.tv_customer).getVisibility());

        // A pluslive_id that names no user still shows the button, but sending fails.
        store.put("pluslive_id", 404);
        MallDetailActivity detail = open(501);
        detail.findViewById(R.id.tv_customer).performClick();
        LivePrivateChatActivity chat = Robolectric.buildActivity(LivePrivateChatActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((TextView) chat.findViewById(R.id.et_message)).setText("Hello?");
        chat.findViewById(R.id.tv_send).performClick();
        MallStand.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No such user".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Only the seeded welcome message is stored, so the refused message was never saved.
        assertEquals(1, server.state().list("private_messages").size());
    }
}
