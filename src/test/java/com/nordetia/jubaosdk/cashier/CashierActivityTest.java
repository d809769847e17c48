/*
 * Drives the payment SDK from PayManager.pay through the cashier screen, against a stub server
 * loaded with two channels for app-1. The cashier's intent is taken from the calling activity, and
 * the test waits until the server's answer has filled the channel grid. It then taps the second
 * channel and checks three things: the pay page activity started, the server's record of pay-7
 * holds that channel's type, and the listener never reported success.
 */
package com.nordetia.jubaosdk.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nordetia.jubaosdk.common.PayManager;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.wap.WapActivity;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The payment SDK's cashier lists an order's channels when there are several; the channel
 * tapped opens its pay page, and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {
    /**
     * Channels in list order: wap-wechat with channelType 1 at position 0, and wap-card with
     * channelType 4 at position 1, the one tapped below.
     */
    private static final String DATA = "{\"pay_apps\":[{\"appid\":\"app-1\",\"channels\":["
            + "{\"payType\":1,\"payChannel\":\"wap-wechat\",\"channelType\":1,\"count\":\"1\",\"time\":\"0\",\"hideWebView\":0},"
            + "{\"payType\":1,\"payChannel\":\"wap-card\",\"channelType\":4,\"count\":\"1\",\"time\":\"0\",\"hideWebView\":0}]}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        // The server reads its starting state from this file, so the JSON is written before start;
        // each test starts a new server from its own copy.
        server = StubServer.start(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks the condition up to 250 times, running main-looper tasks and sleeping 20 ms between
     * checks, about five seconds in all. It returns quietly when time runs out, leaving the
     * assertions that follow to fail.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theChosenOfSeveralChannelsOpensItsPayPageAndNothingIsPaid() throws Exception {
        final boolean[] paid = new boolean[1];
        PayOrder order = new PayOrder();
        order.setAppId("app-1");
        order.setPayId("pay-7");
        order.setAmount("3.00");
        order.setGoodsName("Tea");
        order.setPlayerId("100001");
        Robolectric.setupActivity(android.app.Activity.class);
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        PayManager.getInstance().pay(caller, order, new OnPayResultListener() {
            @Override
            public void onSuccess(Integer resultCode, String message, String data) {
                paid[0] = true;
            }

            @Override
            public void onFailed(Integer resultCode, String message, String data) {
            }
        });
        // pay starts the cashier from the caller, so the caller's shadow holds the intent that the
        // cashier is then built from.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        GridView channels = (GridView) cashier.findViewById(R.id.pay_method_adapter);
        // The grid's adapter appears only after the channel list has come back from the stub
        // server, so the test polls for it rather than asserting at once.
        waitFor(() -> channels.getAdapter() != null);

        assertEquals(2, channels.getAdapter().getCount());
        // Row 0 is wap-wechat, which the cashier is expected to label "WeChat Pay".
        assertEquals("WeChat Pay", ((TextView) channels.getAdapter().getView(0, null, channels).findViewById(R.id.tv_pay_channel)).getText().toString());
        // Tapping position 1 with id 1 chooses wap-card.
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the started intent; a one-element array is used
        // because a lambda may only capture effectively final locals.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals(WapActivity.class.getName(), next[0].getComponent().getClassName());
        synchronized (server.state()) {
            // A channelType of 4 on pay-7 shows the server was told the tapped channel, wap-card,
            // and not the first one listed.
            JSONObject payOrder = server.state().find("pay_orders", "payid", "pay-7");
            assertEquals(4, payOrder.getIntValue("channelType"));
        }
        assertFalse(paid[0]);
    }
}
