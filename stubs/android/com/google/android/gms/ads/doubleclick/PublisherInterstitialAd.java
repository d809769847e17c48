// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd (ads are a service not rebuilt
// here): it never has an ad loaded, so it never shows one.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
