/*
 * Checks binding a new email with a code sent to that email, both for an account with a mobile and
 * for one without. It also checks that a wrong code leaves the server's email unchanged. There is
 * no setUp because each test seeds its own server through bind; tearDown stops it.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Binding another email through a code sent to it: in one step with a mobile bound, else as a visitor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EmailBindActivityTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Seeds one account, adding mobile and its region code only when mobile is non-null, then logs
     * in. It types the email, requests a code, reads the code the server issued for that email,
     * and types either that code or the one given. It then submits and returns without waiting, so
     * each test awaits its own outcome.
     */
    private EmailBindActivity bind(String mobile, String email, String code) throws Exception
    {
        server = Stand.start(folder.getRoot(), "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\""
                + (mobile == null ? "" : ",\"mobile\":\"" + mobile + "\",\"mobile_rg_code\":60") + "}]}");
        Stand.login("ann@example.com", "pw");
        EmailBindActivity bind = Robolectric.buildActivity(EmailBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edt_email)).setText(email);
        bind.findViewById(R.id.tv_identify).performClick();
        // The code the server issued for this email; it is typed whenever the code argument is
        // null.
        String sent = Stand.code(server, email);
        ((EditText) bind.findViewById(R.id.edt_identify)).setText(code != null ? code : sent);
        bind.findViewById(R.id.tv_next).performClick();
        return bind;
    }

    @Test
    public void theCodeToTheNewEmailBindsIt() throws Exception
    {
        Stand.awaitFinish(bind("123456789", "ann.new@example.com", null));

        assertEquals("ann.new@example.com", server.state().find("accounts", "user_id", "100001").getString("email"));
        // Besides the server, the locally stored user record must carry the new email.
        assertEquals("ann.new@example.com", UserModelDao.getUserEmail());
    }

    @Test
    public void withoutAMobileTheVisitorStepsBindIt() throws Exception
    {
        Stand.awaitFinish(bind(null, "ann.new@example.com", null));

        assertEquals("ann.new@example.com", server.state().find("accounts", "user_id", "100001").getString("email"));
        // The steps taken without a mobile must leave the login password as it was.
        assertEquals("pw", server.state().find("accounts", "user_id", "100001").getString("password"));
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception
    {
        // 000000x cannot match the issued code, so the bind must be refused.
        bind("123456789", "ann.new@example.com", "000000x");
        Stand.awaitToast("Wrong verification code");

        assertEquals("ann@example.com", server.state().find("accounts", "user_id", "100001").getString("email"));
    }
}
