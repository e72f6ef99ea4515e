/*
 * Process-wide holder that shows an already loaded RewardedAd. showAd keeps the activity weakly,
 * attaches a FullScreenContentCallback tagged 1 and shows the ad; with no ad, it calls
 * dispatchResult(true) on each registered handler at once. removeCallback detaches the content
 * callback, drops the activity reference and unregisters one handler.
 */
package ads.rewarded

import app.editor.callbacks.DialogResultHandler
import app.main.BaseActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import app.logging.Logger
import com.google.android.gms.ads.rewarded.RewardedAd
import java.lang.ref.WeakReference

class RewardedAdManager {
    var activityRef: WeakReference<*>? = null

    @JvmField val callbacks: ArrayList<DialogResultHandler> = arrayListOf()

    @JvmField var rewardedAd: RewardedAd? = null


    fun removeCallback(listener: DialogResultHandler) {
        rewardedAd?.fullScreenContentCallback = null
        activityRef?.clear()
        activityRef = null

        if (callbacks.contains(listener))
            callbacks.remove(listener)
    }

    fun showAd(activity: BaseActivity<*>) {
        Logger.info("RewardedAd showAd: $rewardedAd")

        activityRef = WeakReference(activity)

        if (rewardedAd != null)
            rewardedAd?.run {
                fullScreenContentCallback = FullScreenContentCallback(this@RewardedAdManager, 1)

                // The reward listener is empty, so earning the reward changes nothing in this
                // class.
                show(activity, OnUserEarnedRewardListener { })
            } else {
                for (i in 0 until callbacks.size)
                    callbacks[i].dispatchResult(true)
            }
    }

    companion object {
        @Volatile
        private var instance: RewardedAdManager? = null

        private val lock = Any()

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * the lock stops two threads from each creating a manager.
         */
        fun getInstance() =
            instance ?: synchronized(lock) {
                instance ?: RewardedAdManager().also {
                    instance = it
                }
            }
    }
}
