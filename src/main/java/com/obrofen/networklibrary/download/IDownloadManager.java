package com.obrofen.networklibrary.download;

import com.obrofen.networklibrary.download.callback.IDownloadCallBack;

public interface IDownloadManager {

    /**
     * Saves the body of url to fileSavePath, reporting progress and the outcome to the callback.
     */
    void download(String url, String fileSavePath, IDownloadCallBack iDownloadCallBack);
}
