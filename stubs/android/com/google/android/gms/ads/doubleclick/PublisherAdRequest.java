// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (ads are a service not rebuilt here:
// no ad is ever shown).
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
