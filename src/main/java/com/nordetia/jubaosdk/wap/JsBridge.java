/*
 * Gives the pay page's JavaScript a set of device actions: saving an image from a data URL or by
 * download, sharing a saved image to WeChat or QQ, sending a link to WeChat, opening a link inside
 * WeChat, and copying an order number. Methods marked @JavascriptInterface run on a WebView worker
 * thread, not the main thread, so toasts, activity starts and save results are posted through
 * mainHandler. A saved image goes to notifyImageSaved, which shares it or reports its path, asks
 * the media scanner to index it and records it in SavedImageStore. Each successful launch of
 * another app is reported to the listener.
 */
package com.nordetia.jubaosdk.wap;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.util.FileUtil;
import com.nordetia.jubaosdk.util.Logger;
import com.nordetia.jubaosdk.util.PermissionUtils;
import com.nordetia.jubaosdk.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import retrofit2.Response;

class JsBridge {

    private Context context;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread; release() drops
     * any that are still queued.
     */
    private Handler mainHandler;
    private AppLaunchListener listener;

    JsBridge(Context ctx) {
        mainHandler = new Handler(Looper.getMainLooper());
        context = ctx;
    }

    /**
     * Called right after another app's activity has started; it is not called when startActivity
     * throws.
     */
    interface AppLaunchListener {
        void onAppOpened();
    }

