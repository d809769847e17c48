/*
 * Downloads an APK from a URL into a cache subdirectory, shows progress in a notification and then
 * launches the system installer. The constructor stores the URL, file name and notification id.
 * init then picks the notification route by SDK level: a channel-backed Notification.Builder on O
 * and later, and SDNotification before that. Later code repeats the same version check to use
 * whichever one exists. downloadApp guards against parallel runs and path escape, startDownload
 * runs the xUtils request, and its success callback hands the file to dealDownloadSuccess, which
 * posts completion and calls installAPK.
 */
package com.raltedex.yours.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.raltedex.library.utils.SDFileUtil;
import com.raltedex.library.utils.SDNotification;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载apk并安装
 */
public class RecommendAppHelper
{
    /**
     * The constructor overwrites this with its notification_id argument, so the 200 default is
     * never the id in use after construction.
     */
    public int NOTIFICATION_ID = 200;

    private Context context;

    private String apkUrl;

    private String apkName;


    private String apkPath;

    private File apkDir;

    /**
     * Set when a request starts and cleared by the callbacks that end one. downloadApp reads it to
     * refuse a second concurrent download.
     */
    private boolean isDownloading;

    private SDNotification notification;

    private NotificationManager mNotificationManager;
    private Notification.Builder builder;

    public RecommendAppHelper(Context context, String apkUrl, String name, int notification_id)
    {
        // Keeps the application context so a long download does not hold on to an Activity.
        this.context = context.getApplicationContext();
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.apkUrl = apkUrl;
        this.NOTIFICATION_ID = notification_id;
        apkName = name + ".apk";
        // Must run after mNotificationManager is set, since on O and later init creates the
        // channel through it.
        init();
    }

    private void init()
    {
        // Exactly one of builder and notification is created here, so code that uses them repeats
        // this SDK check to avoid the null one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel1 = new NotificationChannel("channel_2", "222", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel1);
            builder = new Notification.Builder(context, "channel_2");

        } else
        {
            notification = new SDNotification(context);
        }
        apkDir = SDFileUtil.getCacheDir(context, "recommend_apk");
    }

    public void downloadApp()
    {
        // A second call during a download only shows a toast and leaves the running request
        // untouched.
        if (isDownloading)
        {
            SDToast.showToast(SDResourcesUtil.getString(R.string.app_check_notify));
        } else
        {
            apkPath = apkDir.getAbsolutePath() + File.separator + apkName;
            // Rejects names that resolve outside apkDir. For example, a name of "../x" gives
            // recommend_apk/../x.apk, whose canonical path lies in the parent directory.
            if (!isInsideDir(apkDir, new File(apkPath)))
            {
                SDToast.showToast(SDResourcesUtil.getString(R.string.app_load_fail));
                return;
            }
            // With an empty URL nothing happens and no message is shown.
            if (!TextUtils.isEmpty(apkUrl))
            {
                startDownload();
            }
        }
    }

    private static boolean isInsideDir(File dir, File file)
    {
        try
        {
            // The trailing separator stops a sibling such as recommend_apk2 from passing the
            // prefix test against recommend_apk.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e)
        {
            // If either path cannot be resolved, the file counts as outside, so downloadApp
            // refuses it.
            return false;
        }
    }

    private void startDownload()
    {
        // Set before the request is issued so a downloadApp call arriving in the meantime is
        // turned away.
        isDownloading = true;
        RequestParams params = new RequestParams(apkUrl);
        // 设置断点续传
        params.setSaveFilePath(apkPath);
        params.setCancelFast(true);
        params.setAutoResume(true);
        x.http().get(params, new Callback.ProgressCallback<File>()
        {

            @Override
            public void onStarted()
            {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                isDownloading = false;
                SDToast.showToast(SDResourcesUtil.getString(R.string.app_load_fail));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {
                isDownloading = false;
                // Removes the progress notification through whichever notifier init created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    mNotificationManager.cancel(NOTIFICATION_ID);
                } else
                {
                    notification.cancel(NOTIFICATION_ID);
                }
            }

            @Override
            public void onFinished()
            {
                // Clears the flag here as well, so it is reset whichever ending callback the
                // library delivers.
                isDownloading = false;
            }

            @Override
            public void onSuccess(File result)
            {
                isDownloading = false;
                dealDownloadSuccess(result);
            }

            @Override
            public void onWaiting()
            {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading)
            {
                // Multiplies before dividing in long arithmetic so the percentage is not truncated
                // to 0. For example, current 512 of total 2048 gives 51200 / 2048 = 25.
                int progress = (int) (100L * current / total);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    builder.setSmallIcon(R.drawable.icon)
                            .setTicker(apkName + SDResourcesUtil.getString(R.string.app_loading))
                            .setContentTitle(SDResourcesUtil.getString(R.string.app_loading))
                            .setContentText(progress + "%" + apkName);
                    // Reposting under the same id replaces the previous progress notification
                    // instead of adding a new one.
                    mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                } else
                {
                    sendDownloadNotification(progress);
                }
            }
        });
    }


    private void installAPK(File file)
    {
        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // provider authorities
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // started from the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority string has to match a FileProvider declared for this app, or
                // getUriForFile throws.
                Uri apkUri = FileProvider.getUriForFile(context, "com.plusLive.yours.fileProvider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    // Without permission to request installs, the user is sent to the settings
                    // page and the method returns without starting the installer, so installing
                    // needs another attempt afterwards.
                    boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        startInstallPermissionSettingActivity(context);
                        return;
                    }
                }
            } else
            {
                Uri uri = Uri.parse("file://" + file.toString());
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // NEW_TASK is needed because installAPK passes the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A null file only shows the failure toast. Otherwise it posts a 100% notification, calls
     * installAPK and shows the done toast.
     */
    protected void dealDownloadSuccess(File file)
    {
        if(file != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                builder.setSmallIcon(R.drawable.icon)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentTitle(SDResourcesUtil.getString(R.string.app_loading))
                        .setContentText("100%" + apkName);
                mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                // The notice is posted and cancelled at once, so no notification stays behind once
                // the download is done.
                mNotificationManager.cancel(NOTIFICATION_ID);
            } else
            {
                sendFinishNotification();
            }
            installAPK(file);
            // The done toast appears even when installAPK opened the permission settings instead
            // of the installer.
            SDToast.showToast(SDResourcesUtil.getString(R.string.app_load_done));
        }else
        {
            SDToast.showToast(SDResourcesUtil.getString(R.string.app_load_fail));
        }
    }

    /**
     * Pre-O path only: relies on the SDNotification created in init, which is null on O and later.
     */
    protected void sendDownloadNotification(int progress)
    {
        notification.setSmallIcon(R.drawable.icon)
                .setTicker(apkName + SDResourcesUtil.getString(R.string.app_loading))
                .setContentTitle(SDResourcesUtil.getString(R.string.app_loading))
                .setContentText(progress + "%" + apkName)
                .notify(NOTIFICATION_ID);
    }

    protected void sendFinishNotification()
    {
        notification.setSmallIcon(R.drawable.icon)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(SDResourcesUtil.getString(R.string.app_loading))
                .setContentText("100%" + apkName)
                .notify(NOTIFICATION_ID);
        // Uses the same post-then-cancel pattern as the O branch of dealDownloadSuccess, leaving
        // no notification behind.
        notification.cancel(NOTIFICATION_ID);
    }

}
