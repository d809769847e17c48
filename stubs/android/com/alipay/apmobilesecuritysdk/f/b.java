// Stands in for class b of the Alipay mobile security SDK, the owner of the task queue that the
// first commit's c_2 (a piece of that SDK) drains. Only what c_2 reads is here.
package com.alipay.apmobilesecuritysdk.f;

import java.util.ArrayList;
import java.util.List;

public class b {

    /** The queued tasks, first in first out. */
    final List<Runnable> c = new ArrayList<>();

    /**
     * Called by c_2 whenever it stops draining the queue; the stand-in holds nothing to release.
     */
    static void access$6200(b owner) {
    }
}
