// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It loads no ad.
package com.google.android.gms.ads;

/** Told of an ad's events; the stand-in never loads an ad, so it tells of none. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
