/*
 * Opens the invitation rewards screen for the logged-in user and checks the balance label, the
 * invited-friend count, and the intent the Invite button starts. The stub server holds three
 * accounts: the user with an invite balance of 25.00 MYR, Bo whose invite_email names the user,
 * and Cy who names no inviter. So exactly one friend is counted.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * The invitation rewards: the user's reward balances, the friends who named the user as their
 * inviter, and the Invite button leading to the QR code of the user's invitation link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InviteReturnProfitActivityTest
{
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"invite_balance\":\"25.00\",\"currency_name\":\"MYR\"},"
            + "{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"password\":\"pw\",\"nick_name\":\"Bo\",\"invite_email\":\"ann@example.com\"},"
            + "{\"user_id\":\"100003\",\"email\":\"cy@example.com\",\"password\":\"pw\",\"nick_name\":\"Cy\"}]}";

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
    public void theRewardsAndInvitedFriendsShowAndInviteOpensTheLinksQrCode() throws Exception
    {
        final InviteReturnProfitActivity rewards = Robolectric.buildActivity(InviteReturnProfitActivity.class).setup().get();
        final TextView balance = (TextView) rewards.findViewById(R.id.tv_invite_balance);
        final TextView friends = (TextView) rewards.findViewById(R.id.tv_recommend_number);
        // Both labels fill in asynchronously; waiting until each has text avoids asserting on
        // empty views.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return balance.getText().length() > 0 && friends.getText().length() > 0;
            }
        });
        // Balance and currency name are joined without a space, as 25.00MYR, and then formatted
        // into base_utils_invite_balance.
        assertEquals(rewards.getString(R.string.base_utils_invite_balance, "25.00MYR"), balance.getText().toString());
        // The friend count reads invate_list_yg, then 1, then invate_list_friend, with no spaces
        // between them.
        assertEquals(rewards.getString(R.string.invate_list_yg) + "1" + rewards.getString(R.string.invate_list_friend), friends.getText().toString());

        rewards.findViewById(R.id.tv_invite_share).performClick();
        // Robolectric records the QR screen's intent instead of starting it, so the intent is
        // checked directly.
        Intent qr = shadowOf(rewards).getNextStartedActivity();
        assertEquals(MyInviteQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The LinkUrl extra ends with the user's id, 100001.
        assertEquals("http://api.host-a.example/invite/100001", qr.getStringExtra("LinkUrl"));
    }
}
