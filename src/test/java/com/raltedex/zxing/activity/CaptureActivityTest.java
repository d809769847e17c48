/*
 * Checks CaptureActivity against a picture file whose path is set in the
 * CameraFrameSource.FRAME_PROPERTY system property. A QR code's text is passed to QRInfoActivity
 * and the scanner closes, while a blank picture keeps it open with a hint. Native graphics mode
 * gives the bitmaps real pixels to encode and decode.
 */
package com.raltedex.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.zxing.camera.CameraFrameSource;
import com.raltedex.zxing.utils.QrCodeUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scanning: the camera's picture (the stand-in frame source's file) is decoded and its text shown
 * in QRInfoActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearFrame() {
        // The property is global to the JVM; clearing it keeps one test's picture from reaching
        // the next.
        System.clearProperty(CameraFrameSource.FRAME_PROPERTY);
    }

    @Test
    public void scannedTextIsShownInQrInfo() throws Exception {
        // Encodes the same text that the started QRInfoActivity must carry in its QRContent extra.
        Bitmap qr = QrCodeUtil.createQRImage(RuntimeEnvironment.getApplication(), "http://mall.example/shop?id=88", null);
        System.setProperty(CameraFrameSource.FRAME_PROPERTY, save(qr).getPath());

        // setup runs the activity through create, start and resume; the idle then runs what was
        // posted to the main looper before the asserts.
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://mall.example/shop?id=88", next.getStringExtra("QRContent"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureWithoutCodeKeepsScannerOpen() throws Exception {
        // A 300 by 300 all-white picture holds no code to find.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        System.setProperty(CameraFrameSource.FRAME_PROPERTY, save(blank).getPath());

        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.capture_no_code),
                ((TextView) activity.findViewById(R.id.tv_capture_hint)).getText().toString());
    }

    private File save(Bitmap bitmap) throws Exception {
        // newFile throws if the file already exists, so each test may call save only once; every
        // test gets its own folder.
        File file = folder.newFile("frame.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality of 100 is ignored and the code's pixels stay exact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
