package com.brivinor.photoeditor.ui.testing;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.main.BaseActivity;

import ads.rewarded.InterstitialAdLoader;
import ads.rewarded.NativeAdLoader;

import app.ui.ads.NativeAdBinder;

import app.binding.NativeAdsTestingBinding;

import adtest.BindingInflater;
import adtest.DelegateLambda;

import listeners.ClickAction;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public final class NativeAdsTestingActivity extends BaseActivity {
    public static final int DEFAULT_MODE;
    /**
     * Each lazy is created on its first getValue() call. DelegateLambda modes 0 and 1 select the
     * two loaders.
     */
    public final Lazy loader = LazyKt.lazy(new DelegateLambda(this, 0));
    public final Lazy adManager = LazyKt.lazy(new DelegateLambda(this, 1));
    public final Lazy adapter = LazyKt.lazy(NativeAdBinder::new);

    static {
        DEFAULT_MODE = 0;
    }

    public NativeAdsTestingActivity() {
        super(BindingInflater.INSTANCE);
    }

    /**
     * The adapter is attached before either loader starts loading.
     */
    @Override
    public final void initView() {
        ((NativeAdsTestingBinding) getBinding()).recyclerView.setAdapter((NativeAdBinder) this.adapter.getValue());
        ((NativeAdLoader) this.adManager.getValue()).loadAd(5);
        ((InterstitialAdLoader) this.loader.getValue()).loadAd();
    }

    @Override
    public final void onPostSetup() {
        super.onPostSetup();
        ((NativeAdsTestingBinding) getBinding()).backButton.setOnClickListener(new ClickAction(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Release every loaded native ad and reset the loader state.
        NativeAdLoader adLoader = (NativeAdLoader) this.adManager.getValue();
        ArrayList nativeAds = adLoader.listeners;
        // The size is read once, so the list must not change while destroy() runs on each ad.
        int size = nativeAds.size();
        int i = 0;
        while (i < size) {
            Object ad = nativeAds.get(i);
            i++;
            ((NativeAd) ad).destroy();
        }
        // Cleared only after destroy() has run on every ad, then the counters and the loading flag go
        // back to their starting values.
        nativeAds.clear();
        adLoader.adRequestCount = 0;
        adLoader.loading = false;
        adLoader.retryCount = 0;
    }
}
