/*
 * Drives linking and unlinking a Sweter account on one screen. The stub server holds two accounts,
 * the second invited by the first, and one Sweter account. Before each test the stub starts on
 * data in a fresh temporary folder and the first account logs in; after each test the stub is
 * stopped. Linking swaps the unlinked layout for the linked one, and removing the link goes
 * through a confirm dialog and then the pay password dialog.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Linking a Sweter account shows it with the user's recommended count; removing the link takes
 * the pay password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BindSweterActivityTest
{
    /**
     * Account 100002 lists ann's email as its inviter, which makes it the one recommendation the
     * linked layout is expected to count.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"pay_password\":\"123456\"},{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"invite_email\":\"ann@example.com\"}],"
            + "\"sweter_accounts\":[{\"member_id\":\"SW1001\",\"password\":\"sw\"}]}";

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
    public void theLinkedAccountIsShownWithTheRecommendedCount() throws Exception
    {
        final BindSweterActivity bind = Robolectric.buildActivity(BindSweterActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edt_sweter)).setText("SW1001");
        ((EditText) bind.findViewById(R.id.et_password)).setText("sw");
        bind.findViewById(R.id.tv_bind).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bind.findViewById(R.id.ly_bind2).getVisibility() == View.VISIBLE;
            }
        });

        // Once the account is linked, the entry layout is gone and the linked layout shows the
        // member id and the number of accounts this user invited, here 1.
        assertEquals(View.GONE, bind.findViewById(R.id.ly_bind1).getVisibility());
        assertEquals("SW1001", ((TextView) bind.findViewById(R.id.tv_sweter_count)).getText().toString());
        assertEquals("Recommended: 1", ((TextView) bind.findViewById(R.id.tv_recommend)).getText().toString());
        assertEquals("SW1001", server.state().find("accounts", "user_id", "100001").getString("sweter_id"));
    }

    @Test
    public void removingTheLinkTakesThePayPasswordRetypedInTheReopenedDialog() throws Exception
    {
        // The link is set on the server and also passed as sweterCode, so the screen opens already
        // linked.
        server.state().find("accounts", "user_id", "100001").put("sweter_id", "SW1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindSweterActivity.class).putExtra("sweterCode", "SW1001");
        final BindSweterActivity bind = Robolectric.buildActivity(BindSweterActivity.class, intent).setup().get();
        Stand.settle();
        bind.findViewById(R.id.tv_remove_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // 999999 is the wrong pay password, so the link must stay on the server.
        Stand.typeOnKeypad(password, "999999");
        Stand.awaitToast("Wrong payment password");
        assertEquals("SW1001", server.state().find("accounts", "user_id", "100001").getString("sweter_id"));
        // The password dialog is closed and removal is started again.
        password.findViewById(R.id.iv_close).performClick();
        bind.findViewById(R.id.tv_remove_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        // The keys are typed on the dialog kept from the first attempt, not the latest one, so
        // this expects the screen to show that same dialog instance again.
        Stand.typeOnKeypad(password, "123456");
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bind.findViewById(R.id.ly_bind1).getVisibility() == View.VISIBLE;
            }
        });

        // getString returns null once the server has dropped sweter_id from the account.
        assertNull(server.state().find("accounts", "user_id", "100001").getString("sweter_id"));
    }
}
