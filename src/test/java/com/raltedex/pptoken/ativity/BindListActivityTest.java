/*
 * Walks the binding of a PlusLive or WBC account to a signed-in wallet user through the real
 * activities, backed by a stub server seeded with DATA. BindListActivity opens the bind screen,
 * which checks the account credentials and then asks for the wallet PIN in a dialog. On success
 * the bind screen finishes, and a pause and resume of the list shows the bound account. The
 * failure tests check the server's state to confirm that nothing was bound.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindListActivityTest {

    /**
     * One wallet user with PIN 654321, plus one PlusLive account and one WBC account, each with
     * its own password.
     */
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"4\",\"password\":\"654321\"}],"
            + "\"accounts\":[{\"user_id\":\"1001\",\"email\":\"wally@example.com\",\"password\":\"pw1\",\"nick_name\":\"Wally\"}],"
            + "\"wbc_accounts\":[{\"wbc_id\":\"wally@wbc.example\",\"password\":\"wbcpw\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Serves DATA through the stub server; login is given the uid and user_type of the only
        // wallet user.
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindingPlusliveAddsItToTheList() throws Exception {
        ActivityController<BindListActivity> controller = Robolectric.buildActivity(BindListActivity.class).setup();
        final BindListActivity list = controller.get();
        // GONE means no PlusLive account is bound yet, and it also shows that the list has loaded.
        assertTrue(WalletStand.waitFor(() -> list.findViewById(R.id.pluslive_tv).getVisibility() == View.GONE));
        list.findViewById(R.id.bind_pluslive_tv).performClick();
        // The bind button must start BindPlusliveActivity.
        Intent next = WalletStand.nextStarted(list);
        assertEquals(BindPlusliveActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent so the bind screen gets the extras the list sent.
        final BindPlusliveActivity bind = Robolectric.buildActivity(BindPlusliveActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.login_email_tv)).setText("1001");
        ((EditText) bind.findViewById(R.id.login_password_tv)).setText("pw1");
        bind.findViewById(R.id.login_bt).performClick();
        // Correct account credentials open the PIN dialog.
        assertTrue(WalletStand.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // The wallet user's PIN from DATA.
        WalletStand.typePin("654321");
        assertTrue(WalletStand.waitFor(bind::isFinishing));

        // Resuming makes the list reload the bindings.
        controller.pause().resume();
        assertTrue(WalletStand.waitFor(() -> list.findViewById(R.id.pluslive_tv).getVisibility() == View.VISIBLE));
        assertEquals("1001", WalletStand.text(list, R.id.pluslive_tv));
        // Once an account is bound, its bind button is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.bind_pluslive_tv).getVisibility());
    }

    @Test
    public void bindingWbcAddsItToTheList() throws Exception {
        ActivityController<BindListActivity> controller = Robolectric.buildActivity(BindListActivity.class).setup();
        final BindListActivity list = controller.get();
        // The WBC flow runs the same steps, with the WBC account's id and password.
        assertTrue(WalletStand.waitFor(() -> list.findViewById(R.id.wbc_tv).getVisibility() == View.GONE));
        list.findViewById(R.id.bind_wbc_tv).performClick();
        Intent next = WalletStand.nextStarted(list);

        final BindWbcActivity bind = Robolectric.buildActivity(BindWbcActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.login_email_tv)).setText("wally@wbc.example");
        ((EditText) bind.findViewById(R.id.login_password_tv)).setText("wbcpw");
        bind.findViewById(R.id.login_bt).performClick();
        assertTrue(WalletStand.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        WalletStand.typePin("654321");
        assertTrue(WalletStand.waitFor(bind::isFinishing));

        controller.pause().resume();
        assertTrue(WalletStand.waitFor(() -> "wally@wbc.example".equals(WalletStand.text(list, R.id.wbc_tv))));
    }

    @Test
    public void aWrongPluslivePasswordShowsTheServersMessageAndBindsNothing() throws Exception {
        // Built without an intent, since the failure paths need no extras from the list.
        final BindPlusliveActivity bind = Robolectric.buildActivity(BindPlusliveActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.login_email_tv)).setText("1001");
        ((EditText) bind.findViewById(R.id.login_password_tv)).setText("nope");
        bind.findViewById(R.id.login_bt).performClick();

        // A wrong account password stops before the PIN step: a toast appears and no dialog opens.
        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("Wrong PlusLive account or password")));
        assertNull(ShadowDialog.getLatestDialog());
        // The server must not have stored a PlusLive id for user 501.
        assertNull(server.state().find("wallet_users", "uid", "501").getString("pluslive_id"));
    }

    @Test
    public void aWrongLoginPasswordBindsNothing() throws Exception {
        final BindPlusliveActivity bind = Robolectric.buildActivity(BindPlusliveActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.login_email_tv)).setText("1001");
        ((EditText) bind.findViewById(R.id.login_password_tv)).setText("pw1");
        bind.findViewById(R.id.login_bt).performClick();
        assertTrue(WalletStand.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // The account checks pass, but this PIN does not match 654321, so nothing is bound.
        WalletStand.typePin("111111");

        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("Wrong login password")));
        assertNull(server.state().find("wallet_users", "uid", "501").getString("pluslive_id"));
    }
}