    /**
     * Call this when the page goes away. Afterwards, the context-null checks in shareWebViewLink,
     * openWXWebView and notifyImageSaved make any later calls do nothing.
     */
    void release() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        context = null;
    }

    void setListener(AppLaunchListener listener) {
        this.listener = listener;
    }

    /**
     * Reached from shareCode, shareCodeToQQ and the fragment's long-press save. It may block on a
     * network download, so the caller must be off the main thread. The app value picks the share
     * target, 0 or 1; any other value with share set to true saves the file without sharing it and
     * without a success toast.
     */
    void saveImage(final String url, final boolean share, final int app) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!PermissionUtils.checkPermission(context, permission)) {
            showToast(context, "denied_write_permission_fanwei", true);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Logger.error("download picture url is null");
            showToast(context, "download_pic_url_null_fanwei", true);
            return;
        }
        // Data URLs are saved under the current millisecond time, so repeated saves create
        // separate files.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        if (url.startsWith("data:image/")) {
            saveBase64Image(url, share, timeStamp, app);
        } else if (url.contains(File.separator)) {
            downloadImage(url, share, app);
        }
    }

    /**
     * Returns its result to the page synchronously. It accepts only data URLs and saves them under
     * the fixed name 'jubaopay_qr_code' plus the extension, so a later save of the same type
     * targets the same file; app -1 with share false means the file is only reported, never
     * shared.
     */
    @JavascriptInterface
    public boolean saveQRImage(final String url) {
        boolean success = false;
        if (!PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showToast(context, "denied_write_permission_fanwei", true);
        } else if (TextUtils.isEmpty(url)) {
            Logger.error("download picture url is null");
            showToast(context, "download_pic_url_null_fanwei", true);
        } else if (url.startsWith("data:image/")) {
            success = saveBase64Image(url, false, "jubaopay_qr_code", -1);
        } else {
            showToast(context, "url_error_fanwei", true);
        }
        return success;
    }

    /**
     * 0 selects the WeChat target in shareImageToApp. The save, and any download, runs on the
     * JavaScript bridge thread.
     */
    @JavascriptInterface
    public void shareCode(final String url) {
        saveImage(url, true, 0);
    }

    @JavascriptInterface
    public void shareCodeToQQ(String url) {
        saveImage(url, true, 1);
    }

    /**
     * 分享WebView的链接
     */
    @JavascriptInterface
    public void shareWebViewLink(final String url) {
        if (context == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    // Targets an explicit component in the WeChat package. If WeChat is not
                    // installed, startActivity throws ActivityNotFoundException, which the catch
                    // turns into the 'wechat_uninstall_fanwei' toast.
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    context.startActivity(intent);

                    if (listener != null) {
                        listener.onAppOpened();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(context, "wechat_uninstall_fanwei", true);
                }
            }
        });
    }

    /**
     * 拉起微信打开链接
     */
    @JavascriptInterface
    public void openWXWebView(final String url, final String appId) {
        if (context == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Percent-encoding keeps the page URL's own '?', '&' and '=' from breaking the
                    // outer query; e.g. 'a?b=1&c=2' becomes 'a%3Fb%3D1%26c%3D2'.
                    String encodeURL = URLEncoder.encode(url, "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
                    intent.setComponent(comp);
                    intent.setData(Uri.parse("weixin://dl/businessWebview/link/?appid=" + appId + "&url=" + encodeURL + "&scene=WXSceneSession"));
                    intent.putExtra("translate_link_scene", 1);
                    context.startActivity(intent);

                    if (listener != null) {
                        listener.onAppOpened();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(context, "wechat_uninstall_fanwei", true);
                }
            }
        });
    }

    /**
     * Runs on the bridge thread and returns true once the clip is set; only the toasts are posted
     * to the main thread.
     */
    @JavascriptInterface
    public boolean copyOrderNo(String payId) {
        boolean success;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("payId", payId);
            clipboard.setPrimaryClip(clip);// 把数据集设置（复制）到剪贴板
            showToast(context, "copy_clipboard_success_fanwei", false);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            showToast(context, "copy_clipboard_fail_fanwei", true);
        }
        return success;
    }

    private void showToast(final Context context, final String resName, final boolean warn) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastRes(context, resName, warn);
            }
        });
    }

    /**
     * 分享图片到微信或者QQ
     *
     * @param filePath 图片路径
     * @param app      0微信 1QQ
     */
    private void shareImageToApp(String filePath, int app) {
        try {
            Intent intent = new Intent();
            ComponentName comp;
            // Runs on the main thread, since its only caller is notifyImageSaved's posted
            // runnable; any app value other than 0 or 1 returns with nothing shown.
            if (app == 0) {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else if (app == 1) {
                comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            } else {
                return;
            }
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                Uri cameraUri;
                if (Build.VERSION.SDK_INT >= 24 && app == 0) {
                    cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    cameraUri = Uri.fromFile(file);
                }
                intent.putExtra(Intent.EXTRA_STREAM, cameraUri);
                context.startActivity(intent);

                if (listener != null) {
                    listener.onAppOpened();
                }
            } else {
                ToastUtils.showToastRes(context, "picture_file_not_exist_fanwei", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String resName = null;
            if (app == 0) {
                resName = "wechat_uninstall_fanwei";
            } else if (app == 1) {
                resName = "qq_uninstall_fanwei";
            }
            ToastUtils.showToastRes(context, resName, true);
        }
    }

    /**
     * 通知图片保存结果
     */
    private void notifyImageSaved(final boolean share, final int app, final File file, final boolean success) {
        // Posted so that sharing, toasts and the broadcast happen on the main thread, whichever
        // thread finished the write.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A result posted after release() finds context null and is dropped.
                if (context == null) {
                    return;
                }
                final String filePath = file.getAbsolutePath();
                if (success) {
                    if (share) { // 分享图片,分享并存储图片
                        shareImageToApp(filePath, app);
                    } else {
                        ToastUtils.showToast(context, "保存成功，图片所在地址：" + filePath, 0);
                    }
                    // 通知图库更新
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    context.sendBroadcast(scanIntent);
                    SavedImageStore.getInstance().add(filePath);
                } else {
                    ToastUtils.showToastRes(context, "save_fail_fanwei", true);
                }
            }
        });
    }

    private boolean saveBase64Image(String base64, boolean share, String fileName, int app) {
        // Expects a data URL with a '/' before a ';', and the text between them becomes the
        // extension. For 'data:image/png;base64,AAAA', start is 10 and end is 14, so subtype is
        // 'png' and the file ends in '.png'.
        int start = base64.indexOf("/");
        int end = base64.indexOf(";");
        String subtype = base64.substring(start + 1, end);
        // Rejects an extension that contains a separator or '..', so the subtype can't turn the
        // file name into a path.
        if (subtype.contains(File.separator) || subtype.contains("..")) {
            showToast(context, "url_error_fanwei", true);
            return false;
        }
        String suffix = "." + subtype;
        // Base64 text has no commas, so index 1 is the whole payload; input without a comma
        // returns false with no toast.
        String[] base64Array = base64.split(",");
        if (base64Array.length > 1) {
            base64 = base64Array[1];
            File picFile = FileUtil.getCameraFile(fileName + suffix);
            if (picFile != null) {
                boolean success = FileUtil.writeBytes(picFile.getAbsolutePath(), Base64.decode(base64, Base64.DEFAULT));
                notifyImageSaved(share, app, picFile, success);
                return success;
            } else {
                showToast(context, "file_create_fail_fanwei", true);
                return false;
            }
        }
        return false;
    }

    /**
     * Calls the download endpoint with a blocking execute(), so this must run off the main thread,
     * where Android throws NetworkOnMainThreadException.
     */
    private void downloadImage(final String url, final boolean share, final int app) {
        String pref = File.separator;
        int prefIndex = url.lastIndexOf(pref);
        // Keeps the last path segment, including its leading separator; a URL ending in '/pic.png'
        // gives '/pic.png' as the name passed to getCameraFile.
        String fileName = url.substring(prefIndex, url.length());
        File picFile = FileUtil.getCameraFile(fileName);
        if (picFile != null) {
            String filePath = picFile.getAbsolutePath();
            try {
                Response<ResponseBody> response = ApiClient.getInstance().getService().download(url).execute();
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream input = body.byteStream();
                    boolean success = FileUtil.writeStream(filePath, input);
                    notifyImageSaved(share, app, picFile, success);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.error(e.toString());
                showToast(context, "save_fail_fanwei", true);
            }
        } else {
            showToast(context, "file_create_fail_fanwei", true);
        }
    }
}
