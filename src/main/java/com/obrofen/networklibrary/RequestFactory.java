/*
 * Hands out the download manager as DownloadManager's shared instance and the request manager from
 * OkHttpRequestManager.getInstance(), typed as their interfaces.
 */
package com.obrofen.networklibrary;

import com.obrofen.networklibrary.download.DownloadManager;
import com.obrofen.networklibrary.download.IDownloadManager;
import com.obrofen.networklibrary.request.IRequestManager;
import com.obrofen.networklibrary.request.OkHttpRequestManager;

public class RequestFactory {

    public static IRequestManager getRequestManager() {
        return OkHttpRequestManager.getInstance();
    }

    public static IDownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }
}
