/*
 * Reports load outcomes to RewardedInterstitialAdManager. Success clears loading, turns on
 * immersive mode and stores the ad. Failure clears the ad and loading, logs the message and
 * reloads until retryCount reaches 3.
 */
package ads.rewarded

import app.logging.Logger
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedInterstitialLoadCallback(private val manager: RewardedInterstitialAdManager) :
    com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.interstitialAd = null
        // This must be cleared before loadAd() below, whose loading guard would otherwise return
        // without requesting.
        manager.loading = false
        Logger.error("RewardedInterstitialAd load error: ${error.message}")
        if (manager.retryCount < 3) {
            manager.retryCount++
            manager.loadAd()
        }
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        val re = ad
        manager.loading = false

        re.setImmersiveMode(true)

        manager.interstitialAd = re
        Logger.info("RewardedInterstitialAd was loaded.")

    }
}
