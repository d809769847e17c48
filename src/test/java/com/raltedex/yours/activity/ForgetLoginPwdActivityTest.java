/*
 * Drives the forgotten-password flow without a login. A code is requested for the account and read
 * from the server's stored verify codes. Next then opens the set-password screen, and the new
 * login password must replace the old one on the server.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
 * The other forgotten-password screen: a code to the account, then a new login password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ForgetLoginPwdActivityTest
{
    /**
     * One account whose login password starts as pw-old.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw-old\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        // No login here, since the flow is for a user who cannot log in.
        server = Stand.start(folder.getRoot(), DATA);
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void aNewLoginPasswordReplacesTheOldOne() throws Exception
    {
        final ForgetLoginPwdActivity forget = Robolectric.buildActivity(ForgetLoginPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.edt_account)).setText("ann@example.com");
        forget.findViewById(R.id.tv_identify).performClick();
        // Waits for the server to store a code under this username.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return server.state().find("verify_codes", "username", "ann@example.com") != null;
            }
        });
        JSONObject code = server.state().find("verify_codes", "username", "ann@example.com");
        ((EditText) forget.findViewById(R.id.edt_identify)).setText(code.getString("code"));
        forget.findViewById(R.id.tv_next).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return shadowOf(forget).peekNextStartedActivity() != null;
            }
        });
        // The set-password screen is built from the intent the first screen started, carrying
        // whatever extras it passed.
        Intent next = shadowOf(forget).getNextStartedActivity();
        final SetLoginPasswordActivity password = Robolectric.buildActivity(SetLoginPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("pw-new");
        password.findViewById(R.id.tv_next_password).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The screen finishing marks the new password as accepted.
                return password.isFinishing();
            }
        });

        // The server's stored password is now pw-new instead of pw-old.
        assertEquals("pw-new", server.state().find("accounts", "user_id", "100001").getString("password"));
    }
}
