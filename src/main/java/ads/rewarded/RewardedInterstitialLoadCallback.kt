package ads.rewarded

import E0.k_2
import app.logging.Logger
import Q0.b
import android.os.RemoteException
import com.google.android.gms.internal.ads.td

class RewardedInterstitialLoadCallback(private val manager: RewardedInterstitialAdManager) :
    b<td>() {

    /**
     * Clears the ad and loading flag before retrying, allowing at most three retries.
     */
    override fun b(error: k_2) {
        manager.interstitialAd = null
        manager.loading = false
        Logger.error("RewardedInterstitialAd load error: ${error.c}")
        if (manager.retryCount < 3) {
            manager.retryCount++
            manager.loadAd()
        }
    }

    override fun d(ad: td) {
        val re = ad
        manager.loading = false

        // A RemoteException is only logged, so the ad is still stored.
        try {
            re.a?.z2(true)
        } catch (e: RemoteException) {
            P0.k_2.k("#007 Could not call remote method.", e)
        }

        manager.interstitialAd = re
        Logger.info("RewardedInterstitialAd was loaded.")

    }
}
