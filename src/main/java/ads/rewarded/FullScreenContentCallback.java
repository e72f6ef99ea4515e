/*
 * Routes the three full-screen ad lifecycle events (dismissed, failed to show, shown) to one of
 * three ad holders, chosen by kind, so a single callback class serves all of them. When an ad is
 * dismissed or fails to show, the holder's ad field is cleared so that ad object is not shown
 * again. For kinds 1 and 2, every registered DialogResultHandler then receives a boolean. After a
 * dismissal, kinds 0 and 2 request a fresh ad and kind 1 does not. Show failures are logged to
 * AnalyticsLogger with the error code and message and also to Logger, while a successful show only
 * logs an event.
 */
package ads.rewarded;

import app.analytics.AnalyticsLogger;

import app.editor.callbacks.DialogResultHandler;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import com.google.android.gms.ads.AdError;

import java.util.ArrayList;

import app.logging.Logger;

/**
 * One callback type serves several targets. kind 0 casts target to InterstitialAdLoader, 1 to
 * RewardedAdManager, 2 to RewardedInterstitialAdManager.
 */
public final class FullScreenContentCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    /**
     * Picks the branch in every override; any value other than 0, 1 or 2 makes each method do
     * nothing, because no switch has a default case.
     */
    public final int kind;
    /**
     * Must be an instance of the class that matches kind, or the cast in each branch throws
     * ClassCastException when the event arrives.
     */
    public final Object target;

    public FullScreenContentCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                InterstitialAdLoader loader = (InterstitialAdLoader) this.target;
                // Cleared before loadAd because loadAd returns early while interstitialAd is
                // non-null; if the order were swapped, the reload would be skipped.
                loader.interstitialAd = null;
                loader.loadAd();
                break;
            case 1:
                RewardedAdManager manager = (RewardedAdManager) this.target;
                manager.rewardedAd = null;
                ArrayList callbacks = manager.callbacks;
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    DialogResultHandler handler = (DialogResultHandler) callbacks.get(i);
                    // Each registered handler receives true. Size is read once before the loop, so
                    // a handler added during dispatch is not called this time.
                    handler.dispatchResult(true);
                }
                break;
            case 2:
                RewardedInterstitialAdManager manager2 = (RewardedInterstitialAdManager) this.target;
                manager2.interstitialAd = null;
                ArrayList callbacks2 = manager2.callbacks;
                int size2 = callbacks2.size();
                for (int i = 0; i < size2; i++) {
                    DialogResultHandler handler = (DialogResultHandler) callbacks2.get(i);
                    // Handlers receive the manager's showing flag as it stands at dismissal, not a
                    // constant.
                    handler.dispatchResult(manager2.showing);
                }
                // The reload runs after the handlers, so they already see interstitialAd as null.
                manager2.loadAd();
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Pair[] pairs;
        switch (this.kind) {
            case 0:
                AnalyticsLogger logger = AnalyticsLogger.sLock.getInstance();
                // The code is turned into a string so both map values are strings; the message is
                // passed exactly as getMessage returns it.
                pairs = new Pair[]{
                        new Pair("code", String.valueOf(adError.getCode())),
                        new Pair("reason", adError.getMessage())
                };

                logger.logEvent("failed_show_rewarded_ad", MapsKt.mapOf(pairs));
                ((InterstitialAdLoader) this.target).interstitialAd = null;
                Logger.error("RewardedAd onAdFailedToShowFullScreenContent: " + adError.getMessage());
                break;
            case 1:
                AnalyticsLogger logger2 = AnalyticsLogger.sLock.getInstance();
                pairs = new Pair[]{
                        new Pair("code", String.valueOf(adError.getCode())),
                        new Pair("reason", adError.getMessage())
                };
                logger2.logEvent("failed_show_rewarded_ad", MapsKt.mapOf(pairs));

                RewardedAdManager manager = (RewardedAdManager) this.target;
                manager.rewardedAd = null;

                ArrayList callbacks = manager.callbacks;
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    DialogResultHandler handler = (DialogResultHandler) callbacks.get(i);
                    // A show failure gives handlers true, the same value a dismissal gives for
                    // this kind.
                    handler.dispatchResult(true);
                }
                Logger.error("RewardedAd onAdFailedToShowFullScreenContent: " + adError.getMessage());
                break;
            case 2:
                AnalyticsLogger logger3 = AnalyticsLogger.sLock.getInstance();
                pairs = new Pair[]{
                        new Pair("code", String.valueOf(adError.getCode())),
                        new Pair("reason", adError.getMessage())
                };
                logger3.logEvent("failed_show_rewarded_interstitial_ad", MapsKt.mapOf(pairs));
                RewardedInterstitialAdManager manager2 = (RewardedInterstitialAdManager) this.target;
                manager2.interstitialAd = null;
                ArrayList callbacks2 = manager2.callbacks;
                int size2 = callbacks2.size();
                for (int i = 0; i < size2; i++) {
                    DialogResultHandler handler = (DialogResultHandler) callbacks2.get(i);
                    boolean isLoaded = manager2.showRequested;
                    // Each handler receives the negation of showRequested: showRequested true
                    // gives false. Unlike dismissal, no new ad is loaded afterwards.
                    handler.dispatchResult(!isLoaded);
                }
                Logger.error("RewardedInterstitialAd onAdFailedToShowFullScreenContent: " + adError.getMessage());
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Kinds 0 and 1 log the identical event.
        switch (this.kind) {
            case 0:
                // Passing null sends the event without parameters.
                AnalyticsLogger.sLock.getInstance().logEvent("show_rewarded_ad", null);
                Logger.info("RewardedAd onAdShowedFullScreenContent.");
                break;
            case 1:
                AnalyticsLogger.sLock.getInstance().logEvent("show_rewarded_ad", null);
                Logger.info("RewardedAd onAdShowedFullScreenContent.");
                break;
            case 2:
                AnalyticsLogger.sLock.getInstance().logEvent("show_rewarded_interstitial_ad", null);
                Logger.info("RewardedInterstitialAd onAdShowedFullScreenContent.");
                break;
        }
    }
}
