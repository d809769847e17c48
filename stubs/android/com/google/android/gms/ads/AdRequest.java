// Stand-in for the Google Mobile Ads SDK's AdRequest (ads are a service not rebuilt here: no ad is
// ever shown).
package com.google.android.gms.ads;

public class AdRequest {

    /** The error an AdView reports: there was no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
