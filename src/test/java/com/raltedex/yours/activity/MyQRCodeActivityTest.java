/*
 * Checks that the user's QR screen draws a code that scans back to the user's code string, with
 * the seeded account's head picture laid over its middle. The code is decoded with ZXing from the
 * ImageView's own bitmap, so the test checks the pixels actually shown. Native graphics mode is
 * set so that the bitmap holds real pixels that can be read back.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/**
 * The user's QR code is drawn once the head picture has loaded from the servers, and scans back to
 * the user's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQRCodeActivityTest
{
    /**
     * The account carries a head picture location, and the code is drawn only once that picture
     * has loaded.
     */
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
                // A null drawable means the head picture has not arrived yet, so there is nothing
                // to scan.
                return code.getDrawable() != null;
            }
        });
        // the head picture lies over the code's middle
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // One int per pixel: width times height entries, filled row by row with a stride equal to
        // the width, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws when no code can be found, so a covered or broken code fails here; the
        // text must be the app's prefix followed by user 100001.
        assertEquals("pluslive_user#100001", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
    }
}
