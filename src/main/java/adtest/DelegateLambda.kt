package adtest

import ads.rewarded.InterstitialAdLoader
import ads.rewarded.NativeAdLoader
import app.editor.ActionHandler
import com.brivinor.photoeditor.ui.testing.NativeAdsTestingActivity

/**
 * The native-ads test screen's lazy loaders: mode 0 the rewarded interstitial loader, mode 1 the
 * native loader, whose listener appends each loaded ad to the screen's list.
 */
class DelegateLambda(private val activity: NativeAdsTestingActivity, private val mode: Int) : () -> Any {
    override fun invoke(): Any = when (mode) {
        0 -> InterstitialAdLoader(activity)
        else -> NativeAdLoader(activity, ActionHandler(activity, 15))
    }
}
