/*
 * Each time the screen resumes it posts one scan. scan takes a frame from CameraFrameSource, shows
 * it, and hands it to the static decode, which runs zxing's MultiFormatReader over the pixels.
 * onPause removes a pending scan, so none runs on a paused screen, and a failed scan waits for the
 * next resume.
 */
package com.raltedex.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.raltedex.live.R;
import com.raltedex.zxing.camera.CameraFrameSource;

import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code (or bar code) from the camera's picture. The text found is shown in
 * QRInfoActivity, under its "QRContent" extra, and this screen closes. Without a readable code it
 * stays open and says so.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {

    private ImageView iv_capture_frame;
    private TextView tv_capture_hint;

    /**
     * One stored instance, so removeCallbacks in onPause matches the one posted in onResume; a
     * fresh Runnable each time could not be removed.
     */
    private final Runnable scanFrame = new Runnable() {
        @Override
        public void run() {
            scan();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_frame);
        iv_capture_frame = (ImageView) findViewById(R.id.iv_capture_frame);
        tv_capture_hint = (TextView) findViewById(R.id.tv_capture_hint);
        findViewById(R.id.iv_capture_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans once the screen shows.
        tv_capture_hint.setText(R.string.capture_scanning);
        iv_capture_frame.post(scanFrame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        iv_capture_frame.removeCallbacks(scanFrame);
    }

    private void scan() {
        Bitmap frame = CameraFrameSource.nextFrame();
        // With no picture, the hint says so and the screen stays open, with no retry until the
        // next resume.
        if (frame == null) {
            tv_capture_hint.setText(R.string.capture_no_picture);
            return;
        }
        // Shown before decoding, so the frame stays on screen even when no code is found.
        iv_capture_frame.setImageBitmap(frame);
        String text = decode(frame);
        if (text == null) {
            tv_capture_hint.setText(R.string.capture_no_code);
            return;
        }
        Intent intent = new Intent(this, QRInfoActivity.class);
        intent.putExtra("QRContent", text);
        startActivity(intent);
        // Closing here means going back from QRInfoActivity does not return to the scanner.
        finish();
    }

    /**
     * @return the text of the code in the picture, or null when there is none
     */
    static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel, so a 1280 by 720 frame needs 921,600 ints, about 3.7 MB.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time looking for a code; UTF-8 is the character set for
        // byte-encoded text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // Without a POSSIBLE_FORMATS hint, the reader tries every format it supports, so bar
            // codes are found too.
            Result result = new MultiFormatReader().decode(bitmap, hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_capture_back) {
            finish();
        }
    }
}
