/*
 * Drives linking a WBC account against a stub server holding one account with pay password 123456
 * and one WBC account. Before each test the stub starts on data in a fresh temporary folder and
 * the account logs in; after each test the stub is stopped. bind fills the form and types the
 * right pay password, so the WBC password is the only thing that differs between the tests.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Linking a WBC account: its own password and the user's pay password, then its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BindWbcActivityTest
{
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"pay_password\":\"123456\"}],"
            + "\"wbc_accounts\":[{\"wbc_id\":\"ann.wbc@example.com\",\"password\":\"wbc1\",\"username\":\"Ann on WBC\"}]}";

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
     * The pay password dialog is taken as the latest dialog right after the bind tap, and each
     * test waits for the result itself.
     */
    private BindWbcActivity bind(String password) throws Exception
    {
        BindWbcActivity bind = Robolectric.buildActivity(BindWbcActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_wbc_email)).setText("ann.wbc@example.com");
        ((EditText) bind.findViewById(R.id.et_wbc_password)).setText(password);
        bind.findViewById(R.id.tv_bind).performClick();
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "123456");
        return bind;
    }

    @Test
    public void theLinkedAccountIsShown() throws Exception
    {
        BindWbcActivity bind = bind("wbc1");
        Stand.awaitToast("The WBC account was bound");
        // The success screen is built by hand from the intent the bind screen started, and it is
        // expected to show the WBC account's username.
        Intent success = shadowOf(bind).getNextStartedActivity();
        final BindWbcSuccessActivity shown = Robolectric.buildActivity(BindWbcSuccessActivity.class, success).setup().get();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return "Ann on WBC".equals(((TextView) shown.findViewById(R.id.tv_wbc_name)).getText().toString());
            }
        });

        // The WBC email is expected both locally, through UserModelDao, and on the server's
        // account record.
        assertEquals("ann.wbc@example.com", UserModelDao.getWbcEmail());
        assertEquals("ann.wbc@example.com", server.state().find("accounts", "user_id", "100001").getString("wbc_email"));
    }

    @Test
    public void aWrongWbcPasswordLinksNothing() throws Exception
    {
        BindWbcActivity bind = bind("wrong");
        // With the wrong WBC password the server refuses, the screen stays open and no WBC email
        // is stored.
        Stand.awaitToast("Wrong WBC account or password");

        assertFalse(bind.isFinishing());
        assertNull(server.state().find("accounts", "user_id", "100001").getString("wbc_email"));
    }
}
