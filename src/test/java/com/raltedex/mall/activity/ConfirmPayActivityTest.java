/*
 * Robolectric tests that drive ConfirmPayActivity against a StubServer seeded from DATA, then read
 * the stub's order, balance and pay-order rows to see what a payment changed. setUp serves a fresh
 * copy of the data and logs in through the real login form before each test. Each test opens the
 * pay page for one order and waits for its asynchronous loads with MallOrderTestSupport.waitFor.
 * It then follows the payment by building each screen from the intent the previous one started,
 * and hands results back by hand where a screen was started for a result. The helpers choosingEzp
 * and confirm must run in that order, since confirm types into the password dialog that tapping
 * pay opens once EZP is chosen.
 */
package com.raltedex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evvinia.appayassistex.PayAssistActivity;
import com.nordetia.jubaosdk.cashier.CashierActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveLoginActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order: from the user's EZP the stand-in checks the pay password and the balance and
 * takes the payment; through the payment SDK or iPay88 nothing is paid, so the order stays unpaid
 * and no success page is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConfirmPayActivityTest {
    /**
     * Both seeded orders get this as add_time, so their placing time is the moment the class
     * loads, in the same yyyy-MM-dd HH:mm:ss form.
     */
    private static final String PLACED_NOW = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    /**
     * Seeded rows with single-quoted keys. The tests click the three payments by list position:
     * iPay88 at 1 and EZP at 2. At 0.50 RM per EZP, order 1 (24.80 RM) costs 24.80 / 0.50 = 49.60
     * EZP, which fits in the 60 balance and leaves 10.40. Order 2 (99.00 RM) needs 198 EZP and is
     * refused. The single payType 1 wap-card channel of app-1 is what sends the card payment to
     * the wap page.
     */
    private static final String DATA = "{'accounts':[{'user_id':'100001','email':'ann@example.com','password':'pw','mall_token':'t-ann',"
            + "'pay_password':'111111'}],"
            + "'regions':[{'rg_code':60,'name':'Malaysia','currency_name':'RM','ezp_rate':'0.50'}],"
            + "'coin_balances':[{'user_id':'100001','coin_type':'6','coin_name':'EZP','balance':'60'}],"
            + "'orders':[{'order_id':1,'user_id':'100001','pay_status':0,'add_time':'" + PLACED_NOW + "','order_amount':'24.80','currency_name':'RM','goods_name':'Tea',"
            + "'goods_list':[{'goods_name':'Tea','goods_price':'9.90','goods_num':2,'consumption_integral':'0'}]},"
            + "{'order_id':2,'user_id':'100001','pay_status':0,'add_time':'" + PLACED_NOW + "','order_amount':'99.00','currency_name':'RM','goods_name':'Pot'}],"
            + "'payments':[{'id':3,'name':'Card','mall_code':'JubaoPay','pay_sdk_type':'JubaoPay','appid':'app-1'},"
            + "{'id':4,'name':'iPay88','mall_code':'IPay88','pay_sdk_type':'IPay88_MYR','merchant_code':'M1','merchant_key':'k1'},"
            + "{'id':5,'name':'EZP','mall_code':'ezppay'}],"
            + "'pay_apps':[{'appid':'app-1','channels':[{'payType':1,'payChannel':'wap-card','channelType':4,'count':'1','time':'0','hideWebView':0}]}]}";

    /**
     * A new folder per test, so every test starts from the untouched DATA rows.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The stub reads its rows from the rule's folder, so changes a test makes to them are gone
        // by the next test.
        server = MallOrderTestSupport.serve(folder.getRoot(), DATA);
        // Logs in as the seeded account through the login screen's own fields and button, so the
        // pay page later calls the stub as that user.
        LiveLoginActivity login = Robolectric.buildActivity(LiveLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        // Takes the screen that the login opens, so that the next started screen a test reads
        // comes from the pay flow.
        MallOrderTestSupport.nextStarted();
    }

    @After
    public void tearDown() {
        // Stops the stub after each test so the next test's server starts on fresh data.
        server.stop();
    }

    @Test
    public void payingThroughThePaymentSdkLeavesTheOrderUnpaid() throws Exception {
        // No payment method is picked here; the next assertion shows that confirming by default
        // goes to the SDK cashier.
        Intent intent = new Intent(App.getApplication(), ConfirmPayActivity.class).putExtra(ConfirmPayActivity.ODERID, "1");
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        // The amount is order_amount followed by currency_name; seeing it means the order has
        // loaded before pay is tapped.
        MallOrderTestSupport.waitFor("the order's amount",
                () -> "24.80RM".equals(((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString()));

        pay.findViewById(R.id.pay_confirm_rl).performClick();
        Intent cashier = MallOrderTestSupport.nextStarted();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        // Creating the cashier is what makes it register its payment, which the stub stores as a
        // pay_orders row.
        Robolectric.buildActivity(CashierActivity.class, cashier).setup();
        // Waits for exactly one SDK pay order that carries a channelType, that is, one row made by
        // this single payment.
        MallOrderTestSupport.waitFor("the SDK's order", () -> {
            JSONArray orders = MallOrderTestSupport.list(server, "pay_orders");
            return orders.size() == 1 && orders.getJSONObject(0).containsKey("channelType");
        });
        // With the seeded wap-card channel, the cashier's next screen is the SDK's wap page.
        Intent wap = MallOrderTestSupport.nextStarted();
        assertEquals(com.nordetia.jubaosdk.wap.WapActivity.class.getName(), wap.getComponent().getClassName());
        com.nordetia.jubaosdk.wap.WapActivity page = Robolectric.buildActivity(com.nordetia.jubaosdk.wap.WapActivity.class, wap).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        // The payid the stub gave the pay order is the one the wap page must load.
        String payId = MallOrderTestSupport.list(server, "pay_orders").getJSONObject(0).getString("payid");
        // String.valueOf turns a not-yet-loaded (null) URL into "null", so the check simply fails
        // until the page loads.
        MallOrderTestSupport.waitFor("the pay page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("payid=" + payId));
        // Lets any work still queued after the page load run before the checks.
        MallOrderTestSupport.idle();

        // pay_status 0 means unpaid: loading the pay page paid nothing.
        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));
        assertFalse(pay.isFinishing());
        Intent next;
        // Drains every screen started since and fails if any of them is the success page.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(MallPaySuccessActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void iPay88ComesBackCancelledAndTheOrderStaysUnpaid() throws Exception {
        Intent intent = new Intent(App.getApplication(), ConfirmPayActivity.class).putExtra(ConfirmPayActivity.ODERID, "1");
        // The controller is kept so the pay page can be paused and resumed after iPay88 returns.
        org.robolectric.android.controller.ActivityController<ConfirmPayActivity> controller =
                Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup();
        ConfirmPayActivity pay = controller.get();
        android.widget.ListView methods = (android.widget.ListView) pay.findViewById(R.id.pay_money_lv);
        // Waits for all three payment methods before clicking, since index 1 only exists once the
        // list is filled.
        MallOrderTestSupport.waitFor("the payment methods", () -> methods.getAdapter().getCount() == 3);
        // Position 1 is iPay88 in the seeded payment order.
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);

        pay.findViewById(R.id.pay_confirm_rl).performClick();
        // A one-slot array, because the lambda below cannot assign a local variable.
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // Each poll takes one started-for-result entry off the pay page's queue; entries that are
        // not the iPay88 screen are dropped, and the wait ends at the first iPay88 one.
        MallOrderTestSupport.waitFor("iPay88", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
            if (next != null && com.dorbetor.IPayIHActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult started = found[0];
        com.dorbetor.IPayIHPayment payment = (com.dorbetor.IPayIHPayment) started.intent.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT");
        // The payment carries merchant code M1 from the iPay88 row, the account's email, the
        // order's RM currency and its goods name.
        assertEquals("SN1 M1 ann@example.com RM Tea", payment.getRefNo() + " " + payment.getMerchantCode() + " "
                + payment.getUserEmail() + " " + payment.getCurrency() + " " + payment.getProdDesc());
        // Runs the iPay88 screen until it finishes by itself, which the test name reads as a
        // cancel.
        com.dorbetor.IPayIHActivity ipay = Robolectric.buildActivity(com.dorbetor.IPayIHActivity.class, started.intent).setup().get();
        MallOrderTestSupport.waitFor("iPay88 to close", ipay::isFinishing);
        // Hands iPay88's result code and data back to the pay page as if it had returned.
        shadowOf(pay).receiveResult(started.intent, shadowOf(ipay).getResultCode(), shadowOf(ipay).getResultIntent());
        // Cycles the pay page through pause and resume, the way a real return from another screen
        // would; the wait below then lasts until the latest dialog is no longer showing.
        controller.pause().resume();
        MallOrderTestSupport.waitFor("the order's status", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // iPay88's helper keeps the reference number it last used in a static field, which must be
        // the one sent in the payment.
        assertEquals("SN1", com.raltedex.yours.Utils.Ipay88Util.Ipay88PayUtil.orderId);
        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));
        assertFalse(pay.isFinishing());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(MallPaySuccessActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /**
     * Opens the pay page of an order and chooses EZP.
     */
    private static ConfirmPayActivity choosingEzp(String orderId) throws Exception {
        Intent intent = new Intent(App.getApplication(), ConfirmPayActivity.class).putExtra(ConfirmPayActivity.ODERID, orderId);
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        android.widget.ListView methods = (android.widget.ListView) pay.findViewById(R.id.pay_money_lv);
        // Index 2 exists only after all three methods have loaded.
        MallOrderTestSupport.waitFor("the payment methods", () -> methods.getAdapter().getCount() == 3);
        // Position 2 is EZP; the item's position and id are both passed as 2.
        methods.performItemClick(methods.getAdapter().getView(2, null, methods), 2, 2);
        return pay;
    }

    /**
     * Taps pay and types the pay password on the dialog's keys (key 0 is "1", key 1 is "2").
     */
    private static void confirm(ConfirmPayActivity pay, int key) {
        // With EZP chosen, tapping pay opens the pay-password dialog whose keypad is read next.
        pay.findViewById(R.id.pay_confirm_rl).performClick();
        android.widget.GridView keys = (android.widget.GridView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gv_keybord);
        // Six taps of one key type a six-digit password: key 0 gives 111111, the seeded
        // pay_password, and key 1 gives 222222.
        for (int i = 0; i < 6; i++) {
            keys.getAdapter().getView(key, null, keys).findViewById(R.id.tv_number).performClick();
        }
    }

    @Test
    public void payingWithEzpTakesTheBalanceOnlyWithThePayPasswordAndEnoughEzp() throws Exception {
        // The right password on order 2: 99.00 RM at 0.50 needs 198 EZP against a balance of 60,
        // so the balance is what gets refused.
        confirm(choosingEzp("2"), 0);
        MallOrderTestSupport.waitFor("the refusal", () -> "Not enough EZP: the balance is 60.00".equals(ShadowToast.getTextOfLatestToast()));
        ConfirmPayActivity pay = choosingEzp("1");
        android.widget.ListView methods = (android.widget.ListView) pay.findViewById(R.id.pay_money_lv);
        // A fresh view of the EZP row, bound to order 1's figures.
        android.view.View ezp = methods.getAdapter().getView(2, null, methods);
        assertEquals(pay.getString(R.string.ep_home_ye) + "60.00", ((TextView) ezp.findViewById(R.id.confirm_balance_tv)).getText().toString());
        // 24.80 RM / 0.50 RM per EZP = 49.60 EZP.
        assertEquals("49.60" + pay.getString(R.string.ep_home_ezp), ((TextView) ezp.findViewById(R.id.pay_confirm_transfor_tv)).getText().toString());
        assertEquals("1 " + pay.getString(R.string.ep_home_ezp) + " = 0.50RM", ((TextView) ezp.findViewById(R.id.pay_confirm_huilv_tv)).getText().toString());
        // Key 1 types 222222, which does not match the seeded pay password.
        confirm(pay, 1);
        MallOrderTestSupport.waitFor("the refusal", () -> "Wrong payment password".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password left the order unpaid.
        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));

        // Key 0 types the seeded 111111, so this payment goes through.
        confirm(pay, 0);
        Intent success = MallOrderTestSupport.nextStarted();

        assertEquals(MallPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("WAITSEND", MallOrderTestSupport.find(server, "orders", "order_id", 1).getString("order_status"));
        // 60 − 49.60 = 10.40 EZP is what remains after the payment.
        assertEquals("10.40", MallOrderTestSupport.list(server, "coin_balances").getJSONObject(0).getString("balance"));
    }

    @Test
    public void thePlugInChannelRunsThroughTheApiCashierAndComesBackUnpaid() throws Exception {
        // the app's one channel is the bank-card channel that its own pay plug-in completes
        synchronized (server.state()) {
            // The single wap channel is replaced by a payType 0 channel with sdkUpstream 2; the
            // quotes are turned from single to double before parsing.
            server.state().find("pay_apps", "appid", "app-1").put("channels", com.alibaba.fastjson.JSON.parseArray(
                    "[{'payType':0,'sdkUpstream':2,'payChannel':'card-plugin','channelType':4,'count':'1','time':'0'}]".replace('\'', '"')));
        }
        Intent intent = new Intent(App.getApplication(), ConfirmPayActivity.class).putExtra(ConfirmPayActivity.ODERID, "1");
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        MallOrderTestSupport.waitFor("the order's amount",
                () -> "24.80RM".equals(((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString()));
        pay.findViewById(R.id.pay_confirm_rl).performClick();
        // The first cashier only chooses the route: once created, it starts an API cashier and
        // finishes itself, as the next asserts check.
        Intent legacy = MallOrderTestSupport.nextStarted();
        CashierActivity chooser = Robolectric.buildActivity(CashierActivity.class, legacy).setup().get();

        Intent api = MallOrderTestSupport.nextStarted();
        assertEquals(CashierActivity.class.getName(), api.getComponent().getClassName());
        assertTrue(api.getBooleanExtra("useApi", false));
        assertTrue(chooser.isFinishing());
        org.robolectric.android.controller.ActivityController<CashierActivity> controller = Robolectric.buildActivity(CashierActivity.class, api).setup();
        CashierActivity cashier = controller.get();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] plugin = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // the plug-in, past any other screen started meanwhile
        MallOrderTestSupport.waitFor("the pay plug-in", () -> (plugin[0] = shadowOf(cashier).getNextStartedActivityForResult()) != null
                && "intent.evvinia.appayassistex".equals(plugin[0].intent.getAction()));
        // The plug-in is started for a result with request code 1356, under which its result is
        // handed back below.
        assertEquals(1356, plugin[0].requestCode);

        // The plug-in screen gets a copy of the intent, so the entry's own intent stays as it was
        // for receiveResult.
        PayAssistActivity assistant = Robolectric.buildActivity(PayAssistActivity.class, new Intent(plugin[0].intent)).setup().get();
        // Backing out of the plug-in is the user leaving without paying.
        assistant.onBackPressed();
        shadowOf(cashier).receiveResult(plugin[0].intent, shadowOf(assistant).getResultCode(), shadowOf(assistant).getResultIntent());
        MallOrderTestSupport.idle();

        assertTrue(cashier.isFinishing());
        // channelType 4 is the seeded plug-in channel's value, so the pay order was made for that
        // channel.
        assertEquals(4, MallOrderTestSupport.list(server, "pay_orders").getJSONObject(0).getIntValue("channelType"));
        assertEquals(0, MallOrderTestSupport.find(server, "orders", "order_id", 1).getIntValue("pay_status"));
    }
}
