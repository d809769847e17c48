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
 * Store points: the list leads to a store's points and to the pay code, which is renewed every minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MerchantIntegralActivityTest
{
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\"}],"
            + "\"merchants\":[{\"merchant_id\":\"31\",\"name\":\"Tea House\"}],"
            + "\"merchant_balances\":[{\"user_id\":\"100001\",\"merchant_id\":\"31\",\"balance\":\"80\",\"total_recharge\":\"100\",\"integral_name\":\"TeaPts\"}]}";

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
    public void aStoresPointsLeadToAPayCodeRenewedEachMinute() throws Exception
    {
        MerchantIntegralActivity list = Robolectric.buildActivity(MerchantIntegralActivity.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.lv_content);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
            }
        });
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        MerIntegralDetailActivity detail = Robolectric.buildActivity(MerIntegralDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.tv_pay).performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("31", payIntent.getStringExtra("merchant_id"));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        final ImageView qr = (ImageView) pay.findViewById(R.id.iv_two_code);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return qr.getDrawable() != null;
            }
        });
        final Bitmap first = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return server.state().list("pay_numbers").size() == 2 && ((BitmapDrawable) qr.getDrawable()).getBitmap() != first;
            }
        });
        assertFalse(first.sameAs(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }
}
