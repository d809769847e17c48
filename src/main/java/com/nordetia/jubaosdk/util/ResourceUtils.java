/*
 * Turns resource names into IDs at runtime, with each public method fixing the resource type
 * handed to one shared lookup.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host app's package; 0 when there is none.
 */
public final class ResourceUtils {

    /**
     * getIdentifier searches only the context's own package, so a name that package doesn't define
     * gives 0, and callers must check for 0 before using the ID.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }
}
