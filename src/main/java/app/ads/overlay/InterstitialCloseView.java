/*
 * Builds a FrameLayout holding one centered ImageButton that closes the hosting activity when
 * tapped. A runtime flag picks the button image: "white" or "black" load bundled drawables, and
 * every other value, missing resources or a failed lookup fall back to the platform dialog icon.
 * Padding and size come from CloseButtonParams converted from dp to pixels. When a second flag
 * gives a positive delay, the button fades in over that time, optionally with an animator listener
 * chosen by a third flag. Taps on the frame or the button both run onClick, which records close
 * reason 2 and finishes the host activity.
 */
package app.ads.overlay;

import app.ads.AdRegistryHolder;
import app.ads.MobileAdsRegistry;
import app.core.AppLog;
import app.core.RecommendRepo;
import app.editor.views.DispatchingAnimatorListener;
import app.sdk.SdkContext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.b8;

/**
 * Close button class for an Interstitial
 */
public final class InterstitialCloseView extends FrameLayout implements View.OnClickListener {


    public final ImageButton closeButton;
    /**
     * May be null, and then taps are ignored.
     */
    public final SurfaceHost activityHost;

    public InterstitialCloseView(Context context, CloseButtonParams floatCloseButton, SurfaceHost activityHost) {
        super(context);

        this.activityHost = activityHost; // can be null
        // The frame and the button share this listener, so a tap on either one reaches onClick.
        setOnClickListener(this);

        // Stays null unless the listener flag is true, and setListener(null) then attaches no
        // listener.
        DispatchingAnimatorListener delayAnimation = null;

        // Create the close button: image from resource
        closeButton = new ImageButton(context);

        // TextUtils.isEmpty also covers null, so a null, empty or "default" value keeps the
        // platform icon.
        String buttonImage = (String) MobileAdsRegistry.instance.flags.a(b8.f1);
        if (!TextUtils.isEmpty(buttonImage) && !"default".equals(buttonImage)) {

            // A null Resources object gives the same platform icon as an unrecognized flag value.
            Resources resources = SdkContext.instance.services.b();
            if (resources != null) {
                Drawable drawable = null;
                try {
                    // White and black close button drawables
                    if ("white".equals(buttonImage)) {
                        drawable = resources.getDrawable(2131230845);
                    } else if ("black".equals(buttonImage)) {
                        drawable = resources.getDrawable(2131230844);
                    }
                } catch (Resources.NotFoundException e) {
                    // A missing resource is logged rather than thrown, and the null drawable sends
                    // control to the default icon below.
                    AppLog.d("Close button resource not found, falling back to default.");
                    drawable = null;
                }
                if (drawable == null) {
                    closeButton.setImageResource(android.R.drawable.btn_dialog);
                } else {
                    closeButton.setImageDrawable(drawable);
                    // CENTER draws the custom drawable at its own size, centered in the button,
                    // without scaling it.
                    closeButton.setScaleType(ImageView.ScaleType.CENTER);
                }
            } else {
                closeButton.setImageResource(android.R.drawable.btn_dialog);
            }
        } else {
            closeButton.setImageResource(android.R.drawable.btn_dialog);
        }

        // A transparent background leaves only the image and its padding visible.
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(this);

        //set padding of close button
        RecommendRepo displayUtils = AdRegistryHolder.instance.displayUtils;
        // Left padding is converted with pixelsFromDp and the other sides with dpToPixels, while
        // top padding is always 0 dp.
        int paddingLeft = RecommendRepo.pixelsFromDp(floatCloseButton.paddingLeft,
                context);
        int paddingTop = RecommendRepo.dpToPixels(
                context.getResources().getDisplayMetrics(), 0);
        int paddingRight = RecommendRepo.dpToPixels(
                context.getResources().getDisplayMetrics(), floatCloseButton.paddingRight);
        int paddingBottom = RecommendRepo.dpToPixels(
                context.getResources().getDisplayMetrics(), floatCloseButton.paddingBottom);
        closeButton.setPadding(paddingLeft,
                paddingTop, paddingRight, paddingBottom);
        closeButton.setContentDescription("Interstitial close button");

        // Width adds left and right padding to the icon size, and height adds only bottom padding
        // because top is 0, so size 32 with padding 8, 8 and 4 gives a 48 by 36 dp button.
        int buttonSize = floatCloseButton.size + floatCloseButton.paddingLeft
                + floatCloseButton.paddingRight;

        int widthDP = RecommendRepo.dpToPixels(
                context.getResources().getDisplayMetrics(), buttonSize);
        int heightDP = RecommendRepo.dpToPixels(
                context.getResources().getDisplayMetrics(),
                floatCloseButton.size + floatCloseButton.paddingBottom);

        FrameLayout.LayoutParams buttonLayout = new FrameLayout.LayoutParams(
                widthDP, heightDP, Gravity.CENTER);

        addView(closeButton, buttonLayout);

        // A delay of zero or less returns here, so the button shows fully opaque at once and the
        // listener flag is never read.
        long delayMillis = (Long) MobileAdsRegistry.instance.flags.a(b8.g1);
        if (delayMillis <= 0) return;

        if (((Boolean) MobileAdsRegistry.instance.flags.a(b8.h1))
                .booleanValue()) {
            delayAnimation = new DispatchingAnimatorListener(this, 1);
        }

        // Alpha starts at 0 so the animation runs from invisible to opaque over delayMillis, for
        // example a delay of 2000 gives a two-second fade.
        closeButton.setAlpha(0);
        closeButton.animate().alpha(1).setDuration(delayMillis).setListener(delayAnimation);
    }


    @Override
    public final void onClick(View v) {
        // The button has been clicked. Close the overlay's activity.
        if (this.activityHost != null) {
            // The reason is stored before finish() so it is already set while the activity is
            // shutting down.
            this.activityHost.closeReason = 2;
            this.activityHost.activity.finish();
        }
    }
}
