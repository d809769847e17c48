/*
 * A SQLite-backed ContentProvider whose subclasses supply the database helper and a factory that
 * picks a DataAdapter for each URI. Every operation offers the work to that adapter first. A null
 * cursor, a null URI or a negative count means the adapter did not handle it, and the base then
 * runs plain SQL against the adapter's table. A URI counts as a single row when its last path
 * segment is all digits, and that row's ROWID is taken from path segment 1. Writes notify the
 * content resolver, the adapter's after-hooks run only when something changed, and applyBatch runs
 * all operations in one transaction.
 */
package com.raltedex.yours.activity.international;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;

public abstract class CloudCallContentProviderBase extends ContentProvider
{

    /**
     * Called once from onCreate; every other method relies on the helper it returns.
     */
    protected abstract SQLiteOpenHelper onCreateSQLiteOpenHelper();

    protected abstract IDataAdapterFactory onCreateDataAdapterFactory();

    private SQLiteOpenHelper mOpenHelper;

    private IDataAdapterFactory contentAdapterFactory = null;

    private static final String TAG = "CloudCallContentProviderBase";

    @Override
    public boolean onCreate()
    {
        // Both the helper and the factory stay null until this runs, so no operation may be served
        // before onCreate.
        this.mOpenHelper = this.onCreateSQLiteOpenHelper();

        this.contentAdapterFactory = this.onCreateDataAdapterFactory();

        return true;
    }

    /**
     * Example: for a path ending "/history/12" the last segment "12" is all digits, so the URI is
     * a single row; for a path ending "/history" it is a collection.
     */
    protected final boolean isUriAsItem(Uri uri)
    {
        String lastPathSegment = uri.getLastPathSegment();
        uri.getPath();
        return TextUtils.isDigitsOnly(lastPathSegment);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder)
    {

        // A null cursor from the adapter (DataAdapter's default) falls through to the generic
        // query below.
        DataAdapter contentAdapter = this.contentAdapterFactory.getDataAdapter(getContext(), uri);
        Cursor c = contentAdapter.query(getContext(), mOpenHelper, uri, projection, selection,
                selectionArgs, sortOrder);
        if (c == null)
        {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(contentAdapter.getTableName());
            // The adapter's projection map translates the caller's column names into the table's
            // columns.
            qb.setProjectionMap(contentAdapter.getColumItemProjectionMap());

            if (isUriAsItem(uri))
            {
                // If the incoming URI refers to a single note, add the note's ID to the where
                // clause.
                qb.appendWhere("ROWID=" + uri.getPathSegments().get(1));
            }

            // If no sort order is specified use the default
            String orderBy;
            // The sort order is chosen in this order: the caller's, then the adapter's, then _id.
            if (TextUtils.isEmpty(sortOrder))
            {
                if (!TextUtils.isEmpty(contentAdapter.getSortOrder()))
                {
                    orderBy = contentAdapter.getSortOrder();
                }
                else
                {
                    orderBy = BaseColumns._ID;
                }
            }
            else
            {
                orderBy = sortOrder;
            }

            // Get the database and run the query
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // Runs with no GROUP BY or HAVING; the caller's selection is combined with any ROWID
            // restriction added above.
            c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
            // Tell the cursor what uri to watch, so it knows when its source data changes
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return c;
    }

    @Override
    public String getType(Uri uri)
    {
        DataAdapter contentAdapter = this.contentAdapterFactory.getDataAdapter(getContext(), uri);
        // The MIME type is left entirely to the adapter.
        return contentAdapter.getContentType(getContext(), uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues)
    {
        Uri result = null;

        if (initialValues == null)
        {
            throw new IllegalArgumentException("initialValues can not be null");
        }
        DataAdapter contentAdapter = this.contentAdapterFactory.getDataAdapter(getContext(), uri);

        // Inserts are accepted only on collection URIs that the adapter reports as insertable;
        // both other cases throw.
        if (isUriAsItem(uri) || !contentAdapter.isInsertable(getContext(), uri))
        {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        else
        {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            Uri insertUri = contentAdapter.insert(getContext(), db, uri, initialValues);

            // A non-null URI means the adapter did the insert itself; this path runs the
            // after-hook but sends no change notification.
            if (insertUri != null)
            {
                contentAdapter.onAfterInsert(getContext(), db, insertUri, initialValues);
                result = insertUri;
            }
            else
            {
                // db.insert gets a copy of the values while the after-hook still receives the
                // caller's initialValues.
                ContentValues values = new ContentValues(initialValues);
                try
                {
                    long rowId = db.insert(contentAdapter.getTableName(), null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so only a positive row id
                    // counts as success; otherwise result stays null.
                    if (rowId > 0)
                    {
                        // Example: inserting on ".../history" yielding row 7 produces
                        // ".../history/7", which is notified and returned.
                        Uri childUri = ContentUris.withAppendedId(uri, rowId);
                        getContext().getContentResolver().notifyChange(childUri, null);
                        contentAdapter.onAfterInsert(getContext(), db, childUri, initialValues);
                        result = childUri;
                    }
                }
                catch (Exception e)
                {
                    // Exceptions are printed and swallowed, so the caller just receives null.
                    e.printStackTrace();
                }

            }
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs)
    {

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        DataAdapter contentAdapter = this.contentAdapterFactory.getDataAdapter(getContext(), uri);
        // A negative count (DataAdapter's default of -1) means the adapter did not handle the
        // delete.
        int count = contentAdapter.delete(getContext(), db, uri, where, whereArgs);

        if (count < 0)
        {

            if (isUriAsItem(uri))
            {
                // If the incoming URI refers to a single note, get the note's ID
                String noteId = uri.getPathSegments().get(1);

                // The caller's where is ANDed with the row id. Example: id 5 with where "name=?"
                // becomes "ROWID=5 AND (name=?)", and whereArgs still bind to the caller's
                // placeholders.
                count = db.delete(contentAdapter.getTableName(),
                        "ROWID=" + noteId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
            }
            else
            {
                count = db.delete(contentAdapter.getTableName(), where, whereArgs);
            }
        }

        // Notify any observers of the change in the data set
        getContext().getContentResolver().notifyChange(uri, null);

        if (count > 0)
        {
            contentAdapter.onAfterDelete(getContext(), db, uri);
        }

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs)
    {

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        DataAdapter contentAdapter = contentAdapterFactory.getDataAdapter(getContext(), uri);
        // As in delete, a negative count hands the update to the generic SQL below.
        int count = contentAdapter.update(getContext(), db, uri, values, where, whereArgs);

        if (count < 0)
        {

            if (isUriAsItem(uri))
            {
                // If the incoming URI refers to a single note, get the note's ID
                String noteId = uri.getPathSegments().get(1);

                count = db.update(contentAdapter.getTableName(), values,
                        "ROWID=" + noteId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
            }
            else
            {
                count = db.update(contentAdapter.getTableName(), values, where, whereArgs);
            }
        }

        // Observers are notified even when no rows were updated.
        getContext().getContentResolver().notifyChange(uri, null);

        // The after-hook runs only when at least one row changed.
        if (count > 0)
        {
            contentAdapter.onAfterUpdate(getContext(), db, uri, values);
        }

        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException
    {
        // The per-operation insert, update and delete calls made by super.applyBatch obtain the
        // database from the same mOpenHelper, so they run inside this transaction.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        }
        finally
        {
            // If any operation throws, setTransactionSuccessful is skipped and ending the
            // transaction rolls back every operation in the batch.
            db.endTransaction();
        }
    }

}
