/*
 * Checks the two-step change of a bound mobile for an account already bound to 123456789 in region
 * 60. The first screen, opened as if from the me page, sends a code to the current number; only an
 * accepted code leads to the next screen, which takes a new number and a code sent to it. In the
 * end the account must hold the new number and region 86, both on the server and locally.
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
 * Changing the bound mobile: a code to the bound number, then one to the new number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ModifyMobileActivityTest
{
    /**
     * Region 60 on the old number and 86 on the new one mean that the asserted 86 proves the
     * region was replaced rather than kept.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"mobile\":\"123456789\",\"mobile_rg_code\":60}],"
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

    @Test
    public void theCodesToBothNumbersChangeIt() throws Exception
    {
        // Built with the intent Stand.fromMe makes for the me page's modify-mobile entry.
        ModifyMobileActivity modify = Robolectric.buildActivity(ModifyMobileActivity.class,
                Stand.fromMe(R.string.main_entry_modify_mobile)).setup().get();
        // No number is typed on this screen: the code goes to the bound number, so it is read
        // under +60123456789, the stored region joined to the stored number.
        modify.findViewById(R.id.tv_phone_identify).performClick();
        ((EditText) modify.findViewById(R.id.edt_phone_identify)).setText(Stand.code(server, "+60123456789"));
        modify.findViewById(R.id.tv_modify).performClick();
        // Stand.next gives the screen the first step started, which follows only when the first
        // code is accepted.
        ModifyMobileNextActivity next = Stand.next(modify, ModifyMobileNextActivity.class);
        ((EditText) next.findViewById(R.id.edt_phone)).setText("987654321");
        // The new number is given no region, so its code is read under +86 followed by the number.
        next.findViewById(R.id.tv_phone_identify).performClick();
        ((EditText) next.findViewById(R.id.edt_phone_identify)).setText(Stand.code(server, "+86987654321"));
        next.findViewById(R.id.tv_sure).performClick();
        Stand.awaitFinish(next);

        JSONObject account = server.state().find("accounts", "user_id", "100001");
        assertEquals("987654321", account.getString("mobile"));
        // 86 here and not the seeded 60 shows the region followed the new number.
        assertEquals(86, account.getIntValue("mobile_rg_code"));
        assertEquals("987654321", UserModelDao.getUserMobile());
    }
}
