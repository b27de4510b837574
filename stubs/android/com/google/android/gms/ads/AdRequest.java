// Stand-in for Google Mobile Ads' AdRequest: an ad service is not rebuilt here, and no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
