package com.obrofen.networklibrary.download.callback;

import java.io.File;

/**
 * Progress and outcome of one download, delivered on the main thread.
 */
public interface IDownloadCallBack {

    void onProgress(long currentLength, long totalLength);

    void onComplete(String url, File file);

    void onFailed(String url, String message);

    void onException(String url, Throwable throwable);
}
