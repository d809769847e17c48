/*
 * Tests the transfer screen as uid 501, a type-6 user with 500 coins and pay password 123456.
 * fillIn opens the screen with a balance extra and waits for the user's own PlusLive id to be
 * filled in. It then picks PPtoken, enters target, amount and remark, and presses next. confirm
 * goes on through the confirm panel and types a PIN. Tests check server balances, the bill list
 * after a transfer, and the toasts for over-balance, wrong PIN, an unknown WBC account and a
 * PlusLive id without a wallet.
 */
package com.raltedex.pptoken.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
import com.raltedex.pptoken.Util.UserManage;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    // Wally (type 6, a shareholder) may send to anyone; Bob is reached by his PlusLive id 1002.
    private static final String DATA = "{\"wallet_users\":["
            + "{\"uid\":\"501\",\"coin_name\":\"PPT\",\"user_nickname\":\"Wally\",\"user_type\":\"6\",\"coin_amount\":\"500\",\"integral_amount\":\"0\",\"pay_password\":\"123456\",\"pluslive_id\":\"1001\"},"
            + "{\"uid\":\"502\",\"coin_name\":\"PPT\",\"user_nickname\":\"Bob\",\"user_type\":\"3\",\"coin_amount\":\"10\",\"integral_amount\":\"0\",\"pluslive_id\":\"1002\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStand.start(folder, DATA);
        WalletStand.login("501", "6");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the transfer screen as the wallet's home does and fills in a PPtoken transfer to the
     * PlusLive id, up to the confirm panel.
     */
    private TransferActivity fillIn(String plusliveId, String amount) throws Exception {
        // The balance extra supplies the value the screen would otherwise receive from the
        // wallet's home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class);
        intent.putExtra("balance", "500");
        final TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        final EditText id = (EditText) activity.findViewById(R.id.transfer_id_et);
        // the bind list fills in the user's own PlusLive id for the BC integral target
        assertTrue(WalletStand.waitFor(() -> "1001".contentEquals(id.getText())));
        // Lets the remaining startup work finish before the type is changed.
        WalletStand.settle(300);

        activity.findViewById(R.id.transfer_type_tv).performClick();
        // Switches the target from the default BC integral to PPtoken, so the id field now names
        // the receiver.
        WalletStand.choose("PPtoken");
        id.setText(plusliveId);
        ((EditText) activity.findViewById(R.id.transfer_number_et)).setText(amount);
        ((EditText) activity.findViewById(R.id.transfer_remake_et)).setText("lunch");
        activity.findViewById(R.id.transfer_next_tv).performClick();
        return activity;
    }

    private TransferActivity confirm(String plusliveId, String amount, String pin) throws Exception {
        final TransferActivity activity = fillIn(plusliveId, amount);
        assertTrue(WalletStand.waitFor(() -> activity.findViewById(R.id.config_transfer_ly).getVisibility() == View.VISIBLE));
        // The confirm panel shows the receiver's PlusLive id as entered.
        assertEquals("1002", WalletStand.text(activity, R.id.transfer_id_tv));
        assertTrue(activity.findViewById(R.id.transfer_sure_tv).isShown());
        activity.findViewById(R.id.transfer_sure_tv).performClick();
        WalletStand.typePin(pin);
        return activity;
    }

    @Test
    public void transferMovesTheAmountAndTheBillListShowsIt() throws Exception {
        final TransferActivity activity = confirm("1002", "150", "123456");
        assertTrue(WalletStand.waitFor(activity::isFinishing));

        // 500 − 150 = 350 for the sender and 10 + 150 = 160 for the receiver.
        assertEquals("350", server.state().find("wallet_users", "uid", "501").getString("coin_amount"));
        assertEquals("160", server.state().find("wallet_users", "uid", "502").getString("coin_amount"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinPublicBillActivity.class);
        // Opens the coin ledger, type "2", whose newest row is this transfer.
        intent.putExtra(PublicBillActivity.TYPE, "2");
        final PublicBillActivity bills = Robolectric.buildActivity(CoinPublicBillActivity.class, intent).setup().get();
        final ListView list = (ListView) bills.findViewById(R.id.pptoken_bill_lv);
        assertTrue(WalletStand.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("-150", ((TextView) row.findViewById(R.id.item_bill_type_for_tv)).getText().toString());
        // The balance label is a fixed prefix followed by the after-balance, 350.
        assertEquals("余额：350", ((TextView) row.findViewById(R.id.item_bill_balance_tv)).getText().toString());
    }

    @Test
    public void transferToTheBoundPlusliveTakesTheAmountOutOfTheWallet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class);
        intent.putExtra("balance", "500");
        final TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        final EditText id = (EditText) activity.findViewById(R.id.transfer_id_et);
        assertTrue(WalletStand.waitFor(() -> "1001".contentEquals(id.getText())));
        WalletStand.settle(300);
        // the BC integral target is the default one
        ((EditText) activity.findViewById(R.id.transfer_number_et)).setText("40");
        // No type is chosen, so the default BC integral target with the user's own id 1001 is
        // used.
        activity.findViewById(R.id.transfer_next_tv).performClick();
        assertTrue(activity.findViewById(R.id.transfer_sure_tv).isShown());
        activity.findViewById(R.id.transfer_sure_tv).performClick();
        WalletStand.typePin("123456");

        assertTrue(WalletStand.waitFor(activity::isFinishing));
        // The amount leaves the wallet: 500 − 40 = 460.
        assertEquals("460", server.state().find("wallet_users", "uid", "501").getString("coin_amount"));
    }

    @Test
    public void transferOverTheBalanceShowsTheServersMessageAndMovesNothing() throws Exception {
        // 600 exceeds the balance of 500, so the server refuses the transfer.
        final TransferActivity activity = confirm("1002", "600", "123456");
        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("Insufficient balance")));

        // The screen stays open and neither balance changes.
        assertFalse(activity.isFinishing());
        assertEquals("500", server.state().find("wallet_users", "uid", "501").getString("coin_amount"));
        assertEquals("10", server.state().find("wallet_users", "uid", "502").getString("coin_amount"));
    }

    @Test
    public void transferWithAWrongPayPasswordIsRefused() throws Exception {
        // 111111 does not match the fixture's pay password 123456.
        confirm("1002", "150", "111111");
        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("Wrong payment password")));
        assertEquals("500", server.state().find("wallet_users", "uid", "501").getString("coin_amount"));
    }

    @Test
    public void aWbcTransferBindsOnlyAWbcAccountThatExists() throws Exception {
        // Stores a local user record for 1001 with a WBC email the stub has no account for, and
        // sets UserManage's balance, before the screen is built.
        UserModel user = new UserModel();
        user.setUser_id("1001");
        user.setWbc_email("nobody@wbc.example");
        UserModelDao.insertOrUpdate(user);
        UserManage.setBlance("500");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class);
        intent.putExtra("balance", "500");
        final TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        final EditText id = (EditText) activity.findViewById(R.id.transfer_id_et);
        assertTrue(WalletStand.waitFor(() -> "1001".contentEquals(id.getText())));
        WalletStand.settle(300);
        activity.findViewById(R.id.transfer_type_tv).performClick();
        // Choosing WBC makes next look up that WBC account, which fails here.
        WalletStand.choose("WBC");
        ((EditText) activity.findViewById(R.id.transfer_number_et)).setText("150");
        activity.findViewById(R.id.transfer_next_tv).performClick();

        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("No such WBC account")));
        assertEquals(View.GONE, activity.findViewById(R.id.config_transfer_ly).getVisibility());
        // No wbc_id was written to uid 501's wallet record.
        assertEquals(null, server.state().find("wallet_users", "uid", "501").getString("wbc_id"));
    }

    @Test
    public void aPlusliveIdWithoutAWalletShowsTheServersMessage() throws Exception {
        // No fixture wallet has PlusLive id 1009.
        final TransferActivity activity = fillIn("1009", "150");
        assertTrue(WalletStand.waitFor(() -> ShadowToast.showedToast("This PlusLive account has no wallet")));
        assertEquals(View.GONE, activity.findViewById(R.id.config_transfer_ly).getVisibility());
    }
}
