// Stands in for the ImageLoader of the com.youth.banner library (not served by any registry).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image: the app supplies it, the banner calls it once for each page.
 */
public abstract class ImageLoader {

    /**
     * @param path one entry of the list given to Banner.update
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
