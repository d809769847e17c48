package com.raltedex.mall.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.activity.LiveMainActivity;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.stub.StubServer;
import com.raltedex.yours.common.YoursCommonInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MallScratchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFile("data.json");
        Files.copy(new File("/tmp/mall-data.json").toPath(), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = StubServer.start(data);
        final boolean[] done = {false};
        YoursCommonInterface.requestEmailLogin("ann@example.com", "secret1", "0", new AppRequestCallback<App_do_loginActModel>() {
            @Override
            protected void onSuccess(SDResponse resp) {
                UserModelDao.insertOrUpdate(actModel.getUser_info());
            }
            @Override
            protected void onFinish(SDResponse resp) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 300 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        String[] names = new String(Files.readAllBytes(new File("/tmp/mall-screens.txt").toPath())).trim().split("\n");
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("rg_code", 0).edit().putInt("rgCode", 60).commit();
        for (String name : names) {
            android.content.Intent intent = new android.content.Intent();
            Class<? extends android.app.Activity> cls;
            String[] parts = name.split(":");
            cls = (Class<? extends android.app.Activity>) Class.forName(parts[0].contains(".") ? parts[0] : "com.raltedex.mall.activity." + parts[0]);
            for (int k = 1; k + 1 < parts.length; k += 2) {
                if (parts[k + 1].startsWith("#")) intent.putExtra(parts[k], Integer.parseInt(parts[k + 1].substring(1)));
                else intent.putExtra(parts[k], parts[k + 1]);
            }
            System.out.println("===== " + name);
            try {
                android.app.Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                for (int i = 0; i < 100; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                dump(a.getWindow().getDecorView(), "");
                System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        }
    }

    static void dump(android.view.View v, String in) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safe(v) : "";
        if (!id.isEmpty() || !t.isEmpty()) System.out.println(in + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), in + " ");
        }
    }
    static String safe(android.view.View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; }
    }
}
