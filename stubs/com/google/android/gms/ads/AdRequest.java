// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It loads no ad.
package com.google.android.gms.ads;

/** An ad request: the stand-in's holds nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
