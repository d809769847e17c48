/*
 * Downloads a URL to a file with one shared OkHttp client. download builds a GET request, and an
 * AsyncTask streams the body to disk in the background while publishing byte counts. The callback
 * then hears progress, completion or failure on the UI thread.
 */
package com.obrofen.networklibrary.download;

import android.os.AsyncTask;

import com.obrofen.networklibrary.download.callback.IDownloadCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager implements IDownloadManager {
    private OkHttpClient downloadClient;

    private DownloadManager() {
        downloadClient = new OkHttpClient.Builder().build();
    }

    /**
     * The holder class creates the instance on first call, and class initialization makes that
     * thread-safe.
     */
    public static DownloadManager getInstance() {
        return DownloadManager.SingletonHolder.INSTANCE;
    }

    @Override
    public void download(final String url, final String fileSavePath, final IDownloadCallBack iDownloadCallBack) {
        // An invalid URL makes the builder throw here, on the caller's thread, before any task
        // starts.
        final Request request = new Request.Builder()
                .url(url)
                .build();

        // Streams and the caught exception are task fields so the finally block and onPostExecute
        // can reach them.
        AsyncTask<Void, Long, Boolean> task = new AsyncTask<Void, Long, Boolean>() {
            FileOutputStream fileOutputStream = null;
            OutputStream outputStream = null;
            Throwable exception = null;

            @Override
            protected Boolean doInBackground(Void... params) {
                Response response = null;
                try {
                    response = downloadClient.newCall(request).execute();
                    // A non-2xx status returns false with no exception, so the callback gets only
                    // onFailed.
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        final File saveFile = new File(fileSavePath);
                        if (!saveFile.exists()) {
                            if (!saveFile.getParentFile().exists()) {
                                saveFile.getParentFile().mkdirs();
                            }
                            saveFile.createNewFile();
                        }

                        // An existing file is truncated and rewritten from the start.
                        fileOutputStream = new FileOutputStream(saveFile);
                        outputStream = new BufferedOutputStream(fileOutputStream);

                        byte[] bytes = new byte[10 * 1024];

                        int len = 0;
                        long lenTotal = 0;
                        // Is -1 when the length is unknown, and that value is passed to onProgress
                        // as the total. For a 25600-byte body the first full read reports (10240,
                        // 25600).
                        long contentLength = response.body().contentLength();
                        while ((len = inputStream.read(bytes)) != -1) {
                            lenTotal += len;
                            outputStream.write(bytes, 0, len);
                            publishProgress(lenTotal, contentLength);
                            // Checked after each chunk; a cancelled AsyncTask calls onCancelled
                            // instead of onPostExecute, so no callback fires.
                            if (isCancelled()) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    exception = e;
                    return false;
                } finally {
                    // Closing the response frees the connection, and flushing writes the last
                    // buffered bytes to disk.
                    if (response != null) {
                        response.close();
                    }
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        exception = e;
                        // Returning from finally overrides an earlier true, so a failed flush
                        // turns a full download into a failure.
                        return false;
                    }
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (iDownloadCallBack != null) {
                    if (aBoolean == true) {
                        iDownloadCallBack.onComplete(url, new File(fileSavePath));
                    } else {
                        // The message is always empty, and onException follows only when an
                        // IOException was recorded.
                        iDownloadCallBack.onFailed(url, "");
                        if (exception != null) {
                            iDownloadCallBack.onException(url, exception);
                        }
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                if (iDownloadCallBack != null && values.length >= 2) {
                    iDownloadCallBack.onProgress(values[0], values[1]);
                }
            }
        };

        // On the default serial executor, later downloads wait behind this one.
        task.execute();
    }

    private static class SingletonHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }
}
