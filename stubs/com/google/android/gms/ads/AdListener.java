// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): com.google.android.gms.ads.AdListener.
package com.google.android.gms.ads;

/** Events of an AdLoader's ads. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
