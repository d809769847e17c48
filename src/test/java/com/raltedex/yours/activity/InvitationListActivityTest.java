/*
 * Tests community invitations against a stub server holding one user, one community (bc 12) and
 * two invitations for that user. Invitation 1 is pending for bc 12 and invitation 2 is closed for
 * bc 13. One test agrees from the list and expects status 4 with bc_id 12 written to the account.
 * The other refuses invitation 1 on BcInfoActivity and expects status 3 with no bc_id. Both tests
 * confirm through the positive button of the latest dialog.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Invitations to join a community: a pending one is agreed to from the list, or refused on its
 * community's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InvitationListActivityTest
{
    /**
     * The list shows status 1 as mybc_ty and status 3 as mybc_yjj. River BC has no entry in bcs.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"bcs\":[{\"bc_id\":\"12\",\"name\":\"Sunny BC\",\"area\":\"MY\",\"podcast_num\":\"3\"}],"
            + "\"bc_invitations\":[{\"id\":\"1\",\"user_id\":\"100001\",\"bc_id\":\"12\",\"name\":\"Sunny BC\",\"status\":1},"
            + "{\"id\":\"2\",\"user_id\":\"100001\",\"bc_id\":\"13\",\"name\":\"River BC\",\"status\":3}]}";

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

    /**
     * Reads the status text of a row rendered through the adapter; the same view takes the agree
     * click.
     */
    private static String status(ListView list, int position)
    {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_status)).getText().toString();
    }

    /**
     * The latest dialog must be a support AlertDialog or the cast fails. Its positive button
     * confirms the pending action.
     */
    private static void confirm()
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void agreeingToAPendingInvitationJoinsItsCommunity() throws Exception
    {
        InvitationListActivity invitations = Robolectric.buildActivity(InvitationListActivity.class).setup().get();
        final ListView list = (ListView) invitations.findViewById(R.id.lv_content);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // The pending row is shown as mybc_ty and the closed row as mybc_yjj.
        assertEquals(invitations.getString(R.string.mybc_ty), status(list, 0));
        assertEquals(invitations.getString(R.string.mybc_yjj), status(list, 1));

        // Clicking the status of row 0, the pending invitation 1, asks for confirmation before
        // agreeing.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status).performClick();
        confirm();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Polls the server until invitation 1 reaches status 4.
                return server.state().find("bc_invitations", "id", "1").getIntValue("status") == 4;
            }
        });
        // Agreeing also writes the community's id onto the account.
        assertEquals("12", server.state().find("accounts", "user_id", "100001").getString("bc_id"));
    }

    @Test
    public void refusingOnTheCommunitysPageClosesTheInvitation() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcInfoActivity.class);
        // The extra "id" carries the invitation id 1 as an int, not the community id 12.
        intent.putExtra("id", 1);
        final BcInfoActivity info = Robolectric.buildActivity(BcInfoActivity.class, intent).setup().get();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The community name loads asynchronously; waiting for it makes sure the page is
                // filled before refusing.
                return "Sunny BC".contentEquals(((TextView) info.findViewById(R.id.tv_bc_name)).getText());
            }
        });

        info.findViewById(R.id.tv_refuse).performClick();
        confirm();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // After refusing, the status label shows mybc_yjj, the same text the list uses for
                // the closed invitation.
                return info.getString(R.string.mybc_yjj).contentEquals(((TextView) info.findViewById(R.id.tv_status)).getText());
            }
        });
        // Status 3, matching the seeded closed invitation.
        assertEquals(3, server.state().find("bc_invitations", "id", "1").getIntValue("status"));
        // Refusing never joins: the account was seeded without bc_id, and getString returns null
        // for it.
        assertEquals(null, server.state().find("accounts", "user_id", "100001").getString("bc_id"));
    }
}
