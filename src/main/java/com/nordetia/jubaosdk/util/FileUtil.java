/*
 * Prepares a fresh file path in the camera folder of external storage, and copies a stream or byte
 * array into a file at a given path. Both writers copy through a 1 KB buffer, return true only
 * when the whole copy finishes, and log I/O errors instead of throwing them.
 */
package com.nordetia.jubaosdk.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {

    /**
     * Returns null when external storage is not mounted; otherwise it creates missing parent
     * folders and deletes any existing file of that name, so the caller gets a path meant for a
     * new file, and the File is returned whether or not mkdirs or delete succeeded.
     */
    public static File getCameraFile(String fileName) {
        File imageFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir.getAbsolutePath() + "/DCIM/Camera/" + fileName;
            imageFile = new File(path);
            File fileDir = imageFile.getParentFile();
            if (fileDir != null && !fileDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                fileDir.mkdirs();
            }
            if (imageFile.exists() && imageFile.isFile()) {
                //noinspection ResultOfMethodCallIgnored
                imageFile.delete();
            }
        }
        return imageFile;
    }

    /**
     * Once path and stream pass the check, the caller's input stream is closed here too, so it
     * must not be reused; FileOutputStream replaces any existing content at the path.
     */
    public static boolean writeStream(String path, InputStream input) {
        boolean flag = false;
        if (!TextUtils.isEmpty(path) && input != null) {
            File file = new File(path);
            int count;
            byte[] buffer = new byte[1024];
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                while ((count = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                flag = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * A null or empty path or a null array returns false without touching the disk; an empty array
     * creates an empty file and returns true.
     */
    public static boolean writeBytes(String path, byte[] bytes) {
        boolean flag = false;
        if (!TextUtils.isEmpty(path) && bytes != null) {
            File file = new File(path);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            int count;
            byte[] buffer = new byte[1024];
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                while ((count = bais.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                flag = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

}
