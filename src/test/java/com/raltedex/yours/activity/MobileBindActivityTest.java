/*
 * Checks that binding a mobile sends a code to the typed number, accepts it, and then stores the
 * number on the stub server and in the local user record. The seeded account has no mobile, so
 * both values can only come from the bind.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;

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

/**
 * Binding a mobile through a code sent to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MobileBindActivityTest
{
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}]}";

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
    public void theCodeToTheNumberBindsIt() throws Exception
    {
        MobileBindActivity bind = Robolectric.buildActivity(MobileBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("123456789");
        // Asks for a code to the number. Stand.code then reads the code kept under +86123456789,
        // because no region is picked here and the default is expected to be +86.
        bind.findViewById(R.id.tv_phone_identify).performClick();
        ((EditText) bind.findViewById(R.id.edt_phone_identify)).setText(Stand.code(server, "+86123456789"));
        bind.findViewById(R.id.tv_bind).performClick();
        // The server and local state are read only after the screen has finished.
        Stand.awaitFinish(bind);

        JSONObject account = server.state().find("accounts", "user_id", "100001");
        assertEquals("123456789", account.getString("mobile"));
        // The region is stored apart from the number: 86 as an int, and the number without its
        // prefix.
        assertEquals(86, account.getIntValue("mobile_rg_code"));
        // The local record must follow the server, or screens that read UserModelDao would still
        // show no mobile.
        assertEquals("123456789", UserModelDao.getUserMobile());
    }
}
