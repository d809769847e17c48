package com.raltedex.library.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's storage.
 */
public class SDFileUtil
{
    /**
     * A folder of this name in the app's cache folder, made if missing.
     */
    public static File getCacheDir(Context context, String dirName)
    {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }
}
