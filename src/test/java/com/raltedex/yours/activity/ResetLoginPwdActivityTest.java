/*
 * Checks password changes for a logged-in account seeded with a login password and a six-digit pay
 * password. The change helper fills in the old, new and repeated fields and taps the title-bar
 * action; the tests then wait for the screen to finish or for an error toast, and read the stored
 * password back from the stub server. The forgotten-password test walks through four screens, each
 * built from the intent the one before it started, using the code the server recorded for the
 * account's email.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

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

/**
 * Changing the login password from the "me" page: with the old one, or, forgotten, through a code
 * to the user's email; and the pay password, with the old one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ResetLoginPwdActivityTest
{
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw-old\",\"pay_password\":\"111111\"}],"
            + "\"ad_positions\":[{\"position_code\":\"unit-1\",\"position_type\":\"banner\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        // Logs in with the seeded password so that the checks start from pw-old.
        Stand.login("ann@example.com", "pw-old");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Reads the login password the server holds now, so each test sees what its own flow wrote.
     */
    private String password()
    {
        return server.state().find("accounts", "user_id", "100001").getString("password");
    }

    /**
     * Returns straight after the tap, before any answer arrives, so each caller chooses whether to
     * wait for finish or for a toast.
     */
    private ResetLoginPwdActivity change(String oldPwd, String newPwd)
    {
        ResetLoginPwdActivity reset = Robolectric.buildActivity(ResetLoginPwdActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.edt_old_pwd)).setText(oldPwd);
        ((EditText) reset.findViewById(R.id.edt_new_pwd)).setText(newPwd);
        ((EditText) reset.findViewById(R.id.edt_new_pwd_again)).setText(newPwd);
        reset.findViewById(R.id.tv_title_right).performClick();
        return reset;
    }

    @Test
    public void theOldPasswordLetsTheUserSetANewOne() throws Exception
    {
        ResetLoginPwdActivity reset = change("pw-old", "pw-new-1");
        // Opened with no extras, the screen hides the new pay-password field; this is the
        // login-password mode.
        assertEquals(View.GONE, reset.findViewById(R.id.edt_pay_pwd).getVisibility());
        Stand.awaitFinish(reset);

        assertEquals("pw-new-1", password());
    }

    @Test
    public void theOldPayPasswordLetsTheUserSetANewOne() throws Exception
    {
        // Built with the intent Stand.fromMe makes for the reset-payment-password entry, in which
        // the pay fields are filled.
        ResetLoginPwdActivity reset = Robolectric.buildActivity(ResetLoginPwdActivity.class,
                Stand.fromMe(R.string.Reset_payment_password)).setup().get();
        ((EditText) reset.findViewById(R.id.edt_pay_old_pwd)).setText("111111");
        ((EditText) reset.findViewById(R.id.edt_pay_pwd)).setText("222222");
        ((EditText) reset.findViewById(R.id.edt_pay_pwd_again)).setText("222222");
        reset.findViewById(R.id.tv_title_right).performClick();
        Stand.awaitFinish(reset);

        assertEquals("222222", server.state().find("accounts", "user_id", "100001").getString("pay_password"));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception
    {
        ResetLoginPwdActivity reset = change("pw-wrong", "pw-new-1");
        Stand.awaitToast("Wrong password");

        // isFinishing is false, so the screen stayed open for another try, and the server still
        // holds pw-old.
        assertFalse(reset.isFinishing());
        assertEquals("pw-old", password());
    }

    @Test
    public void aForgottenPasswordIsReplacedThroughAnEmailCode() throws Exception
    {
        ResetLoginPwdActivity reset = Robolectric.buildActivity(ResetLoginPwdActivity.class).setup().get();
        reset.findViewById(R.id.tv_forget_pwd).performClick();
        // The forgot link leads to the choice of check, and the email check leads to the code
        // screen.
        SettingPayPwdActivity setting = Stand.next(reset, SettingPayPwdActivity.class);
        setting.findViewById(R.id.tv_check_email).performClick();
        // The code is read from the server under the account's email, where the email check sent
        // it.
        IdentifyCodeActivity identify = Stand.next(setting, IdentifyCodeActivity.class);
        ((EditText) identify.findViewById(R.id.edt_identify)).setText(Stand.code(server, "ann@example.com"));
        identify.findViewById(R.id.tv_next).performClick();
        // This screen is reached only once the code is accepted, and its save action is in the
        // title bar as well.
        SetPayNewPwdActivity set = Stand.next(identify, SetPayNewPwdActivity.class);
        ((EditText) set.findViewById(R.id.edt_new_pwd)).setText("pw-new-2");
        ((EditText) set.findViewById(R.id.edt_new_pwd_again)).setText("pw-new-2");
        set.findViewById(R.id.tv_title_right).performClick();
        Stand.awaitFinish(set);

        // The login password is replaced, although the screens used here are named for the pay
        // password.
        assertEquals("pw-new-2", password());
    }
}
