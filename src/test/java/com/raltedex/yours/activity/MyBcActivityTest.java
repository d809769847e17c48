/*
 * Runs the BC page for two seeded users. One account names bc 12; the other has no BC but has an
 * open invitation to that same BC. Each test calls open, which starts the server, logs in the
 * given user and waits for the one panel expected to show, and tearDown stops the server. The
 * third test goes from the invitation list to the BC's info screen and agrees through a confirm
 * dialog.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * My BC shows the user's blockchain community, or the empty state for a user in none, and the
 * communities that invite the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MyBcActivityTest
{
    /**
     * The first account is linked to the BC through bc_id 12; the second has no bc_id and is the
     * user the invitation names.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"bc_id\":\"12\"},"
            + "{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"password\":\"pw\"}],"
            + "\"bcs\":[{\"bc_id\":\"12\",\"id\":1,\"name\":\"Sunny BC\",\"podcast_num\":\"3\",\"merchant_num\":\"4\",\"area\":\"MY\"}],"
            + "\"bc_invitations\":[{\"user_id\":\"100002\",\"status\":1,\"id\":\"5\",\"name\":\"Sunny BC\",\"bc_id\":\"12\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown()
    {
        // Every test calls open, so server has been set before this runs.
        server.stop();
    }

    private MyBcActivity open(String email, final int shown) throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login(email, "pw");
        final MyBcActivity bc = Robolectric.buildActivity(MyBcActivity.class).setup().get();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // shown is a view id; the wait ends when that panel turns visible, which can
                // happen only after the server has answered.
                return bc.findViewById(shown).getVisibility() == View.VISIBLE;
            }
        });
        return bc;
    }

    @Test
    public void theUsersBcIsShown() throws Exception
    {
        MyBcActivity bc = open("ann@example.com", R.id.ll_bc_info);

        assertEquals("Sunny BC", ((TextView) bc.findViewById(R.id.tv_bc_name)).getText().toString());
        // The id line is the literal "BC ID:" joined to bc_id 12 with no space.
        assertEquals("BC ID:12", ((TextView) bc.findViewById(R.id.tv_bc_uid)).getText().toString());
        assertEquals(View.GONE, bc.findViewById(R.id.ll_empty_bc).getVisibility());
    }

    @Test
    public void aUserInNoBcSeesTheEmptyState() throws Exception
    {
        MyBcActivity bc = open("bo@example.com", R.id.ll_empty_bc);

        assertEquals(View.GONE, bc.findViewById(R.id.ll_bc_info).getVisibility());
    }

    @Test
    public void anInvitationShowsItsBcToAnswer() throws Exception
    {
        // Used only to log in the invited user and let the BC page settle before the invitation
        // list is opened.
        open("bo@example.com", R.id.ll_empty_bc);
        InvitationListActivity invitations = Robolectric.buildActivity(InvitationListActivity.class).setup().get();
        // Stand.tapRow gets the list, an expected count of 1 (the seed holds one invitation), row
        // 0 and the row's clickable view.
        Stand.tapRow((ListView) invitations.findViewById(R.id.lv_content), 1, 0, R.id.rl_item_invite);
        // Stand.next also gets tv_bc_name and the name of the BC the invitation points to.
        BcInfoActivity info = Stand.next(invitations, BcInfoActivity.class, R.id.tv_bc_name, "Sunny BC");

        // The answer buttons show because the invitation is still open.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_btn).getVisibility());

        info.findViewById(R.id.tv_agree).performClick();
        // button1 is the dialog's positive button, and it confirms the agreement the tap asked
        // for.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Stand.awaitText(info, R.id.tv_status, "Agreed");
        // isShown is false once the button or any parent of it is hidden, so an answered
        // invitation offers no second agree.
        assertFalse(info.findViewById(R.id.tv_agree).isShown());
    }
}
