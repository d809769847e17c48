// Stands in for the LaybelLayout of the com.paulyung.laybellayout library (not served by any
// registry). The app only declares fields of this type and never calls it, so it is a bare
// container that a layout can hold.
package com.paulyung.laybellayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LaybelLayout extends LinearLayout {

    public LaybelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
