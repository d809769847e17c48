package com.raltedex.yours.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.raltedex.hybrid.app.App;
import com.raltedex.pptoken.Util.PublicNetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: sizes, input checks, view snapshots and the request
 * encryption.
 */
public class Util {

    /**
     * Shortest time between two accepted clicks, in milliseconds.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("[0-9]+");

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The screen size in pixels: the height when isHeight is true, otherwise the width.
     */
    public static int getScreenSize(Context context, boolean isHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return isHeight ? dm.heightPixels : dm.widthPixels;
    }

    public static boolean isEmail(String email) {
        if (email == null) {
            return false;
        }
        return EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * True when the text is made of digits only.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        return NUMERIC_PATTERN.matcher(str).matches();
    }

    /**
     * True when at least MIN_CLICK_DELAY_TIME has passed since the last accepted click, so a
     * click may go ahead; a quick repeat returns false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * True when some installed activity can handle the intent.
     */
    public static boolean isIntentAvailable(Intent intent) {
        PackageManager packageManager = App.getApplication().getPackageManager();
        return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Reads the text as a hexadecimal number and gives its decimal digits, e.g. "ff" gives "255".
     * Returns null for text that is not hexadecimal.
     */
    public static String toStringHex(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        try {
            return new BigInteger(s, 16).toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the view into a new bitmap of its size, or returns null while it has no size.
     */
    public static Bitmap createViewBitmap(View v) {
        if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the pictures folder and asks the media scanner to add it to
     * the gallery.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Encrypts the data with the servers' public key (the same as PublicNetworkUtil.dataRes).
     */
    public static String dataRes(String data) {
        return PublicNetworkUtil.dataRes(data);
    }
}
