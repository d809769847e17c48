// Stand-in for the camera that CaptureActivity scans (the camera is a device). Instead of camera
// frames it hands over one picture file, named by the JVM system property "camera.frame" (for
// example -Dcamera.frame=/path/to/qr.png).
package com.raltedex.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraFrameSource {

    /** The setting that names the picture file. */
    public static final String FRAME_PROPERTY = "camera.frame";

    private CameraFrameSource() {
    }

    /**
     * @return the picture the camera sees now, or null when the setting names no readable picture
     */
    public static Bitmap nextFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
