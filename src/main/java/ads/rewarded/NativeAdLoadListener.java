/*
 * Receives the outcome of a NativeAdLoader batch, clearing its loading flag on success or failure
 * and retrying after a failure.
 */
package ads.rewarded;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.logging.Logger;

public final class NativeAdLoadListener extends AdListener {
    public final NativeAdLoader loader;

    public NativeAdLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError errorCode) {
        loader.loading = false;
        Logger.error("NativeAd load error: " + errorCode.getMessage());
        int i = loader.retryCount;
        // Retry at most twice
        if (i < 2) {
            // retryCount starts at 0 and rises to 1 and then 2 on the next two failures, so at
            // most three attempts run. Each retry asks for 3 ads, and this class never resets the
            // counter.
            loader.retryCount = i + 1;
            loader.loadAd(3);
        }
    }

    @Override
    public final void onAdLoaded() {
        loader.loading = false;
        Logger.info("NativeAd was loaded.");
    }
}
