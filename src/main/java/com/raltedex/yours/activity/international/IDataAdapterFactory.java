/*
 * Maps each incoming URI to the DataAdapter that serves it; the provider calls it on every
 * operation and uses the result immediately.
 */
package com.raltedex.yours.activity.international;

import android.content.Context;
import android.net.Uri;

public interface IDataAdapterFactory
{
    DataAdapter getDataAdapter(Context context, Uri uri);
}
