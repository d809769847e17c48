package com.raltedex.yours.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.stub.StubServer;
import com.raltedex.yours.common.YoursCommonInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TmpSmokeTest
{
    @Test
    public void open() throws Exception
    {
        File data = File.createTempFile("data", ".json");
        Files.write(data.toPath(), "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"nick_name\":\"Ann\",\"mall_token\":\"t\"}]}".getBytes());
        StubServer server = StubServer.start(data);
        try {
            final boolean[] done = {false};
            YoursCommonInterface.requestEmailLogin("ann@example.com", "pw", "0", new AppRequestCallback<App_do_loginActModel>() {
                @Override protected void onSuccess(SDResponse r) { UserModelDao.insertOrUpdate(actModel.getUser_info()); }
                @Override protected void onFinish(SDResponse r) { done[0] = true; }
            });
            for (int i = 0; i < 300 && !done[0]; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
            String[] names = System.getProperty("screens", "").split(",");
            for (String n : names) {
                System.out.println("#### " + n);
                try {
                    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.raltedex.yours.activity." + n);
                    Activity a = Robolectric.buildActivity(c, new Intent()).setup().get();
                    for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
                    System.out.println("#### OK " + n + " finishing=" + a.isFinishing());
                } catch (Throwable t) {
                    System.out.println("#### FAIL " + n);
                    t.printStackTrace(System.out);
                }
            }
        } finally { server.stop(); }
    }
}
