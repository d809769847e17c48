package com.raltedex.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.raltedex.hybrid.activity.InitActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
import com.raltedex.pptoken.Util.UserManage;
import com.raltedex.stub.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launcher, log-in and the main screen's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStartTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), ("{\"accounts\":[{\"user_id\":\"7\",\"email\":\"ann@example.com\",\"password\":\"pw\","
                + "\"nick_name\":\"Ann\",\"mall_token\":\"t7\",\"is_lack\":0},"
                + "{\"user_id\":\"8\",\"email\":\"bo@example.com\",\"password\":\"pw\"},{\"user_id\":\"9\",\"email\":\"bo@example.com\",\"password\":\"pw\"},"
                + "{\"user_id\":\"5\",\"email\":\"cy@example.com\",\"password\":\"pw\",\"is_lack\":1}],\"init\":{\"privacy_title\":\"Privacy\"}}").getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(data);
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private static Intent waitForStart()
    {
        for (int i = 0; i < 250; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null)
            {
                return next;
            }
            try
            {
                Thread.sleep(20);
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    @Test
    public void launcherOpensLoginWithoutUserAndMainWithOne()
    {
        Activity first = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals(LiveLoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(first.isFinishing());

        UserModel user = new UserModel();
        user.setUser_id("7");
        UserModelDao.insertOrUpdate(user);
        Robolectric.buildActivity(InitActivity.class).setup();
        assertEquals(LiveMainActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    private LiveLoginActivity login(String email, String pwd)
    {
        LiveLoginActivity activity = Robolectric.buildActivity(LiveLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void goodPasswordStoresTheUserAndRestartsIntoMain()
    {
        LiveLoginActivity activity = login("ann@example.com", "pw");
        Intent next = waitForStart();
        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", UserModelDao.query().getUser_id());
        assertEquals(7, UserManage.getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays()
    {
        LiveLoginActivity activity = login("ann@example.com", "nope");
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++)
        {
            waitForStart();
        }
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(UserModelDao.query());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anEmailOfSeveralAccountsLetsTheUserChooseOne()
    {
        login("bo@example.com", "pw");
        Intent next = waitForStart();
        assertEquals(ChooseLoginTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra(ChooseLoginTypeActivity.FROMTYPE));
        assertEquals("bo@example.com", next.getStringExtra("email"));
        assertNull(UserModelDao.query());
    }

    @Test
    public void anAccountLackingDetailsIsKeptOnlyAfterTheUpdateScreen()
    {
        login("cy@example.com", "pw");
        Intent next = waitForStart();
        assertEquals(LiveDoUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UserModelDao.query());

        LiveDoUpdateActivity update = Robolectric.buildActivity(LiveDoUpdateActivity.class, next).setup().get();
        update.findViewById(R.id.btn_confirm).performClick();
        assertEquals("5", UserModelDao.query().getUser_id());
        assertEquals(InitActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void everyMainEntryIsARegisteredActivity() throws Exception
    {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (LiveMainActivity.Entry entry : LiveMainActivity.ENTRIES)
        {
            pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), entry.screen), 0);
        }
        assertEquals(InitActivity.class.getName(), pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent().getClassName());
    }
}
