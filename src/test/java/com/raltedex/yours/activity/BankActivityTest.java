/*
 * Drives binding and unbinding a bank card through the bank card screen and the bind screen it
 * starts. The stub server holds one account with pay password 123456 and one region, code 60.
 * Before each test the stub starts on data in a fresh temporary folder and the account logs in;
 * after each test the stub is stopped. fillCard is shared by the binding tests and stops at the
 * pay password dialog, so each test types its own password and checks the outcome.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Binding a bank card from the bank card screen: the bound card then shows there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BankActivityTest
{
    /**
     * No banks are seeded, so the bank screen opens with no card bound.
     */
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"pay_password\":\"123456\",\"is_set_pay_password\":1}],"
            + "\"regions\":[{\"rg_code\":60,\"name\":\"Malaysia\"}]}";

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

    /**
     * Waits for the unbound layout, so the screen has found no card. It then takes the intent that
     * the bind tap started and builds the bind screen from it by hand, because Robolectric records
     * the start without launching the activity.
     */
    private BindBankActivity fillCard(final BankActivity bank) throws Exception
    {
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bank.findViewById(R.id.ly_unbind_bank).getVisibility() == View.VISIBLE;
            }
        });
        bank.findViewById(R.id.tv_bind_bank).performClick();
        Intent next = shadowOf(bank).getNextStartedActivity();
        assertNotNull(next);
        final BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, next).setup().get();
        // Next is tapped only once it is enabled and the country spinner has at least one entry,
        // region 60 being the only one seeded.
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bind.findViewById(R.id.tv_next).isEnabled()
                        && ((Spinner) bind.findViewById(R.id.tv_country)).getAdapter().getCount() > 0;
            }
        });
        bind.findViewById(R.id.tv_next).performClick();
        ((EditText) bind.findViewById(R.id.edt_bank_name)).setText("Maybank");
        ((EditText) bind.findViewById(R.id.edt_user_name)).setText("Ann Lee");
        ((EditText) bind.findViewById(R.id.edt_user_account)).setText("5140112233445566");
        // Tapping bind is expected to open the pay password dialog, which the callers then pick up
        // as the latest dialog.
        bind.findViewById(R.id.tv_bind_bank).performClick();
        return bind;
    }

    @Test
    public void aBoundCardShowsInTheBankScreen() throws Exception
    {
        // The controller is kept so that the same bank screen can be paused and resumed after
        // binding.
        ActivityController<BankActivity> controller = Robolectric.buildActivity(BankActivity.class).setup();
        final BindBankActivity bind = fillCard(controller.get());
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "123456");
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bind.isFinishing();
            }
        });

        // Pausing and resuming act as a return from the bind screen, and the wait below expects
        // the bound card to show afterwards.
        controller.pause().resume();
        final BankActivity bank = controller.get();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bank.findViewById(R.id.ly_bind_bank).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Maybank", ((TextView) bank.findViewById(R.id.tv_bank_name)).getText().toString());
        // Only the last four digits of 5140112233445566 are expected in clear.
        assertEquals("**** **** **** **** 5566", ((TextView) bank.findViewById(R.id.tv_bank_count)).getText().toString());
        // bank_rg_code 60 matches the single seeded region.
        assertEquals(60, server.state().find("banks", "user_id", "100001").getIntValue("bank_rg_code"));
    }

    @Test
    public void aWrongPayPasswordBindsNothing() throws Exception
    {
        BindBankActivity bind = fillCard(Robolectric.buildActivity(BankActivity.class).setup().get());
        // 654321 differs from the seeded 123456, so the server must refuse, the bind screen must
        // stay open and no bank may be stored.
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "654321");
        Stand.awaitToast("Wrong payment password");

        assertFalse(bind.isFinishing());
        assertTrue(server.state().list("banks").isEmpty());
    }

    @Test
    public void unbindingWithThePayPasswordShowsNoCard() throws Exception
    {
        // A card is put straight into the server's state before the screen opens, so the screen
        // starts in the bound layout.
        server.state().list("banks").add(com.alibaba.fastjson.JSON.parseObject("{\"user_id\":\"100001\",\"bank_rg_code\":60,"
                + "\"bank_name\":\"Maybank\",\"bank_account\":\"5140112233445566\",\"bank_realname\":\"Ann Lee\"}"));
        final BankActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bank.findViewById(R.id.ly_bind_bank).getVisibility() == View.VISIBLE;
            }
        });
        bank.findViewById(R.id.tv_unbind).performClick();
        Stand.typeOnKeypad(ShadowDialog.getLatestDialog(), "123456");
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return bank.findViewById(R.id.ly_unbind_bank).getVisibility() == View.VISIBLE;
            }
        });

        assertTrue(server.state().list("banks").isEmpty());
        // Unbinding is expected to remove the card record and set is_bind_bank on the account to
        // 0.
        assertEquals(0, server.state().find("accounts", "user_id", "100001").getIntValue("is_bind_bank"));
    }
}
