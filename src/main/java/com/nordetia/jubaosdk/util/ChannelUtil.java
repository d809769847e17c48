/*
 * Finds the app's distribution channel by scanning the installed APK's entries for a marker file
 * name, returning the text after its first underscore or a default.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelUtil {

    // Reads the channel from a "META-INF/channel_<name>" entry in the installed APK
    public static String getChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String ret = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel_")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = ret.split("_");
        // split[0] is everything before the first underscore, so "META-INF/channel_abc_1" yields
        // "abc_1"; no match, an unreadable APK or a bare "META-INF/channel_" (trailing empty
        // pieces are dropped) gives length 1 and "appDefault".
        return split == null || split.length < 2 ? "appDefault" : ret.substring(split[0].length() + 1);
    }

}
