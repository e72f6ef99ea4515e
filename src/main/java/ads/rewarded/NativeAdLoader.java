package ads.rewarded;

import adcallback.CallbackDispatcher;

import adclient.LoaderBuilderService;
import adclient.RequestData;
import adclient.RequestParcels;

import adcore.NativeLoader;
import adcore.NativeLoaderBuilder;
import adcore.RequestSpec;

import adutil.AppLog;

import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import app.bridge.MultiTypeAdapter;
import app.editor.ActionHandler;

import com.google.android.gms.internal.ads.G9;
import com.google.android.gms.internal.ads.X8;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads batches of native ads. The activity is held weakly, so a finished activity is not kept
 * alive.
 */
public final class NativeAdLoader {

    public final ActionHandler listener;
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
        // Returns without doing anything if the activity is gone, a load is already running, or
        // count is zero or negative.
        if (activity == null || loading || count <= 0) return;
        // Set before the request is built. NativeAdLoadListener clears it when the load succeeds
        // or fails.
        loading = true;
        // Records the batch size. The same count is passed to loadAds below.
        adRequestCount = count;
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(2);

        final RequestSpec adListener = new RequestSpec(multiTypeAdapter);
        NativeLoaderBuilder builder = new NativeLoaderBuilder(activity.getApplicationContext(), "ca-app-pub-0000000000000000/0000000001");
        final LoaderBuilderService builderImpl = builder.service;

        CallbackDispatcher loaderListener = new CallbackDispatcher(adListener, activity, this, 3);

        try {
            // A failure here is only logged, and the load goes ahead without this listener.
            builderImpl.addNativeAdListener(new G9(loaderListener, 1));
        } catch (RemoteException e) {
            AppLog.warn("Failed to add google native ad listener", e);
        }
        int fromPosition = 1 - 1;

        try {
            // As with the listener, a failure to set options is logged and does not stop the
            // request.
            builderImpl.setNativeAdOptions(new X8(4, false, -1, false, 1, null, false, 0, 0, false, fromPosition));
        } catch (RemoteException e2) {
            AppLog.warn("Failed to specify native ad options", e2);
        }

        builder.setAdListener(new NativeAdLoadListener(this));
        NativeLoader nativeLoader = builder.build();
        RequestData requestData = adListener.data;
        try {
            nativeLoader.service.loadAds(RequestParcels.create(nativeLoader.context, requestData), count);
        } catch (RemoteException e) {
            AppLog.logError("Failed to load ads.", e);
        }
    }
}
