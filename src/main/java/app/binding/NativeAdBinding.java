/*
 * Inflates a native ad layout, optionally attaches it, and binds fifteen children around a
 * NativeAdView root. inflate runs sixteen lookups in a fixed order and keeps the id in progress in
 * i5. It throws a NullPointerException naming the first id whose lookup returns null. One
 * ConstraintLayout child is only checked for presence and is not kept. The root is stored twice,
 * as adRoot and as adView, and both refer to the same NativeAdView when built by inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class NativeAdBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The root returned by getRoot; inflate passes this same object as adView.
     */
    public final NativeAdView adRoot;

    public final Chip chip;

    public final AppCompatTextView headline;

    public final AppCompatTextView body;

    public final MaterialButton actionButton;

    public final MaterialCardView card;

    public final AppCompatImageView icon;

    public final AppCompatTextView price;

    public final ShapeableImageView logo;

    public final MaterialButton secondaryButton;

    /**
     * The same instance as adRoot after inflate. The constructor does not enforce this, so a
     * binding built directly can hold two different views here.
     */
    public final NativeAdView adView;

    public final AppCompatTextView advertiser;

    public final AppCompatRatingBar rating;

    public final LinearLayoutCompat extras;

    public final AppCompatTextView storeText;

    public final FrameLayout frame;

    public final AppCompatTextView badge;

    /**
     * Seventeen parameters, several of one type: six text views, two buttons and two
     * NativeAdViews. A swapped argument compiles silently, so keep the order matched to the call
     * in inflate.
     */
    public NativeAdBinding(NativeAdView adRoot, Chip chip, AppCompatTextView headline, AppCompatTextView body, MaterialButton actionButton, MaterialCardView card, AppCompatImageView icon, AppCompatTextView price, ShapeableImageView logo, MaterialButton secondaryButton, NativeAdView adView, AppCompatTextView advertiser, AppCompatRatingBar rating, LinearLayoutCompat extras, AppCompatTextView storeText, FrameLayout frame, AppCompatTextView badge) {
        this.adRoot = adRoot;
        this.chip = chip;
        this.headline = headline;
        this.body = body;
        this.actionButton = actionButton;
        this.card = card;
        this.icon = icon;
        this.price = price;
        this.logo = logo;
        this.secondaryButton = secondaryButton;
        this.adView = adView;
        this.advertiser = advertiser;
        this.rating = rating;
        this.extras = extras;
        this.storeText = storeText;
        this.frame = frame;
        this.badge = badge;
    }

    /**
     * If attachToParent is set, the view is attached before any lookup, so a missing child throws
     * with the view already in parent. parent must be non-null in that case.
     */
    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View viewInflate = inflater.inflate(2131558604, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        // i5 is reassigned just before each lookup. For example, if everything up to the card is
        // found but the ConstraintLayout is not, the message uses 2131362010.
        int i5 = 2131361864;
        // Casts run before the null tests; a child of an unexpected class throws
        // ClassCastException, not the missing-view exception.
        Chip chip = (Chip) ViewBindings.findChildViewById(viewInflate, 2131361864);
        if (chip != null) {
            i5 = 2131361874;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131361874);
            if (appCompatTextView != null) {
                i5 = 2131361930;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131361930);
                if (appCompatTextView2 != null) {
                    i5 = 2131361952;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(viewInflate, 2131361952);
                    if (materialButton != null) {
                        i5 = 2131361960;
                        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(viewInflate, 2131361960);
                        if (materialCardView != null) {
                            i5 = 2131362010;
                            // This ConstraintLayout must exist for inflation to succeed, but the
                            // binding keeps no reference to it.
                            if (((ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131362010)) != null) {
                                i5 = 2131362256;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131362256);
                                if (appCompatImageView != null) {
                                    i5 = 2131362266;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362266);
                                    if (appCompatTextView3 != null) {
                                        i5 = 2131362282;
                                        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(viewInflate, 2131362282);
                                        if (shapeableImageView != null) {
                                            i5 = 2131362333;
                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(viewInflate, 2131362333);
                                            if (materialButton2 != null) {
                                                // The root is cast only after the first ten lookups
                                                // pass. A root that is not a NativeAdView is caught
                                                // only then, and the remaining six children are
                                                // checked afterwards.
                                                NativeAdView nativeAdView = (NativeAdView) viewInflate;
                                                i5 = 2131362567;
                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362567);
                                                if (appCompatTextView4 != null) {
                                                    i5 = 2131362588;
                                                    AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(viewInflate, 2131362588);
                                                    if (appCompatRatingBar != null) {
                                                        i5 = 2131362589;
                                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(viewInflate, 2131362589);
                                                        if (linearLayoutCompat != null) {
                                                            i5 = 2131362590;
                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362590);
                                                            if (appCompatTextView5 != null) {
                                                                i5 = 2131362725;
                                                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(viewInflate, 2131362725);
                                                                if (frameLayout != null) {
                                                                    i5 = 2131362726;
                                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362726);
                                                                    if (appCompatTextView6 != null) {
                                                                        // nativeAdView appears twice, filling both adRoot
                                                                        // and adView.
                                                                        return new NativeAdBinding(nativeAdView, chip, appCompatTextView, appCompatTextView2, materialButton, materialCardView, appCompatImageView, appCompatTextView3, shapeableImageView, materialButton2, nativeAdView, appCompatTextView4, appCompatRatingBar, linearLayoutCompat, appCompatTextView5, frameLayout, appCompatTextView6);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; getResourceName converts i5 into the resource's full
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i5)));
    }

    /**
     * Returns adRoot rather than adView, though after inflate they are one object.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        NativeAdView nativeAdViewInvoke = this.adRoot;
        return nativeAdViewInvoke;
    }
}
