// Stand-in for the Google Mobile Ads SDK (play-services-ads), whose served release needs newer AndroidX than the
// build links: a banner view that loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No ad network here: the banner stays empty.
    public void loadAd(AdRequest adRequest) {
    }
}
