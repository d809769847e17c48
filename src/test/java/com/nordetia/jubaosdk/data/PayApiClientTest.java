/*
 * Exercises PayApiClient.queryAvailableChannels and WapPresenter's order polling against a stub
 * server started from a JSON file for each test. Each call answers through a callback. Recorder
 * keeps whichever of success, failure or error arrived and sets done, and await runs the main
 * looper until done is set. In the polling test the recorder is reached only through the listener
 * given to PayManager.pay, so the poll's verdict has to come back by way of that listener.
 */
package com.nordetia.jubaosdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.nordetia.jubaosdk.base.ApiCallback;
import com.nordetia.jubaosdk.common.PayManager;
import com.nordetia.jubaosdk.data.bean.AvailableChannelRequest;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.wap.WapPresenter;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayApiClientTest {

    /**
     * app-1 has two channels: wap-card, then wap-game with channelType 3 and hideWebView 1. The
     * single order, pay-7, carries only appid, payid and amount, with no field marking it paid.
     */
    private static final String DATA = "{"
            + "\"pay_apps\":[{\"appid\":\"app-1\",\"channels\":["
            + "{\"payType\":1,\"payChannel\":\"wap-card\",\"channelType\":4,\"count\":\"2\",\"time\":\"0\",\"hideWebView\":0},"
            + "{\"payType\":1,\"payChannel\":\"wap-game\",\"channelType\":3,\"count\":\"2\",\"time\":\"0\",\"hideWebView\":1}]}],"
            + "\"pay_orders\":[{\"appid\":\"app-1\",\"payid\":\"pay-7\",\"amount\":\"3.00\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records what one ApiCallback heard.
     */
    private static class Recorder<T> extends ApiCallback<T> {
        /**
         * Each callback stores its argument and sets done; the fields start as null, so a test can
         * tell which of the three was called by which one is set.
         */
        T data;
        String failure;
        Throwable error;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            done = true;
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(data);
    }

    @After
    public void tearDown() {
        // server is null when a test has already stopped it, as noServerIsAnError does, so it is
        // not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Up to 1000 rounds of running main-looper tasks and sleeping 10 ms, about ten seconds, then
     * fails with "no answer" if no callback arrived.
     */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        for (int i = 0; i < 1000 && !recorder.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", recorder.done);
    }

    /**
     * Only the app id varies between tests; payId pay-9 and amount 12.50 are fixed, and pay-9 is
     * not among the stub's orders.
     */
    private static AvailableChannelRequest request(String appId) {
        AvailableChannelRequest request = new AvailableChannelRequest();
        request.setAppId(appId);
        request.setPayId("pay-9");
        request.setAmount("12.50");
        return request;
    }

    @Test
    public void queryAvailableChannelsListsTheAppsChannels() throws Exception {
        Recorder<List<AvailableChannelResponse.SDKChannel>> recorder = new Recorder<>();
        new PayApiClient().queryAvailableChannels(context, request("app-1"), recorder);
        await(recorder);

        // The list keeps the stub's order: position 0 is wap-card, and position 1 carries
        // wap-game's channelType 3 and hideWebView 1.
        assertEquals(2, recorder.data.size());
        assertEquals("wap-card", recorder.data.get(0).getPayChannel());
        assertEquals(3, recorder.data.get(1).getChannelType());
        assertEquals(1, recorder.data.get(1).getHideWebView());
    }

    @Test
    public void unknownAppIsAFailureWithTheServersMessage() throws Exception {
        Recorder<List<AvailableChannelResponse.SDKChannel>> recorder = new Recorder<>();
        // app-x is not in pay_apps; the test expects onFailure with the server's text, not
        // onSuccess or onError.
        new PayApiClient().queryAvailableChannels(context, request("app-x"), recorder);
        await(recorder);

        assertNull(recorder.data);
        assertEquals("Unknown app", recorder.failure);
    }

    @Test
    public void noServerIsAnError() throws Exception {
        // The server is stopped before the call, so the request has nothing to connect to; setting
        // the field to null keeps tearDown from stopping it again. The test expects onError here,
        // not onFailure.
        server.stop();
        server = null;
        Recorder<List<AvailableChannelResponse.SDKChannel>> recorder = new Recorder<>();
        new PayApiClient().queryAvailableChannels(context, request("app-1"), recorder);
        await(recorder);

        assertNull(recorder.data);
        assertTrue(recorder.error != null);
    }

    @Test
    public void pollingAnUnpaidOrderReportsItUnpaid() throws Exception {
        PayOrder order = new PayOrder();
        order.setAppId("app-1");
        order.setPayId("pay-7");
        // A String recorder lets the pay listener's outcome be awaited like an API callback:
        // onSuccess keeps data, and onFailed joins message and data with a space.
        final Recorder<String> result = new Recorder<>();
        PayManager.getInstance().pay(Robolectric.buildActivity(Activity.class).setup().get(), order,
                new OnPayResultListener() {
                    @Override
                    public void onSuccess(Integer resultCode, String message, String data) {
                        result.onSuccess(data);
                    }

                    @Override
                    public void onFailed(Integer resultCode, String message, String data) {
                        // For example, message "Not paid" and data "pay-7" give "Not paid pay-7",
                        // the value asserted below.
                        result.onFailure(message + " " + data);
                    }
                });
        AvailableChannelResponse.SDKChannel channel = new AvailableChannelResponse.SDKChannel();
        // count and time are set as the stub's channels give them, "2" and "0".
        channel.setCount("2");
        channel.setTime("0");
        // The presenter is built with null and asked to poll pay-7 on this channel; its result is
        // expected through the listener given to pay above.
        new WapPresenter(null).pollOrderStatus(context, order, channel);
        await(result);

        assertNull(result.data);
        assertEquals("Not paid pay-7", result.failure);
    }
}
