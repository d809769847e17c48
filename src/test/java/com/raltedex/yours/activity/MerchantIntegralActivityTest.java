/*
 * Drives the store-points screens against a stub server seeded with one account, one store balance
 * and three bills, two of which belong to store 31. Each test logs in first, opens the list
 * through openStore and follows the recorded intents screen by screen, building each next activity
 * from the intent the one before it started. The first test checks the store's total top-up and
 * the newest bill's detail. The second checks that the pay screen gets the store id and that its
 * code image is replaced after the main looper is moved past a minute.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.stub.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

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
 * Store points: the list leads to a store's points, its bills and the pay code, which is renewed every minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MerchantIntegralActivityTest
{
    /**
     * The third bill belongs to store 32, so the store-31 screens must leave it out: the expected
     * total top-up of 100 matches store 31's single +100 bill, while adding store 32's +50 would
     * give 150. The current balance of 80 is not the figure checked.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"merchants\":[{\"merchant_id\":\"31\",\"name\":\"Tea House\"}],"
            + "\"merchant_balances\":[{\"user_id\":\"100001\",\"merchant_id\":\"31\",\"balance\":\"80\",\"integral_name\":\"TeaPts\"}],"
            + "\"merchant_bills\":[{\"user_id\":\"100001\",\"merchant_id\":\"31\",\"id\":\"1\",\"type\":\"Top-up\",\"amount\":\"+100\",\"balance\":\"100\"},"
            + "{\"user_id\":\"100001\",\"merchant_id\":\"31\",\"id\":\"2\",\"type\":\"Payment\",\"amount\":\"-20\",\"balance\":\"80\"},"
            + "{\"user_id\":\"100001\",\"merchant_id\":\"32\",\"id\":\"3\",\"type\":\"Top-up\",\"amount\":\"+50\",\"balance\":\"50\"}]}";

    /**
     * A new directory for each test, handed to Stand.start together with the seed, so no test sees
     * data written by another.
     */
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
        // Stops the server started in setUp, so the next test starts again from the seed.
        server.stop();
    }

    /**
     * Opens the store points list and the first store's points.
     */
    private MerIntegralDetailActivity openStore() throws Exception
    {
        // setup() drives create, start and resume, so the list may start loading before the wait
        // below.
        MerchantIntegralActivity list = Robolectric.buildActivity(MerchantIntegralActivity.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.lv_content);
        // The adapter fills asynchronously, so the test polls until it exists and holds exactly
        // the one seeded store before touching row 0.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
            }
        });
        // Building row 0 and clicking it starts the detail screen; Robolectric records the intent
        // instead of launching the activity.
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // Replaying the recorded intent gives the detail screen whatever extras the list row put
        // in it.
        return Robolectric.buildActivity(MerIntegralDetailActivity.class, detailIntent).setup().get();
    }

    @Test
    public void theStoresBillsGiveItsTotalTopUpAndOpenTheirDetail() throws Exception
    {
        MerIntegralDetailActivity detail = openStore();
        // The label string is joined to the amount and the integral name with no separator: the
        // label, then 100, then TeaPts.
        assertEquals(detail.getString(R.string.merchant_ljcz) + "100TeaPts", ((TextView) detail.findViewById(R.id.tv_total_recharge)).getText().toString());

        detail.findViewById(R.id.tv_bill).performClick();
        MerBillParticularsActivity bills = Robolectric.buildActivity(MerBillParticularsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        final ListView lv = (ListView) bills.findViewById(R.id.lv_content);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Two rows means bills 1 and 2 of store 31; a third row would mean store 32's bill
                // leaked in.
                return lv.getAdapter() != null && lv.getAdapter().getCount() == 2;
            }
        });
        // newest first
        lv.getAdapter().getView(0, null, lv).performClick();
        final MerBillDetailActivity bill = Robolectric.buildActivity(MerBillDetailActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        // The expected text is the app's bill-amount format filled with -20, the Payment bill with
        // id 2, which must be row 0 because the newest bill comes first.
        final String amount = bill.getString(R.string.base_utils_bill_amount, "-20");
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // contentEquals compares against the CharSequence directly, so the wait simply
                // keeps polling until the detail request has filled the view.
                return amount.contentEquals(((TextView) bill.findViewById(R.id.tv_mer_bill_amount)).getText());
            }
        });
    }

    @Test
    public void aStoresPointsLeadToAPayCodeRenewedEachMinute() throws Exception
    {
        MerIntegralDetailActivity detail = openStore();
        detail.findViewById(R.id.tv_pay).performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        // The pay screen learns which store it is for through the merchant_id extra; 31 is the
        // only store in the seed.
        assertEquals("31", payIntent.getStringExtra("merchant_id"));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        final ImageView qr = (ImageView) pay.findViewById(R.id.iv_two_code);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The code image appears only after the server answers, so the test waits for any
                // drawable at all.
                return qr.getDrawable() != null;
            }
        });
        // Keeps the first bitmap so it can be compared by reference and by pixels once the code
        // has been renewed.
        final Bitmap first = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        // Moving the main looper's clock 61 seconds forward runs whatever was posted up to one
        // minute ahead, which is expected to ask for a new pay number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Two pay_numbers entries mean the server was asked twice; the reference check
                // waits until the view holds a different bitmap object.
                return server.state().list("pay_numbers").size() == 2 && ((BitmapDrawable) qr.getDrawable()).getBitmap() != first;
            }
        });
        // A new object alone proves little, so sameAs compares size and pixels to show that the
        // renewed code actually differs.
        assertFalse(first.sameAs(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }
}
