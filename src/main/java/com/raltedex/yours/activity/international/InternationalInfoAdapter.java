/*
 * Describes the international code table to the provider layer: its authority from a string
 * resource, a URI matcher for the table and single-row paths, the table name, and a content URI
 * cached once per process. Inserts are refused for every URI.
 */
package com.raltedex.yours.activity.international;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.raltedex.live.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class InternationalInfoAdapter extends DataAdapter {
    final String TABLE_NAME = "international_code";

    static final String PATH = "international_code";

    static final int INTERNATIONALINFO = 1;
    static final int INTERNATIONALINFO_ID = 2;

    /**
     * Static, so every adapter instance shares one cached Uri once it is built.
     */
    private static AtomicReference<Uri> interReference = new AtomicReference<Uri>();

    private static Map<String, String> sColumnItemsProjectionMap = createColumnItemsProjectionMap();

    /**
     * Maps each listed column to itself; esName, twName and en_first are not in the map.
     */
    static Map<String, String> createColumnItemsProjectionMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("_id", "_id");
        map.put("cnName",
                "cnName");
        map.put("enName",
                "enName");
        map.put("code",
                "code");
        map.put("abbreviation",
                "abbreviation");
        map.put("first_abb",
                "first_abb");
        map.put("full_pinyin",
                "full_pinyin");
        return map;
    }

    @Override
    protected boolean isInsertable(Context context, Uri uri) {
        return false;
    }

    @Override
    public String getAuthority(Context context) {
        return context.getString(R.string.authority_international);
    }

    @Override
    protected UriMatcher getUriMatcher(Context context) {
        final String authority = getAuthority(context);
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, TABLE_NAME, INTERNATIONALINFO);
        matcher.addURI(authority, TABLE_NAME + "/#", INTERNATIONALINFO_ID);
        return matcher;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected Map<String, String> getColumItemProjectionMap() {
        return null;
    }

    @Override
    public Uri getContentUri(Context context) {
        // Double-checked caching: the fast path skips the lock, and the recheck inside
        // synchronized lets only one thread build the Uri; the authority from the first context
        // used stays for the life of the process.
        Uri reference = interReference.get();
        if (reference == null) {
            synchronized (interReference) {
                reference = interReference.get();
                if (reference == null) {
                    String authority = getAuthority(context);
                    reference = Uri.parse("content://"
                            + authority + "/" + PATH);
                    interReference.set(reference);
                }
            }
        }
        return reference;
    }

}
