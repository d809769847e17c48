package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveMainActivity;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.stub.StubServer;
import com.raltedex.yours.common.YoursCommonInterface;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * What the wallet and account screen tests share: the stand-in started on a data text, a log-in
 * as the app does it, waiting for answers, and typing on the pay-password dialog's keypad.
 */
final class Stand
{
    private Stand()
    {
    }

    static StubServer start(File folder, String data) throws Exception
    {
        File file = new File(folder, "data.json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        return StubServer.start(file);
    }

    /**
     * Logs in on the stand-in and keeps the user as the log-in screen does.
     */
    static void login(String email, String pwd) throws Exception
    {
        final boolean[] done = {false};
        YoursCommonInterface.requestEmailLogin(email, pwd, "0", new AppRequestCallback<App_do_loginActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    UserModelDao.insertOrUpdate(actModel.getUser_info());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                done[0] = true;
            }
        });
        await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return done[0];
            }
        });
    }

    /**
     * Idles the main looper until condition holds (about 10 s at most).
     */
    static void await(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 500; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
            {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Waits for the screen that from starts, checks that it is a type and opens it.
     */
    static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception
    {
        await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the main screen, lets it refresh the user, taps the "me" page's entry titled title and
     * returns what the entry starts.
     */
    static Intent fromMe(int title) throws Exception
    {
        return shadowOf(me(title)).getNextStartedActivity();
    }

    /**
     * Opens the main screen, waits until it has refreshed the user and taps the "me" page's entry
     * titled title.
     */
    static LiveMainActivity me(int title) throws Exception
    {
        // a mark on the kept user that the main screen's user-info answer replaces
        UserModel user = UserModelDao.query();
        user.setInvite_email("?");
        UserModelDao.insertOrUpdate(user);
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return !"?".equals(UserModelDao.query().getInvite_email());
            }
        });
        ListView me = (ListView) main.findViewById(R.id.lv_me);
        while (shadowOf(main).getNextStartedActivity() != null)
        {
            // drops what the mall page started on its own
        }
        for (int i = 0; i < me.getCount(); i++)
        {
            if (main.getString(title).equals(me.getItemAtPosition(i)))
            {
                me.performItemClick(null, i, i);
            }
        }
        return main;
    }

    /**
     * Waits until the screen closes.
     */
    static void awaitFinish(final Activity activity) throws Exception
    {
        await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Waits for a code that the stand-in sends to username and returns the last one.
     */
    static String code(final StubServer server, final String username) throws Exception
    {
        await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return server.state().find("verify_codes", "username", username) != null;
            }
        });
        String code = null;
        for (Object sent : server.state().list("verify_codes"))
        {
            if (username.equals(((com.alibaba.fastjson.JSONObject) sent).getString("username")))
            {
                code = ((com.alibaba.fastjson.JSONObject) sent).getString("code");
            }
        }
        return code;
    }

    /**
     * Lets pending answers arrive when there is nothing to wait for.
     */
    static void settle() throws Exception
    {
        for (int i = 0; i < 25; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The screen that a tap on from opened, once text shows in its view id.
     */
    static <T extends Activity> T next(Activity from, Class<T> type, int id, String text) throws Exception
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        T next = Robolectric.buildActivity(type, intent).setup().get();
        awaitText(next, id, text);
        return next;
    }

    static void awaitText(final Activity activity, final int id, final String text) throws Exception
    {
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                TextView view = (TextView) activity.findViewById(id);
                return view != null && text.equals(view.getText().toString());
            }
        });
    }

    /**
     * Waits until the app has shown text in a toast, as it shows the message of an answer.
     */
    static void awaitToast(final String text) throws Exception
    {
        await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /**
     * Taps row position of the list once it holds count rows: the view id in it, or the row (0).
     */
    static void tapRow(final ListView list, final int count, int position, int id) throws Exception
    {
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        View row = list.getAdapter().getView(position, null, list);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /**
     * Taps the digits on the keypad of the pay-password dialog (keys 1-9, blank, 0, del).
     */
    static void typeOnKeypad(Dialog dialog, String digits)
    {
        GridView keys = (GridView) dialog.findViewById(R.id.gv_keybord);
        for (char c : digits.toCharArray())
        {
            int position = c == '0' ? 10 : c - '1';
            keys.getAdapter().getView(position, null, keys).findViewById(R.id.tv_number).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags a finger over the view from one height to another, as a pull on a list.
     */
    static void drag(View view, float fromY, float toY)
    {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++)
        {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
