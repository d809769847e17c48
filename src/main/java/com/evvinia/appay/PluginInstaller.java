/*
 * Launches a payment plugin app by explicit intent action, shipping the plugin APK as an asset so
 * it can be offered for install. Each call copies that APK into a cache directory, compares its
 * versionCode with the installed package's, and then either starts the plugin for a result or
 * shows a confirm dialog that opens the system installer. The three static arrays are parallel
 * tables read at the shared index variantIndex, so changing that index switches package name, APK
 * name and action together. The int results are 0 when launched, -2 when an install dialog was
 * shown and -1 on failure.
 */
package com.evvinia.appay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PluginInstaller {
    private static final String packageNames[] = {"com.evvinia.appayassistex", "com.evvinia.appayassistex.uygur", "com.evvinia.appayassistex.pos"};
    private static final String apkBaseNames[] = {"APPayAssistEx", "APPayAssistEx_Uygur", "APPayAssistEx_POS"};
    private static final String intentActions[] = {"intent.evvinia.appayassistex", "intent.evvinia.appayassistex.uygur", "intent.evvinia.appayassistex.pos"};
    /**
     * Must stay in 0..2 to index the three arrays above.
     */
    public static int variantIndex = 0;

    public static int pay(Activity activity, String payData, String mode, String authority) {
        return startPayment(activity, payData, mode, null, authority);
    }

    /**
     * Returns -1 without doing anything when activity is null or payData is empty; otherwise
     * returns what launchPayPlugin returns.
     */
    public static int startPayment(Activity activity, String payData, String mode, String hostAddress, String authority) {
        int result = -1;
        if (activity != null && !TextUtils.isEmpty(payData)) {
            Intent intent = new Intent(intentActions[variantIndex]);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("payData", payData.toString());
            intent.putExtra("mode", mode);
            intent.putExtra("hostAddress", hostAddress);
            // The plugin's answer arrives in the activity's onActivityResult under request code
            // 1356.
            result = launchPayPlugin(activity, authority, intent, 1356);
        }
        return result;
    }

    private static int launchPayPlugin(Activity activity, String authority, Intent intent, int requestCode) {
        intent.putExtra("merchBundleId", activity.getPackageName());
        final String apkFileName = apkBaseNames[variantIndex] + ".apk";
        File apkFile = getStorageDir(activity);
        String filePath = (apkFile == null ? null : apkFile.getAbsolutePath());
        // A null path makes copyAssetToFile return false, which sends control to the direct-launch
        // branch below.
        String apkFilePath = TextUtils.isEmpty(filePath) ? null : new StringBuilder(filePath).append("/" + apkFileName).toString();

        if (copyAssetToFile(activity, apkFileName, apkFilePath)) {
            String cmd[] = new String[3];
            cmd[0] = "chmod";
            cmd[1] = "644";
            cmd[2] = apkFilePath;

            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            try {
                // Sets mode 644 so other processes such as the installer can read the file; the
                // chmod process is not waited on.
                processBuilder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

            int assetVersionCode = activity.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES).versionCode;
            try {
                // Throws when the package is not installed; the catch below turns that into the
                // install prompt. For example, installed version 3 against asset version 5 gives
                // the upgrade prompt and -2.
                int local_version_code = activity.getApplicationContext().getPackageManager().getPackageInfo(packageNames[variantIndex], 0).versionCode;
                if (local_version_code < assetVersionCode) {
                    showInstallDialog(activity, authority, "发现新版本通联支付插件，是否安装？", apkFilePath);
                    return -2;
                }

                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                showInstallDialog(activity, authority, "尚未安装通联支付插件，是否安装？", apkFilePath);
                return -2;
            }
        } else {
            // Without a copied APK there is nothing to install, so failure here only shows an
            // error dialog.
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                new AlertDialog.Builder(activity).setMessage("通联支付插件启动失败").setPositiveButton("确定", null).show();
                return -1;
            }
        }
        return 0;
    }

    /**
     * Uses internal cache only when external storage is unmounted and removable; otherwise
     * external cache, which can be null.
     */
    public static File getStorageDir(Context context) {
        String curState = Environment.getExternalStorageState();
        return (!Environment.MEDIA_MOUNTED.equals(curState) && Environment.isExternalStorageRemovable()) ? context.getCacheDir() :
                context.getExternalCacheDir();
    }

    /**
     * Overwrites the target in 1 KB chunks; returns false for an empty path or any IOException,
     * such as a missing asset.
     */
    private static boolean copyAssetToFile(Context context, String assertFileName, String file) {
        boolean result = false;
        if (!TextUtils.isEmpty(file)) {
            InputStream is = null;
            FileOutputStream outStream = null;
            try {
                is = context.getAssets().open(assertFileName);
                File out_file = new File(file);
                out_file.createNewFile();
                outStream = new FileOutputStream(out_file);

                byte[] buffer = new byte[1024];
                int bytesToRead = 0;
                while ((bytesToRead = is.read(buffer)) > 0) {
                    outStream.write(buffer, 0, bytesToRead);
                }

                // Closing here lets a failed close count as failure; the finally block then closes
                // again harmlessly.
                outStream.close();
                is.close();
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(outStream);
                closeQuietly(is);
            }
        }
        return result;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void showInstallDialog(final Activity activity, final String authority, String dialog_msg, final String apkFilePath) {
        new AlertDialog.Builder(activity).setMessage(dialog_msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File f = new File(apkFilePath);
                // On Android 7 and above, handing a file URI to another app throws
                // FileUriExposedException, so a content URI from the provider for authority is
                // used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The read grant lets the installer open the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = ApkFileProvider.getUriForFile(activity, authority, f);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.startActivity(intent);
            }
        }).setNegativeButton("取消", null).show();
    }
}
