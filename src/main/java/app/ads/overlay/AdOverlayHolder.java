/*
 * Immutable holder that keeps together the objects one ad overlay works with: its context,
 * lifecycle listener, view, ad and app event listeners, tap-target task, video controller,
 * tracking helper, size info and a scheduled future. The constructor stores each argument as given
 * and nothing is changed afterwards.
 */
package app.ads.overlay;

import app.ads.DelegateLambda;

import com.google.android.gms.internal.ads.I9;
import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.fc;
import com.google.android.gms.internal.ads.jj;
import com.google.android.gms.internal.ads.kf;

import java.util.concurrent.ScheduledFuture;

public final class AdOverlayHolder {
    public final DelegateLambda adContext;
    public final OverlayListener overlayListener;
    public final kf adView;
    public final I9 adEventListener;
    public final J9 appEventListener;
    public final TapTargetTask adInfo;
    public final bi videoController;
    public final jj trackingHelper;
    public final fc adSizeInfo;
    /**
     * Only a reference to the scheduled task is kept here; nothing in this class starts or cancels
     * it.
     */
    public final ScheduledFuture timeoutTask;

    /**
     * Arguments are stored without null checks or copying, so a field is null whenever the caller
     * passed null for it.
     */
    public AdOverlayHolder(DelegateLambda adContext,
                           OverlayListener overlayListener,
                           kf adView,
                           I9 adEventListener,
                           J9 appEventListener,
                           TapTargetTask adInfo,
                           bi videoController,
                           jj trackingHelper,
                           fc adSizeInfo,
                           ScheduledFuture timeoutTask) {
        this.adContext = adContext;
        this.overlayListener = overlayListener;
        this.adView = adView;
        this.adEventListener = adEventListener;
        this.appEventListener = appEventListener;
        this.adInfo = adInfo;
        this.videoController = videoController;
        this.trackingHelper = trackingHelper;
        this.adSizeInfo = adSizeInfo;
        this.timeoutTask = timeoutTask;
    }
}
