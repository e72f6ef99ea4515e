package app.ads.overlay;

import app.sdk.SdkContext;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.concurrent.Callable;

/**
 * Removes the overlay's entry from {@link AdOverlayInfoParcel}'s map and reports it if one was still there.
 */
public final class OverlayCleanupTask implements Callable {
    public final long overlayKey;

    public OverlayCleanupTask(long overlayKey) {
        this.overlayKey = overlayKey;
    }

    @Override
    public final Object call() {
        // A non-null result means the key was still mapped when this ran. That case is reported
        // through h rather than thrown, so call still completes normally.
        if (AdOverlayInfoParcel.Z.remove(Long.valueOf(overlayKey)) != null) {
            SdkContext.instance.services.h(
                    "AdOverlayObjectsCleanupTask", new Exception("Key was non-null in AdOverlayObjectsCleanupTask"));
        }

        // Callable must return something; null carries no result.
        return null;
    }
}
