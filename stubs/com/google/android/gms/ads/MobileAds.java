// Stand-in for Google's Mobile Ads SDK, which no registry here serves: the app's ads are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, whereas the SDK's initialize starts Mobile Ads.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
