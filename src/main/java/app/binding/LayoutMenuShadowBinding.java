/*
 * Binds a menu with a switch and its text, four slider and value-text pairs, a colour RecyclerView
 * and a close image under a FrameLayout root. inflate passes the inflated root to bind, which
 * fetches the twelve children by raw resource ids in ascending order and throws for the first one
 * absent. The constructor only stores references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout layout_menu_shadow.
 */
public final class LayoutMenuShadowBinding implements ViewBinding {

    /**
     * Root view returned by getRoot. bind passes the same object again as rootLayout.
     */
    public final FrameLayout rootView;

    public final Slider blurSlider;

    public final AppCompatTextView blurValueText;

    public final RecyclerView colorRecycler;

    public final AppCompatImageView closeImage;

    public final Slider offsetXSlider;

    public final AppCompatTextView offsetXValueText;

    public final Slider alphaSlider;

    public final AppCompatTextView alphaValueText;

    /**
     * Same object as rootView when the binding is built by bind.
     */
    public final FrameLayout rootLayout;

    public final MaterialSwitch shadowSwitch;

    public final AppCompatTextView shadowSwitchText;

    public final Slider offsetYSlider;

    public final AppCompatTextView offsetYValueText;

    /**
     * The fourteen parameters follow the field declaration order. rootLayout sits tenth, between
     * alphaValueText and shadowSwitch, so positional calls must keep that slot.
     */
    public LayoutMenuShadowBinding(FrameLayout rootView, Slider blurSlider, AppCompatTextView blurValueText, RecyclerView colorRecycler, AppCompatImageView closeImage, Slider offsetXSlider, AppCompatTextView offsetXValueText, Slider alphaSlider, AppCompatTextView alphaValueText, FrameLayout rootLayout, MaterialSwitch shadowSwitch, AppCompatTextView shadowSwitchText, Slider offsetYSlider, AppCompatTextView offsetYValueText) {
        this.rootView = rootView;
        this.blurSlider = blurSlider;
        this.blurValueText = blurValueText;
        this.colorRecycler = colorRecycler;
        this.closeImage = closeImage;
        this.offsetXSlider = offsetXSlider;
        this.offsetXValueText = offsetXValueText;
        this.alphaSlider = alphaSlider;
        this.alphaValueText = alphaValueText;
        this.rootLayout = rootLayout;
        this.shadowSwitch = shadowSwitch;
        this.shadowSwitchText = shadowSwitchText;
        this.offsetYSlider = offsetYSlider;
        this.offsetYValueText = offsetYValueText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuShadowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout without attaching, then adds it to parent only when attachToParent is
     * true. parent must be non-null in that case.
     */
    public static LayoutMenuShadowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558596, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id before calling findChildViewById. After any break, id still holds the
     * failing child's id, so the exception message names exactly that view. Children after it are
     * not searched.
     */
    public static LayoutMenuShadowBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361928;
            Slider blurSlider = ViewBindings.findChildViewById(rootView, id);
            if (blurSlider == null) {
                break missingId;
            }
            id = 2131361929;
            AppCompatTextView blurValueText = ViewBindings.findChildViewById(rootView, id);
            if (blurValueText == null) {
                break missingId;
            }
            id = 2131361997;
            RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
            if (colorRecycler == null) {
                break missingId;
            }
            id = 2131362079;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }
            id = 2131362278;
            Slider offsetXSlider = ViewBindings.findChildViewById(rootView, id);
            if (offsetXSlider == null) {
                break missingId;
            }
            id = 2131362279;
            AppCompatTextView offsetXValueText = ViewBindings.findChildViewById(rootView, id);
            if (offsetXValueText == null) {
                break missingId;
            }
            id = 2131362497;
            Slider alphaSlider = ViewBindings.findChildViewById(rootView, id);
            if (alphaSlider == null) {
                break missingId;
            }
            id = 2131362499;
            AppCompatTextView alphaValueText = ViewBindings.findChildViewById(rootView, id);
            if (alphaValueText == null) {
                break missingId;
            }
            id = 2131362666;
            MaterialSwitch shadowSwitch = ViewBindings.findChildViewById(rootView, id);
            if (shadowSwitch == null) {
                break missingId;
            }
            id = 2131362667;
            AppCompatTextView shadowSwitchText = ViewBindings.findChildViewById(rootView, id);
            if (shadowSwitchText == null) {
                break missingId;
            }
            id = 2131362839;
            Slider offsetYSlider = ViewBindings.findChildViewById(rootView, id);
            if (offsetYSlider == null) {
                break missingId;
            }
            id = 2131362840;
            AppCompatTextView offsetYValueText = ViewBindings.findChildViewById(rootView, id);
            if (offsetYValueText == null) {
                break missingId;
            }
            // rootView is cast twice, once for rootView and once for rootLayout. A root that is
            // not a FrameLayout throws ClassCastException here, even after all twelve lookups have
            // succeeded.
            return new LayoutMenuShadowBinding((FrameLayout) rootView, blurSlider, blurValueText, colorRecycler, closeImage, offsetXSlider, offsetXValueText, alphaSlider, alphaValueText, (FrameLayout) rootView, shadowSwitch, shadowSwitchText, offsetYSlider, offsetYValueText);
        }
        // getResourceName turns the int id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
