// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): com.google.android.gms.ads.MobileAds.
// Initialization completes at once with no mediation adapter, and every ad load ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static final InitializationStatus STATUS = new InitializationStatus() {
        @Override
        public Map<String, AdapterStatus> getAdapterStatusMap() {
            return Collections.emptyMap();
        }
    };

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) postToMain(() -> listener.onInitializationComplete(STATUS));
    }

    public static InitializationStatus getInitializationStatus() {
        return STATUS;
    }

    /** Runs on the main thread after the caller returns, as the SDK's callbacks do. */
    public static void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Reports the "no fill" failure to a load callback. */
    public static void failLoad(AdLoadCallback<?> callback) {
        postToMain(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    /** Reports the "no fill" failure to a listener. */
    public static void failLoad(AdListener listener) {
        if (listener != null) postToMain(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
