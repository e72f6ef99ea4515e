/*
 * Singleton that loads and shows one RewardedInterstitialAd. loadWithCallback registers a handler
 * and starts a load when no ad is held, and RewardedInterstitialLoadCallback then stores the ad or
 * retries. showAd shows the held ad with a FullScreenContentCallback tagged 2. Without an ad, it
 * restarts loading and calls dispatchResult(true) on every handler immediately. contextRef must be
 * set first.
 */
package ads.rewarded

import app.editor.callbacks.DialogResultHandler
import app.export.TabConfigurator
import app.logging.Logger
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import java.lang.ref.WeakReference

class RewardedInterstitialAdManager {

    //context the ad is loaded with
    var contextRef: WeakReference<*>? = null

    var activityRef: WeakReference<*>? = null

    @JvmField val callbacks: ArrayList<DialogResultHandler> = arrayListOf()

    @JvmField var interstitialAd: RewardedInterstitialAd? = null

    //check if the add is loading
    var loading = false

    @JvmField var showing = false

    //set once a callback has asked for the ad
    @JvmField var showRequested = false

    var retryCount = 0


    fun removeCallback(listener: DialogResultHandler) {
        // Dropping interstitialAd as well means the next loadWithCallback or showAd starts a fresh
        // load.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        activityRef?.clear()
        activityRef = null
        retryCount = 0

        if (callbacks.contains(listener))
            callbacks.remove(listener)
    }

    fun loadAd() {
        // With no contextRef or a collected referent, nothing is requested and loading stays
        // false. The loading check stops a second request while one is pending.
        contextRef?.get()?.let {
            if (loading)
                return

            loading = true
            val adRequest = AdRequest.Builder().build()
            // The cast throws if contextRef holds something other than a Context, because the
            // reference is untyped.
            RewardedInterstitialAd.load(
                it as Context,
                "YOUR_AD_UNIT_ID",
                adRequest,
                RewardedInterstitialLoadCallback(this)
            )
        }
    }

    fun loadWithCallback(listener: DialogResultHandler) {
        showRequested = true
        callbacks.add(listener)

        if (interstitialAd == null) {
            retryCount = 0
            loadAd()
        }
    }

    fun showAd(activity: Activity) {
        Logger.info("RewardedInterstitialAd showAd: $interstitialAd")

        activityRef = WeakReference(activity)

        if (interstitialAd != null) {
            // showing is reset here and set true only by the reward listener, so it tells whether
            // the user earned the reward during this show.
            showing = false
            interstitialAd?.run {

                fullScreenContentCallback = FullScreenContentCallback(this@RewardedInterstitialAdManager, 2)

                show(activity) { showing = true }
            }
        } else {
            // Resetting retryCount gives the new load the full three retries.
            retryCount = 0
            loadAd()
            for (i in 0 until callbacks.size)
                callbacks[i].dispatchResult(true)
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: RewardedInterstitialAdManager? = null

        private val lock = Any()

        fun getInstance() =
            instance ?: synchronized(lock) {
                instance ?: RewardedInterstitialAdManager().also {
                    instance = it
                }
            }
    }
}
