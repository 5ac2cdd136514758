// Stand-in for Google's Mobile Ads interstitial, which no registry here serves: only its type is used.
package com.google.android.gms.ads;

public class InterstitialAd {
}
