/*
 * Per-URI strategy used by CloudCallContentProviderBase. Subclasses must supply the table name,
 * projection map, content URI, matcher and insert rule. The query, insert, update and delete
 * defaults return null or -1, which the provider reads as "not handled" and answers with generic
 * SQL on getTableName(). The after-hooks are empty and run only after a change has happened.
 */
package com.raltedex.yours.activity.international;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.raltedex.live.R;

import java.util.Map;

public abstract class DataAdapter
{
    /**
     * Read from a string resource, so the authority can be changed without code changes.
     */
    public String getAuthority(Context context){
        return context.getString(R.string.authority_history);
    }
    
    protected abstract UriMatcher getUriMatcher(Context context);
    
    /**
     * 返回projection map
     */
    protected abstract Map<String, String> getColumItemProjectionMap();
    
    /**
     * 返回查询的表名
     */
    public abstract String getTableName();
    
    /**
     * 返回该数据库uri
     */
    public abstract Uri getContentUri(Context context);

    /**
     * Returning null makes the provider sort by _id when the caller gives no order.
     */
    protected String getSortOrder()
    {
        return null;
    }
    
    /**
     * Return the MIME types representing the data at the given URI.
     * 
     * @param uri the URI to query.
     * @return a MIME type string.
     */
    public String getContentType(Context context,Uri uri)
    {
        // Single rows and collections get the item and dir MIME types respectively.
        if (isUriAsItem(uri))
        {
            return "vnd.android.cursor.item/vnd.google.note";
        }
        else
        {
            return "vnd.android.cursor.dir/vnd.google.note";
        }
    }

    /**
     * parseId reads the last path segment as a long. Example: a path ending "/3" gives 3 and true,
     * while ".../history" throws NumberFormatException and gives false. This check can disagree
     * with the provider's digits-only test.
     */
    protected boolean isUriAsItem(Uri uri)
    {
        long id;
        try
        {
            id = ContentUris.parseId(uri);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return id >= 0;
    }

    protected abstract boolean isInsertable(Context context,Uri uri);

    protected Cursor query(Context context, SQLiteOpenHelper openHelper,Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder){
        // Returning null hands the query back to the provider's generic SQLiteQueryBuilder path.
        return null;
    }
    
    protected Uri insert(Context context, SQLiteDatabase db, Uri uri, ContentValues initialValues)
    {
        // Returning null makes the provider do a plain db.insert itself.
        return null;
    }

    protected int update(Context context, SQLiteDatabase db, Uri uri, ContentValues values,
            String where, String[] whereArgs)
    {
        // -1 tells the provider to run its own update; any value of 0 or more is returned to the
        // caller as the row count.
        return -1;
    }
    
    protected int delete(Context context, SQLiteDatabase db, Uri uri, String where,
            String[] whereArgs)
    {
        // -1 tells the provider to run its own delete; any value of 0 or more is returned as the
        // row count.
        return -1;
    }

    protected void onAfterInsert(Context context, SQLiteDatabase db, Uri uri,
            ContentValues initialValues)
    {

    }

    protected void onAfterUpdate(Context context, SQLiteDatabase db, Uri uri,
            ContentValues initialValues)
    {

    }

    protected void onAfterDelete(Context context, SQLiteDatabase db, Uri uri)
    {

    }
}
