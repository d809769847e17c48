package com.nordetia.jubaosdk.wap;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the pictures the pay pages saved during this process.
 */
class SavedImageStore {
    private static final SavedImageStore INSTANCE = new SavedImageStore();

    private final List<String> paths = new ArrayList<>();

    static SavedImageStore getInstance() {
        return INSTANCE;
    }

    synchronized void add(String path) {
        paths.add(path);
    }
}
