/*
 * Callbacks through which a file transfer reports progress, its end, and whether the file was
 * saved.
 */
package com.raltedex.video.common;

import java.io.File;

public interface HttpFileListener {

    void onProgressUpdate(int progress);

    void onProcessEnd();

    void onSaveSuccess(File file);

    void onSaveFailed(File file, Exception e);

}
