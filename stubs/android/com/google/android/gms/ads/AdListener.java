// Stand-in for the Google Mobile Ads SDK's AdListener (ads are a service not rebuilt here: no ad is
// ever shown).
package com.google.android.gms.ads;

/**
 * Told how loading an ad went; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
