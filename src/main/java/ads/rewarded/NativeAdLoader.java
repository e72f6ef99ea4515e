/*
 * Requests a batch of native ads for a FragmentActivity through AdLoader. Each ad that arrives is
 * appended to listeners and passed to the ActionHandler with a null second argument. The loading
 * flag is set here and cleared by NativeAdLoadListener, and it blocks overlapping requests. The
 * activity is held weakly so the loader does not keep it alive.
 */
package ads.rewarded;

import androidx.fragment.app.FragmentActivity;

import app.editor.ActionHandler;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class NativeAdLoader {

    public final ActionHandler listener;
    /**
     * Holds the native ad objects that have been delivered, not listener objects; in this class it
     * only grows.
     */
    public final ArrayList listeners;
    public final WeakReference activityRef;
    public boolean loading;
    public int retryCount;

    public NativeAdLoader(FragmentActivity activity, ActionHandler listener) {
        this.listener = listener;
        listeners = new ArrayList();
        activityRef = new WeakReference(activity);
    }

    public int adRequestCount;

    public final void loadAd(int count) {
        final FragmentActivity activity = (FragmentActivity) activityRef.get();
        // A count of zero or less, a collected activity, or a pending load makes the call a no-op,
        // and loading stays unchanged.
        if (activity == null || loading || count <= 0) return;
        loading = true;
        // Records the most recently requested count; a retry from NativeAdLoadListener overwrites
        // it with 3.
        adRequestCount = count;
        AdLoader nativeLoader = new AdLoader.Builder(activity.getApplicationContext(), "ca-app-pub-0000000000000000/0000000001")
                // Each loaded ad is kept and handed to the listener.
                .forNativeAd(nativeAd -> {
                    listeners.add(nativeAd);
                    listener.invoke(nativeAd, null);
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                .withAdListener(new NativeAdLoadListener(this))
                .build();
        nativeLoader.loadAds(new AdRequest.Builder().build(), count);
    }
}
