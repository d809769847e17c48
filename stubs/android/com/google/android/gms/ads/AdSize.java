// Stand-in for the Google Mobile Ads SDK's AdSize (ads are a service not rebuilt here: no ad is
// ever shown).
package com.google.android.gms.ads;

public class AdSize {

    /** A banner as wide as the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
