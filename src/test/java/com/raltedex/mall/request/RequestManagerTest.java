/*
 * Runs RequestManager.requestEmallApi against a local stub server fed by a JSON file of regions
 * and goods, and checks which callback each request reaches. Callbacks land on the Robolectric
 * main looper, so the tests keep idling it while they wait. Recorder captures the success, failure
 * or error outcome, and UnLoginSubscriber catches the event sent when the server rejects the
 * user's token. Each test gets a fresh data file and server, and tearDown stops whichever server
 * is still running.
 */
package com.raltedex.mall.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.event.EUnLogin;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
import com.raltedex.mall.model.BaseEmallModel;
import com.raltedex.mall.model.CartListModel;
import com.raltedex.mall.model.MallMainModel;
import com.raltedex.stub.StubServer;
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
public class RequestManagerTest {

    /**
     * Holds data.json for one test; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Records which outcome one mall request had.
     */
    private abstract static class Recorder<T extends BaseEmallModel> extends EmallRequestCallback<T> {
        /**
         * Each callback fills only its own field, but all three set done, which await polls.
         */
        T success;
        T failed;
        Throwable error;
        boolean done;

        @Override
        public void onSuccess(T response) {
            success = response;
            done = true;
        }

        @Override
        public void onFailed(T response) {
            // The base class's handling still runs before the response is recorded.
            super.onFailed(response);
            failed = response;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            // As in onFailed, the base handling runs first.
            super.onError(e);
            error = e;
            done = true;
        }
    }

    /**
     * Concrete subclasses fix the model type each request is decoded into.
     */
    private static class MainRecorder extends Recorder<MallMainModel> {
    }

    private static class CartRecorder extends Recorder<CartListModel> {
    }

    /**
     * Public, with an onEventMainThread method, so SDEventManager can deliver EUnLogin to it once
     * registered.
     */
    public static class UnLoginSubscriber {
        boolean heard;

        public void onEventMainThread(EUnLogin event) {
            heard = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Twelve goods in region 60, priced 1.00 to 12.00, all recommended and new, with only Good
        // 3 hot.
        StringBuilder goods = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            goods.append("{\"goods_id\":").append(i).append(",\"rg_code\":60,\"goods_name\":\"Good ").append(i)
                    .append("\",\"shop_price\":\"").append(i).append(".00\",\"is_recommend\":1,\"is_new\":1,\"is_hot\":")
                    .append(i == 3 ? 1 : 0).append("},");
        }
        // One good in region 86, also hot and recommended, which must not leak into region 60's
        // page.
        goods.append("{\"goods_id\":99,\"rg_code\":86,\"goods_name\":\"Elsewhere\",\"is_recommend\":1,\"is_hot\":1}");
        String json = "{\"regions\":[{\"rg_code\":60,\"name\":\"Malaysia\",\"currency_name\":\"RM\"},"
                + "{\"rg_code\":86,\"name\":\"China\",\"currency_name\":\"CNY\"}],"
                + "\"goods\":[" + goods + "]}";
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The server serves the file just written.
        server = StubServer.start(data);
    }

    @After
    public void tearDown() {
        // noServerCallsOnError stops the server itself and sets the field to null, so the guard
        // avoids a second stop.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Up to 1000 rounds of idling and a 10 ms sleep, about ten seconds, then fails with "no
     * answer" if no callback has run.
     */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        for (int i = 0; i < 1000 && !recorder.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", recorder.done);
    }

    /**
     * Module, controller and action choose the endpoint; rg_code picks the region,
     * recommend_page_num the page, and new_goods_size caps the new goods list at 6.
     */
    private static EmallRequestParams mainPage(int rgCode, int page) {
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("Index");
        params.setAction("index");
        params.put("rg_code", rgCode);
        params.put("recommend_page_num", page);
        params.put("new_goods_size", 6);
        return params;
    }

    @Test
    public void mainPageComesFromTheRegionsGoods() throws Exception {
        MainRecorder recorder = new MainRecorder();
        RequestManager.requestEmallApi(mainPage(60, 1), recorder);
        await(recorder);

        MallMainModel.MallMainDataModel data = recorder.success.getData();
        // Region 60's currency; Good 3 is its only hot good, six of its twelve new goods are
        // returned, and the first recommendation page holds 10 of 12, so a next page exists.
        assertEquals("RM", data.getCurrency_name());
        assertEquals("Good 3", data.getHot_goods().getGoods_name());
        assertEquals(6, data.getNew_goods_list().size());
        assertEquals(10, data.getRecommend_goods_list().size());
        assertEquals(1, data.getRecommend_has_next_page());

        MainRecorder second = new MainRecorder();
        RequestManager.requestEmallApi(mainPage(60, 2), second);
        await(second);
        // Page 2 holds the remaining 12 − 10 = 2 and reports no further page.
        assertEquals(2, second.success.getData().getRecommend_goods_list().size());
        assertEquals(0, second.success.getData().getRecommend_has_next_page());
    }

    @Test
    public void status0GoesToOnFailedWithTheServersMessage() throws Exception {
        MainRecorder recorder = new MainRecorder();
        // Region 1 is not in the data, so the server answers with status 0 and the message
        // asserted below.
        RequestManager.requestEmallApi(mainPage(1, 1), recorder);
        await(recorder);

        assertNull(recorder.success);
        assertEquals("No such region", recorder.failed.getMsg());
    }

    @Test
    public void statusMinus1LogsTheUserOut() throws Exception {
        // A stored user whose mall token the server does not know, so the cart request comes back
        // with status −1.
        UserModel user = new UserModel();
        user.setUser_id("100001");
        user.setMall_token("unknown-token");
        UserModelDao.insertOrUpdate(user);
        UnLoginSubscriber subscriber = new UnLoginSubscriber();
        SDEventManager.register(subscriber);

        CartRecorder recorder = new CartRecorder();
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("cart");
        params.setAction("index");
        params.put("type", 1);
        RequestManager.requestEmallApi(params, recorder);
        // Waits on the subscriber rather than the recorder, because status −1 reaches neither
        // onSuccess nor onFailed; 300 rounds give about three seconds.
        for (int i = 0; i < 300 && !subscriber.heard; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Unregistered before the assertions so a failing assert does not leave the subscriber on
        // the bus.
        SDEventManager.unregister(subscriber);

        assertTrue(subscriber.heard);
        assertNull(recorder.success);
        assertNull(recorder.failed);
        // Logging out also removes the stored user.
        assertNull(UserModelDao.query());
    }

    @Test
    public void noServerCallsOnError() throws Exception {
        // With nothing listening the connection fails, which must reach onError.
        server.stop();
        server = null;
        MainRecorder recorder = new MainRecorder();
        RequestManager.requestEmallApi(mainPage(60, 1), recorder);
        await(recorder);

        assertNull(recorder.success);
        assertNotNull(recorder.error);
    }
}
