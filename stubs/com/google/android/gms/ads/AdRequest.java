// Stand-in for the Google Mobile Ads SDK (play-services-ads): the request a banner loads with; it carries nothing,
// since the stand-in AdView has no ad network to ask.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
