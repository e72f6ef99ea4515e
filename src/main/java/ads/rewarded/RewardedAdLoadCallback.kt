package ads.rewarded

import E0.k_2
import app.logging.Logger
import Q0.b
import com.google.android.gms.internal.ads.od

/**
 * Clears the ad and loading flag before any retry; at most three retries, never reset here.
 */
class RewardedAdLoadCallback(private val manager: InterstitialAdLoader) :
    b<od>() {

    override fun b(error: k_2) {
        manager.interstitialAd = null
        manager.loading = false
        Logger.error("RewardedAd load error: $error")
        if (manager.retryCount < 3) {
            manager.retryCount++
            manager.loadAd()
        }
    }

    override fun d(ad: od) {
        val re = ad
        manager.interstitialAd = re
        manager.loading = false
        Logger.info("RewardedAd was loaded.")
    }
}
