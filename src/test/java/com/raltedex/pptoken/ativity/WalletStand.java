package com.raltedex.pptoken.ativity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
import com.raltedex.pptoken.Util.UserManage;
import com.raltedex.stub.StubServer;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * What the wallet's screen tests share: the stand-in started on a data file, the wallet login the
 * screens read, waiting for replies and typing a PIN on the wallet's password keyboard.
 */
final class WalletStand {

    private WalletStand() {
    }

    static StubServer start(TemporaryFolder folder, String json) throws Exception {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return StubServer.start(data);
    }

    /**
     * Logs into the PPtoken wallet as uid, of this member type, with a pay password set in the app.
     */
    static void login(String uid, String userType) {
        UserManage.setUserName("PPtoken");
        UserManage.setUserId(uid);
        UserManage.setUserType(userType);
        UserModel user = new UserModel();
        user.setUser_id("1" + uid);
        user.setIs_set_pay_password(1);
        UserModelDao.insertOrUpdate(user);
    }

    /**
     * Idles the main looper until the condition holds, at most 5 seconds.
     */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }

    /**
     * Idles the main looper for a while, so that replies in flight arrive.
     */
    static void settle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types the digits on the keyboard of the password dialog shown last.
     */
    static void typePin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView keyboard = (GridView) dialog.findViewById(R.id.gv_keybord);
        for (char digit : pin.toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            keyboard.getAdapter().getView(position, null, keyboard).findViewById(R.id.tv_number).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps the row with this text in the choice dialog shown last.
     */
    static void choose(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.pluslive_choose_ly);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i).findViewById(R.id.show_text);
            if (name.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
