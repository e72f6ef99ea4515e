/*
 * Feeds RewardedAd load results into the loader's fields: success stores the ad and clears
 * loading; failure clears both, logs the error, and calls loadAd() again while retryCount is below
 * 3.
 */
package ads.rewarded

import app.logging.Logger
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdLoadCallback(private val manager: InterstitialAdLoader) :
    com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.interstitialAd = null
        manager.loading = false
        Logger.error("RewardedAd load error: $error")
        if (manager.retryCount < 3) {
            manager.retryCount++
            manager.loadAd()
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        val re = ad
        manager.interstitialAd = re
        manager.loading = false
        Logger.info("RewardedAd was loaded.")
    }
}
