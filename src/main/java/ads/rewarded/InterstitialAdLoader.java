/*
 * Keeps at most one full-screen RewardedAd request in flight for an activity, and holds the
 * activity weakly so the loader does not keep it alive.
 */
package ads.rewarded;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.ref.WeakReference;

public final class InterstitialAdLoader {

    public final WeakReference activityRef;
    public RewardedAd interstitialAd;
    public boolean loading;
    public int retryCount;

    public InterstitialAdLoader(AppCompatActivity activity) {
        activityRef = new WeakReference(activity);
    }

    public final void loadAd() {
        final AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        // Skips the request when the activity is gone, a load is pending, or an ad is already
        // held; a caller must null interstitialAd before a new ad can be requested.
        if (activity == null || loading || interstitialAd != null) return;
        loading = true;
        AdRequest adManagerAdRequest = new AdRequest.Builder().build();
        // The application context is passed, so the request itself holds no reference to the
        // activity.
        RewardedAd.load(activity.getApplicationContext(), "ca-app-pub-0000000000000000/0000000002", adManagerAdRequest, new RewardedAdLoadCallback(this));
    }
}
