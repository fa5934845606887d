// Stand-in for the Google Mobile Ads SDK, which no registry here serves. It loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner's place in a layout; it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No-op here; the SDK's fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
