// Stands in for the OnBannerListener of the com.youth.banner library (not served by any registry).
package com.youth.banner.listener;

/**
 * Told which banner page was tapped.
 */
public interface OnBannerListener {
    /**
     * @param position index of the tapped page in the list given to Banner.update
     */
    void OnBannerClick(int position);
}
