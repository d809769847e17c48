package com.raltedex.yours.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.stub.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The user's QR code is drawn once the head picture has loaded from the servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MyQRCodeActivityTest
{
    private static final String DATA = "{\"accounts\":[{\"user_id\":\"100001\",\"email\":\"ann@example.com\",\"password\":\"pw\","
            + "\"head_image\":\"http://api.host-a.example/upload/head/100001.png\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void theCodeShowsOnceTheHeadPictureHasLoaded() throws Exception
    {
        server = Stand.start(folder.getRoot(), DATA);
        Stand.login("ann@example.com", "pw");
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        final ImageView code = (ImageView) qr.findViewById(R.id.iv_qr);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return code.getDrawable() != null;
            }
        });
        assertTrue(code.getDrawable().getIntrinsicWidth() > 0);
    }
}
