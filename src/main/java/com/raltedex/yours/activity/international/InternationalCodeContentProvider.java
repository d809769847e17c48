/*
 * Exposes the international code database through a content provider. The helper built by
 * onCreateSQLiteOpenHelper opens the database file, and the factory maps each request URI to an
 * InternationalInfoAdapter, both handed to the base class.
 */
package com.raltedex.yours.activity.international;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 国际区号内容提供者，采用数据库读
 *
 */
public final class InternationalCodeContentProvider extends CloudCallContentProviderBase {

    static final String DATABASE_TABLE_USER = "international_code";

    @Override
    protected SQLiteOpenHelper onCreateSQLiteOpenHelper() {

        InternationalDBReader reader = new InternationalDBReader(getContext());
        return reader;
    }

    @Override
    protected IDataAdapterFactory onCreateDataAdapterFactory() {
        return new InternationalCodeAdapterFactory();
    }


    private static class InternationalCodeAdapterFactory implements
            IDataAdapterFactory {
        @Override
        public DataAdapter getDataAdapter(Context context, Uri uri) {

            String id = uri.getLastPathSegment();
            final String path = uri.getPath();
            if (id.equals(InternationalCodeContentProvider.DATABASE_TABLE_USER)
                    || path.contains("/" + InternationalCodeContentProvider.DATABASE_TABLE_USER + "/")) {
                return new InternationalInfoAdapter();
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }

        }
    }
}
