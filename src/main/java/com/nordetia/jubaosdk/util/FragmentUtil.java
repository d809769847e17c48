/*
 * Adds a fragment to a container view in one committed transaction.
 */
package com.nordetia.jubaosdk.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {

    public static void addFragment(@NonNull FragmentManager fm, @NonNull Fragment fragment, int containerViewId) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerViewId, fragment);
        // commit schedules the add to run later on the main thread, not immediately.
        transaction.commit();
    }

}
