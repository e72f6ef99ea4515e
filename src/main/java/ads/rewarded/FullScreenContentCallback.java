package ads.rewarded;

import adcore.ContentCallback;
import adcore.ShowFailure;

import adutil.AppLog;

import app.analytics.AnalyticsLogger;

import android.os.RemoteException;

import app.editor.callbacks.DialogResultHandler;
import app.util.Pair2;

import checks.ThreadChecks;

import app.util2.MapUtils;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.lb;
import com.google.android.gms.internal.ads.qr;

import java.util.ArrayList;

import app.logging.Logger;

import mediation.FutureNode;

import text.InterpolationUtils;

/**
 * One callback type serves several targets. kind 0 casts target to InterstitialAdLoader, 1 to
 * RewardedAdManager, 2 to RewardedInterstitialAdManager, and any other value takes the default
 * branches.
 */
public final class FullScreenContentCallback extends ContentCallback {

    public final int kind;
    public final Object target;

    public FullScreenContentCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The adapter argument is not stored. Setting kind to 3 routes dismiss and show events to the
     * default branches.
     */
    public FullScreenContentCallback(AbstractAdViewAdapter abstractAdViewAdapter, FutureNode futureNode) {
        this.kind = 3;
        this.target = futureNode;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                InterstitialAdLoader loader = (InterstitialAdLoader) this.target;
                // Dropping the used ad lets loadAd pass its interstitialAd != null guard and fetch
                // a new one.
                loader.interstitialAd = null;
                loader.loadAd();
                break;
            case 1:
                RewardedAdManager manager = (RewardedAdManager) this.target;
                // The rewarded ad is cleared but not reloaded here. Every registered handler
                // receives true.
                manager.rewardedAd = null;
                ArrayList callbacks = manager.callbacks;
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    DialogResultHandler handler = (DialogResultHandler) callbacks.get(i);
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
                    // Each handler receives the manager's showing flag as it stands at dismissal.
                    handler.dispatchResult(manager2.showing);
                }
                // Reloads only after the handlers run, because loadAd is not expected to start
                // while an ad is still held.
                manager2.loadAd();
                break;
            default:
                qr adapterListener = (qr) this.target;
                // The main-thread check runs before any remote call is attempted.
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AppLog.debug("Adapter called onAdClosed.");
                try {
                    ((lb) adapterListener.B).b();
                } catch (RemoteException e) {
                    AppLog.logErrorWithCause("#007 Could not call remote method.", e);
                }
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(ShowFailure adError) {
        Pair2[] pairs;
        // Kinds other than 0, 1 and 2 have no case here, so a show failure does nothing for them.
        switch (this.kind) {
            case 0:
                AnalyticsLogger logger = AnalyticsLogger.sLock.getInstance();
                pairs = new Pair2[]{
                        new Pair2("code", String.valueOf(adError.code)),
                        new Pair2("reason", (String) adError.message)
                };

                // Kind 1 logs the same event name, so analytics cannot tell these two kinds apart.
                logger.logEvent("failed_show_rewarded_ad", MapUtils.toMap(pairs));
                ((InterstitialAdLoader) this.target).interstitialAd = null;
                Logger.error(InterpolationUtils.concat("RewardedAd onAdFailedToShowFullScreenContent: ", (String) adError.message));
                break;
            case 1:
                AnalyticsLogger logger2 = AnalyticsLogger.sLock.getInstance();
                pairs = new Pair2[]{
                        new Pair2("code", String.valueOf(adError.code)),
                        new Pair2("reason", (String) adError.message)
                };
                logger2.logEvent("failed_show_rewarded_ad", MapUtils.toMap(pairs));

                RewardedAdManager manager = (RewardedAdManager) this.target;
                // The ad is cleared just as on dismissal, and every handler again receives true.
                manager.rewardedAd = null;

                ArrayList callbacks = manager.callbacks;
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    DialogResultHandler handler = (DialogResultHandler) callbacks.get(i);
                    handler.dispatchResult(true);
                }
                Logger.error(InterpolationUtils.concat("RewardedAd onAdFailedToShowFullScreenContent: ", (String) adError.message));
                break;
            case 2:
                AnalyticsLogger logger3 = AnalyticsLogger.sLock.getInstance();
                pairs = new Pair2[]{
                        new Pair2("code", String.valueOf(adError.code)),
                        new Pair2("reason", (String) adError.message)
                };
                logger3.logEvent("failed_show_rewarded_interstitial_ad", MapUtils.toMap(pairs));
                RewardedInterstitialAdManager manager2 = (RewardedInterstitialAdManager) this.target;
                // The ad is cleared but, unlike dismissal, not reloaded.
                manager2.interstitialAd = null;
                ArrayList callbacks2 = manager2.callbacks;
                int size2 = callbacks2.size();
                for (int i = 0; i < size2; i++) {
                    DialogResultHandler handler = (DialogResultHandler) callbacks2.get(i);
                    boolean isLoaded = manager2.showRequested;
                    // Handlers receive the inverse of showRequested: true when no show was
                    // requested.
                    handler.dispatchResult(!isLoaded);
                }
                Logger.error(InterpolationUtils.concat("RewardedInterstitialAd onAdFailedToShowFullScreenContent: ", (String) adError.message));
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Kinds 0 and 1 log the identical event, and the default branch forwards to the adapter
        // listener.
        switch (this.kind) {
            case 0:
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
            default:
                qr adapterListener = (qr) this.target;
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AppLog.debug("Adapter called onAdOpened.");
                try {
                    ((lb) adapterListener.B).c();
                } catch (RemoteException e) {
                    AppLog.logErrorWithCause("#007 Could not call remote method.", e);
                }
                break;
        }
    }
}
