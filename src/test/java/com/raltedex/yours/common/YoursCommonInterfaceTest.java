/*
 * Drives YoursCommonInterface's email login and bill list requests against a StubServer that
 * serves the accounts and bills in DATA, under Robolectric with App as the application. Each
 * request reports through a Recorder, and await pumps the main looper until that recorder's
 * onFinish runs. The tests cover a good login followed by a bill list, a wrong password, a bill
 * list with no logged-in session, and a stopped server.
 */
package com.raltedex.yours.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.event.EUnLogin;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.activity.LiveLoginActivity;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.stub.StubServer;
import com.raltedex.yours.model.PointListModel;
import com.sunday.eventbus.SDEventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class YoursCommonInterfaceTest
{
    /**
     * Fixture read by the stub server: two accounts, and three bills of which only id 7 belongs to
     * user 100001 with coin PPT, so that user's PPT bill list holds one entry of amount 25.
     */
    private static final String DATA = "{\"accounts\":["
            + "{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw-ann\",\"nick_name\":\"Ann\",\"mall_token\":\"t-ann\",\"is_lack\":0},"
            + "{\"user_id\":\"100002\",\"email\":\"bo@example.com\",\"password\":\"pw-bo\",\"nick_name\":\"Bo\"}],"
            + "\"bills\":["
            + "{\"user_id\":\"100001\",\"coin_name\":\"PPT\",\"platform\":\"1\",\"id\":\"7\",\"amount\":\"25\"},"
            + "{\"user_id\":\"100001\",\"coin_name\":\"EZP\",\"platform\":\"1\",\"id\":\"8\",\"amount\":\"3\"},"
            + "{\"user_id\":\"100002\",\"coin_name\":\"PPT\",\"platform\":\"1\",\"id\":\"9\",\"amount\":\"4\"}]}";

    /**
     * Gives each test a fresh folder for data.json, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Records which steps of one request ran.
     */
    private static class Recorder<T> extends AppRequestCallback<T>
    {
        /**
         * Set by the callbacks below; model stays null unless onSuccess ran, which
         * noServerCallsOnError checks.
         */
        T model;
        boolean success;
        boolean error;
        /**
         * await polls this flag, so a test can go on only once its request reaches onFinish.
         */
        boolean finished;

        @Override
        protected void onSuccess(SDResponse resp)
        {
            // actModel is the parsed answer held by AppRequestCallback; copying it keeps it for
            // the asserts after the request.
            model = actModel;
            success = true;
        }

        @Override
        protected void onError(SDResponse resp)
        {
            // Keeps the base class's error handling before recording the failure.
            super.onError(resp);
            error = true;
        }

        @Override
        protected void onFinish(SDResponse resp)
        {
            finished = true;
        }
    }

    private static class LoginRecorder extends Recorder<App_do_loginActModel>
    {
    }

    private static class BillRecorder extends Recorder<PointListModel>
    {
    }

    /**
     * Listens for EUnLogin through SDEventManager; heard tells statusMinus1LogsTheUserOut that the
     * event was posted.
     */
    public static class UnLoginSubscriber
    {
        boolean heard;

        public void onEventMainThread(EUnLogin event)
        {
            heard = true;
        }
    }

    @Before
    public void setUp() throws Exception
    {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(data);
    }

    @After
    public void tearDown()
    {
        // noServerCallsOnError stops the server itself and clears the field, so it is not stopped
        // twice.
        if (server != null)
        {
            server.stop();
        }
    }

    private static void await(Recorder<?> recorder) throws InterruptedException
    {
        // At most 1000 rounds of idling and sleeping 10 ms, about ten seconds, so a request that
        // never finishes fails with "no answer" instead of hanging.
        for (int i = 0; i < 1000 && !recorder.finished; i++)
        {
            // Runs the callbacks posted to the main looper; without it onFinish would not run
            // while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", recorder.finished);
    }

    @Test
    public void emailLoginGetsTheUserAndItsSessionServesTheBillList() throws Exception
    {
        LoginRecorder login = new LoginRecorder();
        YoursCommonInterface.requestEmailLogin("ann@example.com", "pw-ann", "0", login);
        await(login);

        // Status 1 is a good login; the user id and mall token come from the first account in
        // DATA.
        assertEquals(1, login.model.getStatus());
        assertEquals("100001", login.model.getUser_info().getUser_id());
        assertEquals("t-ann", login.model.getUser_info().getMall_token());

        BillRecorder bills = new BillRecorder();
        YoursCommonInterface.requestBillList("100001", 1, "PPT", 1, bills);
        await(bills);

        // This answer depends on the login above, since without a session the bill list answers
        // -1.
        assertTrue(bills.model.isOk());
        assertEquals(1, bills.model.getBill_list().size());
        assertEquals("25", bills.model.getBill_list().get(0).getAmount());
        assertEquals(0, bills.model.getHas_next());
    }

    @Test
    public void wrongPasswordIsStatus0WithTheServersError() throws Exception
    {
        LoginRecorder login = new LoginRecorder();
        YoursCommonInterface.requestEmailLogin("ann@example.com", "nope", "0", login);
        await(login);

        // A refused login still comes back through onSuccess; only the model's status and error
        // show it failed.
        assertTrue(login.success);
        assertFalse(login.model.isOk());
        assertEquals("Wrong account or password", login.model.getError());
        assertNull(login.model.getUser_info());
    }

    @Test
    public void statusMinus1LogsTheUserOut() throws Exception
    {
        UserModel user = new UserModel();
        user.setUser_id("100001");
        UserModelDao.insertOrUpdate(user);
        UnLoginSubscriber subscriber = new UnLoginSubscriber();
        // Registered on the shared event manager and unregistered before the asserts, so it does
        // not stay on for later tests.
        SDEventManager.register(subscriber);

        // No login in this server's sessions: the bill list answers -1.
        BillRecorder bills = new BillRecorder();
        YoursCommonInterface.requestBillList("100001", 1, "PPT", 1, bills);
        await(bills);
        SDEventManager.unregister(subscriber);

        // Status -1 skips onSuccess; the test expects the EUnLogin event, the stored user removed
        // and the login screen started instead.
        assertFalse(bills.success);
        assertTrue(subscriber.heard);
        assertNull(UserModelDao.query());
        Intent next = shadowOf(App.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LiveLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noServerCallsOnError() throws Exception
    {
        // With the server stopped the request cannot connect; the test expects onError, and still
        // onFinish so that await returns.
        server.stop();
        server = null;
        LoginRecorder login = new LoginRecorder();
        YoursCommonInterface.requestEmailLogin("ann@example.com", "pw-ann", "0", login);
        await(login);

        assertTrue(login.error);
        assertFalse(login.success);
        assertNull(login.model);
    }
}
