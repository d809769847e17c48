/*
 * Runs sign-up by email and by phone against a stub server holding one existing account, reading
 * sent codes straight from the server's verify_codes list. setUp stores an empty InitActModel
 * locally, as the start screen would, before any screen opens. Each flow goes from the register
 * screen to the password screen and then the profile screen, each built from the intent the one
 * before it recorded, and it ends when a local user record appears. Two more tests check that a
 * wrong code starts nothing and that a registered email gets no code and adds no account.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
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
 * Signing up by email from the log-in screen: code, password, profile, then the new account logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegisterActivityTest
{
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw-ann\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        // What the start (InitActivity) keeps before any log-in.
        InitActModelDao.insertOrUpdate(new InitActModel());
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Reads the code the server recorded for this email or prefixed phone; it returns null when no
     * entry matches, which aRegisteredEmailGetsNoCode relies on.
     */
    private String sentCode(String email)
    {
        JSONObject code = server.state().find("verify_codes", "username", email);
        return code == null ? null : code.getString("code");
    }

    /**
     * Opens the register screen flagged as reached from the live log-in screen, switches it to
     * email, types the address and asks for a code.
     */
    private RegisterActivity requestCode(final String email) throws Exception
    {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("isLiveLoginActivity", true)).setup().get();
        register.findViewById(R.id.tv_to_email_register).performClick();
        ((EditText) register.findViewById(R.id.edt_email)).setText(email);
        register.findViewById(R.id.tv_identify).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // A disabled code button means the count-down has started, which the email tests
                // take as the request being answered.
                return !register.findViewById(R.id.tv_identify).isEnabled();
            }
        });
        return register;
    }

    /**
     * Asserts that something was started and that it is exactly the given class before building
     * it, so a wrong or missing screen fails with a clear message.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void emailSignUpCreatesTheAccountAndLogsItIn() throws Exception
    {
        RegisterActivity register = requestCode("cy@example.com");
        // no second code until the count-down ends
        assertFalse(register.findViewById(R.id.tv_identify).isEnabled());
        ((EditText) register.findViewById(R.id.edt_identify)).setText(sentCode("cy@example.com"));
        register.findViewById(R.id.tv_next).performClick();
        // The password screen starts only after the server accepts the code. peek leaves the
        // intent in place, so polling it does not use up what next() then takes.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return shadowOf(register).peekNextStartedActivity() != null;
            }
        });

        SetLoginPasswordActivity password = next(register, SetLoginPasswordActivity.class);
        ((EditText) password.findViewById(R.id.et_password)).setText("pw-cy-1");
        password.findViewById(R.id.tv_next_password).performClick();

        // final because the wait below reads info.
        final RegisterUserInfoActivity info = next(password, RegisterUserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_nickname)).setText("Cy");
        // Sets the birth date as the picker would, with a fixed epoch-millisecond value and no
        // picker view.
        info.onDateSet(null, 631152000000L);
        info.findViewById(R.id.tv_register).performClick();
        // A stored local user is the sign that the new account was logged in.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return UserModelDao.query() != null;
            }
        });

        // The new account is found by email because its user_id is assigned by the server.
        JSONObject account = server.state().find("accounts", "email", "cy@example.com");
        assertEquals("pw-cy-1", account.getString("password"));
        assertEquals("Cy", account.getString("nick_name"));
        UserModel user = UserModelDao.query();
        // The local record must be the new account, not the seeded one.
        assertEquals(account.getString("user_id"), user.getUser_id());
        assertEquals("cy@example.com", user.getEmail());
    }

    @Test
    public void phoneSignUpCreatesTheAccountAndLogsItIn() throws Exception
    {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("isLiveLoginActivity", true)).setup().get();
        // The region reads +86 before any choice, so the phone's code is read under +86 followed
        // by the number.
        assertEquals("+86", ((TextView) register.findViewById(R.id.tv_region)).getText().toString());
        ((EditText) register.findViewById(R.id.edt_phone)).setText("123456789");
        register.findViewById(R.id.tv_phone_identify).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Phone sign-up is polled for the code itself instead of for a disabled button.
                return sentCode("+86123456789") != null;
            }
        });
        ((EditText) register.findViewById(R.id.edt_phone_identify)).setText(sentCode("+86123456789"));
        register.findViewById(R.id.tv_phone_next).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return shadowOf(register).peekNextStartedActivity() != null;
            }
        });

        SetLoginPasswordActivity password = next(register, SetLoginPasswordActivity.class);
        // On this path the password screen's button carries the app's "next" label, because a
        // profile step follows.
        assertEquals(register.getString(R.string.app_next), ((TextView) password.findViewById(R.id.tv_next_password)).getText().toString());
        ((EditText) password.findViewById(R.id.et_password)).setText("pw-phone");
        password.findViewById(R.id.tv_next_password).performClick();
        RegisterUserInfoActivity info = next(password, RegisterUserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_nickname)).setText("Di");
        info.onDateSet(null, 631152000000L);
        info.findViewById(R.id.tv_register).performClick();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return UserModelDao.query() != null;
            }
        });

        // Found by the mobile without its prefix, with the region stored apart as 86.
        JSONObject account = server.state().find("accounts", "mobile", "123456789");
        assertEquals(86, account.getIntValue("mobile_rg_code"));
        assertEquals("pw-phone", account.getString("password"));
        assertEquals(account.getString("user_id"), UserModelDao.getUserId());
    }

    @Test
    public void aWrongCodeGoesNoFurther() throws Exception
    {
        RegisterActivity register = requestCode("cy@example.com");
        // Picks a code certain to differ from the one sent: if the sent code is 000000 it uses
        // 111111, and otherwise 000000.
        String wrong = "000000".equals(sentCode("cy@example.com")) ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.edt_identify)).setText(wrong);
        register.findViewById(R.id.tv_next).performClick();
        Stand.awaitToast("Wrong verification code");

        // getNextStartedActivity is null when no screen was started, so the flow stopped on the
        // register screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aRegisteredEmailGetsNoCode() throws Exception
    {
        // Built without the log-in flag; the refusal comes when the code is asked for.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_to_email_register).performClick();
        ((EditText) register.findViewById(R.id.edt_email)).setText("ann@example.com");
        register.findViewById(R.id.tv_identify).performClick();
        Stand.awaitToast("This email is already registered");

        assertNull(sentCode("ann@example.com"));
        // Still one account: the refused email left the seed as it was.
        assertEquals(1, server.state().list("accounts").size());
    }
}
