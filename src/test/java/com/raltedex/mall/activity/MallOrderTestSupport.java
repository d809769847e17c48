package com.raltedex.mall.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
import com.raltedex.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Shared steps of the cart, order and payment tests: serve a data file, be logged in to the mall,
 * wait for the app's requests.
 */
final class MallOrderTestSupport {
    private MallOrderTestSupport() {
    }

    /**
     * Single quotes in json stand for double quotes, to keep the tests' data readable.
     */
    static StubServer serve(File folder, String json) throws Exception {
        File data = new File(folder, "data.json");
        Files.write(data.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return StubServer.start(data);
    }

    /**
     * The mall's user as the app keeps it after logging in.
     */
    static void loggedIn(String userId, String mallToken, String email) {
        UserModel user = new UserModel();
        user.setUser_id(userId);
        user.setMall_token(mallToken);
        user.setEmail(email);
        UserModelDao.insertOrUpdate(user);
    }

    /**
     * Idles the main looper until the condition holds (5 s at most).
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The next activity the screens started, waiting for it.
     */
    static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    static JSONArray list(StubServer server, String name) {
        synchronized (server.state()) {
            return (JSONArray) server.state().list(name).clone();
        }
    }

    static JSONObject find(StubServer server, String list, String field, Object value) {
        synchronized (server.state()) {
            return server.state().find(list, field, value);
        }
    }
}
