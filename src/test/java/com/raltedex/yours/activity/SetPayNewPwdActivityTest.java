/*
 * Tests setting a pay password for an account that has none. The flow under test runs from binding
 * a bank card, through choosing email or mobile verification and typing the code, to the
 * new-password screen. Each test first starts a StubServer on DATA in a temporary folder and logs
 * in, and the server is stopped after each test. reachNewPassword walks the screens by consuming
 * each started intent and reads the code the server recorded. Each test then types the two
 * password fields and checks what the server stored.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Binding a card without a pay password leads to setting one through an email code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SetPayNewPwdActivityTest
{
    /**
     * The account has is_set_pay_password 0 and no pay_password field, so a stored pay password
     * can only come from a test. The mobile path is expected to send its code to "+" plus
     * mobile_rg_code plus mobile, which gives "+60123456789".
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"is_set_pay_password\":0,"
            + "\"mobile\":\"123456789\",\"mobile_rg_code\":60}]}";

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
     * Waits with Stand.await until from has started an activity, then takes that intent. Taking it
     * means a later call sees only newer starts. The activity is then built through setup(), which
     * runs create, start and resume.
     */
    private static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception
    {
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the flow moved to another screen, rather than at a later findViewById.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SetPayNewPwdActivity reachNewPassword() throws Exception
    {
        return reachNewPassword(R.id.tv_check_email, "ann@example.com");
    }

    /**
     * From binding a card to the new pay password, verified by a code sent to username through the way tapped.
     */
    private SetPayNewPwdActivity reachNewPassword(int way, String username) throws Exception
    {
        BankActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        // Idles the main looper for about half a second so that answers requested by the bank
        // screen on setup arrive before the tap.
        Stand.settle();
        bank.findViewById(R.id.tv_bind_bank).performClick();
        // Confirms the dialog that the bind tap shows, which leads on to the pay-password setting
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        SettingPayPwdActivity setting = next(bank, SettingPayPwdActivity.class);
        setting.findViewById(way).performClick();
        IdentifyCodeActivity identify = next(setting, IdentifyCodeActivity.class);
        // The server records each sent code in verify_codes under the username it went to.
        // assertNotNull fails if nothing was sent for the chosen way.
        JSONObject code = server.state().find("verify_codes", "username", username);
        assertNotNull(code);
        ((EditText) identify.findViewById(R.id.edt_identify)).setText(code.getString("code"));
        identify.findViewById(R.id.tv_next).performClick();
        return next(identify, SetPayNewPwdActivity.class);
    }

    @Test
    public void theEmailCodeLetsTheUserSetAPayPassword() throws Exception
    {
        final SetPayNewPwdActivity set = reachNewPassword();
        // On this path the new-password field stays hidden, and the title's right-hand text shows
        // the confirm string.
        assertEquals(View.GONE, set.findViewById(R.id.edt_new_pwd).getVisibility());
        assertEquals(set.getString(R.string.app_confirm), ((TextView) set.findViewById(R.id.tv_title_right)).getText().toString());
        ((EditText) set.findViewById(R.id.edt_pay_pwd)).setText("246810");
        ((EditText) set.findViewById(R.id.edt_pay_pwd_again)).setText("246810");
        set.findViewById(R.id.tv_title_right).performClick();
        // The screen finishing is taken as the sign that the server accepted the password.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return set.isFinishing();
            }
        });

        assertEquals("246810", server.state().find("accounts", "user_id", "100001").getString("pay_password"));
        // Besides the server's copy, the locally kept user must now report that a pay password is
        // set.
        assertEquals(1, UserModelDao.getUserPayPassword());
    }

    @Test
    public void theMobileCodeLetsTheUserSetAPayPassword() throws Exception
    {
        SetPayNewPwdActivity set = reachNewPassword(R.id.tv_check_mobile, "+60123456789");
        ((EditText) set.findViewById(R.id.edt_pay_pwd)).setText("135790");
        ((EditText) set.findViewById(R.id.edt_pay_pwd_again)).setText("135790");
        set.findViewById(R.id.tv_title_right).performClick();
        Stand.awaitFinish(set);

        assertEquals("135790", server.state().find("accounts", "user_id", "100001").getString("pay_password"));
    }

    @Test
    public void twoDifferentPasswordsAreNotSent() throws Exception
    {
        SetPayNewPwdActivity set = reachNewPassword();
        ((EditText) set.findViewById(R.id.edt_pay_pwd)).setText("246810");
        ((EditText) set.findViewById(R.id.edt_pay_pwd_again)).setText("246811");
        set.findViewById(R.id.tv_title_right).performClick();
        // Settles instead of waiting on a condition, because nothing should happen. The screen
        // stays open and pay_password stays absent (null).
        Stand.settle();

        assertFalse(set.isFinishing());
        assertNull(server.state().find("accounts", "user_id", "100001").getString("pay_password"));
    }
}
