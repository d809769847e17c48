/*
 * Drives the forgotten-password screen, opened with TYPE 2, against a stub server seeded with one
 * account. After each flow it checks the state the server stored. checkCode enters the email, asks
 * for a code, and waits until the server has recorded one under verify_codes. It then submits
 * either that code or one that is sure to differ. The tests either finish the reset and log in
 * with the new password, or check that a wrong code or an unknown email leaves the account as it
 * was.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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

import java.util.concurrent.Callable;

/**
 * Forgotten password (TYPE 2): a code to the account's email, then a new password that logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ForgetPasswordActivityTest
{
    /**
     * One account whose password starts as pw-old, so a change to pw-new can be seen in the server
     * state.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw-old\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        // Each test gets its own stub server, seeded from DATA and kept in the per-test temporary
        // folder, and tearDown stops it.
        server = Stand.start(folder.getRoot(), DATA);
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Returns the code the server stored for the email, or null while none is stored yet. The
     * record is looked up by its username field, which here holds the email.
     */
    private String sentCode()
    {
        JSONObject code = server.state().find("verify_codes", "username", "ann@example.com");
        return code == null ? null : code.getString("code");
    }

    /**
     * When right is true the real code is entered; when it is false, a code that cannot match is
     * entered. The screen is left after the Next click, without waiting for the answer.
     */
    private ForgetPasswordActivity checkCode(boolean right) throws Exception
    {
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("TYPE", 2)).setup().get();
        ((EditText) forget.findViewById(R.id.edt_email)).setText("ann@example.com");
        forget.findViewById(R.id.tv_identify).performClick();
        // Waits for the server to store a code before reading it, because the request that sends
        // the code completes asynchronously.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return sentCode() != null;
            }
        });
        // The wrong code must differ from the sent one: if the server sent 000000 the wrong code
        // is 111111, otherwise it is 000000.
        String code = right ? sentCode() : ("000000".equals(sentCode()) ? "111111" : "000000");
        ((EditText) forget.findViewById(R.id.edt_identify)).setText(code);
        forget.findViewById(R.id.tv_next).performClick();
        return forget;
    }

    @Test
    public void aNewPasswordReplacesTheOldOne() throws Exception
    {
        final ForgetPasswordActivity forget = checkCode(true);
        // The password step (vs_password) appears only after the server accepts the code, so the
        // new password can't be typed earlier.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return forget.findViewById(R.id.vs_password).getVisibility() == View.VISIBLE;
            }
        });
        ((EditText) forget.findViewById(R.id.et_password)).setText("pw-new");
        forget.findViewById(R.id.tv_next_password).performClick();
        // The activity finishing marks the reset as done, so the server state is read only after
        // that.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return forget.isFinishing();
            }
        });

        assertEquals("pw-new", server.state().find("accounts", "user_id", "100001").getString("password"));
        // Logging in with the new password shows the server accepted it; UserModelDao then holds
        // the account's id.
        Stand.login("ann@example.com", "pw-new");
        assertEquals("100001", UserModelDao.getUserId());
    }

    @Test
    public void aWrongCodeKeepsThePasswordStepClosed() throws Exception
    {
        ForgetPasswordActivity forget = checkCode(false);
        // Waiting for the toast ensures the server has answered before the state is checked.
        Stand.awaitToast("Wrong verification code");

        assertNotEquals(View.VISIBLE, forget.findViewById(R.id.vs_password).getVisibility());
        assertFalse(forget.isFinishing());
        assertEquals("pw-old", server.state().find("accounts", "user_id", "100001").getString("password"));
    }

    @Test
    public void anUnknownEmailGetsNoCode() throws Exception
    {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("TYPE", 2)).setup().get();
        ((EditText) forget.findViewById(R.id.edt_email)).setText("nobody@example.com");
        forget.findViewById(R.id.tv_identify).performClick();
        Stand.awaitToast("No account has this email");

        // An unknown email must not create any verify_codes record at all.
        assertTrue(server.state().list("verify_codes").isEmpty());
    }
}
