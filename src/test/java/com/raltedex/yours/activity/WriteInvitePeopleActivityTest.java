/*
 * Tests naming the account that invited the user. Each test starts the server with two accounts
 * and logs in as the first one. submit opens the invite screen, types an email and taps sure
 * without waiting, so each test waits on its own sign. Each test waits for the shown email, for
 * the stored field, or for the refusal toast.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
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
 * Naming the account that invited the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WriteInvitePeopleActivityTest
{
    /**
     * The second account's email is the one that counts as a known inviter.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"},"
            + "{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"password\":\"pw\"}],"
            + "\"ad_positions\":[{\"position_name\":\"top\",\"is_open\":\"1\",\"position_code\":\"unit-1\",\"position_type\":\"banner\"}]}";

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
     * Returns as soon as the tap is made. The answer arrives later on the main looper.
     */
    private WriteInvitePeopleActivity submit(String email)
    {
        WriteInvitePeopleActivity invite = Robolectric.buildActivity(WriteInvitePeopleActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.edit_write)).setText(email);
        invite.findViewById(R.id.tv_sure).performClick();
        return invite;
    }

    @Test
    public void theInviterIsSetAndShown() throws Exception
    {
        final WriteInvitePeopleActivity invite = submit("bo@example.com");
        // The email row becomes visible only once the server has accepted the inviter.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return invite.findViewById(R.id.ly_show_email).getVisibility() == View.VISIBLE;
            }
        });

        assertEquals("bo@example.com", ((TextView) invite.findViewById(R.id.tv_invite_email)).getText().toString());
        assertEquals("bo@example.com", server.state().find("accounts", "user_id", "100001").getString("invite_email"));
    }

    @Test
    public void theMePageShowsTheInviterSetBefore() throws Exception
    {
        submit("bo@example.com");
        // Waits until the server has stored the inviter, so that the main screen's refresh of the
        // user carries it.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return server.state().find("accounts", "user_id", "100001").getString("invite_email") != null;
            }
        });
        // Stand.fromMe taps the me-page entry titled by that string and returns the intent it
        // started. A new invite screen is built from that intent.
        WriteInvitePeopleActivity again = Robolectric.buildActivity(WriteInvitePeopleActivity.class,
                Stand.fromMe(R.string.invate_myback_tianxie)).setup().get();

        // Checked right after setup with no wait, so the inviter must already be shown from the
        // kept user or the intent.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ly_show_email).getVisibility());
        assertEquals("bo@example.com", ((TextView) again.findViewById(R.id.tv_invite_email)).getText().toString());
    }

    @Test
    public void anUnknownInviterIsRefused() throws Exception
    {
        WriteInvitePeopleActivity invite = submit("nobody@example.com");
        // Email addresses not held by any other account are refused with this toast, and the email
        // row stays hidden.
        Stand.awaitToast("No other account has this email");

        assertEquals(View.GONE, invite.findViewById(R.id.ly_show_email).getVisibility());
        // A refused inviter must leave invite_email unset on the server.
        assertNull(server.state().find("accounts", "user_id", "100001").getString("invite_email"));
    }
}
