/*
 * Inflates or binds the outline menu layout and holds its FrameLayout root plus the controls found
 * inside it: two sliders, each with a value text, a color list, an action image, a switch and its
 * label. bind passes the root twice, so the layout field is the root itself and never comes from a
 * lookup. If any other required view is absent, bind throws a NullPointerException naming the
 * first missing id.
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
 * Holds the views of layout layout_menu_outline.
 */
public final class OutlineBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final Slider blurSlider;

    public final AppCompatTextView blurValueText;

    public final RecyclerView colorRecycler;

    public final AppCompatImageView actionButton;

    public final FrameLayout layout;

    public final MaterialSwitch enableSwitch;

    public final AppCompatTextView switchLabel;

    public final Slider widthSlider;

    public final AppCompatTextView widthValueText;

    /**
     * Keeps rootView and layout as separate parameters even though bind supplies the same
     * FrameLayout for both.
     */
    public OutlineBinding(FrameLayout rootView, Slider blurSlider, AppCompatTextView blurValueText, RecyclerView colorRecycler, AppCompatImageView actionButton, FrameLayout layout, MaterialSwitch enableSwitch, AppCompatTextView switchLabel, Slider widthSlider, AppCompatTextView widthValueText) {
        this.rootView = rootView;
        this.blurSlider = blurSlider;
        this.blurValueText = blurValueText;
        this.colorRecycler = colorRecycler;
        this.actionButton = actionButton;
        this.layout = layout;
        this.enableSwitch = enableSwitch;
        this.switchLabel = switchLabel;
        this.widthSlider = widthSlider;
        this.widthValueText = widthValueText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OutlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OutlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is given as a raw resource id number, which has to match the app's generated
        // resources. attachToRoot stays false, and the root is only added to parent by hand.
        View root = inflater.inflate(2131558595, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view ids are plain integer literals here as well. Even so, getResourceName still
     * produces a readable name for the error message, as long as the id exists in the app's
     * resources.
     */
    public static OutlineBinding bind(View rootView) {
        int id;
        missingId: {
            // The lookups run in this order, so a root missing both the first and the last view is
            // reported as missing the first.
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
            AppCompatImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = 2131362517;
            MaterialSwitch enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch == null) {
                break missingId;
            }
            id = 2131362518;
            AppCompatTextView switchLabel = ViewBindings.findChildViewById(rootView, id);
            if (switchLabel == null) {
                break missingId;
            }
            id = 2131362784;
            Slider widthSlider = ViewBindings.findChildViewById(rootView, id);
            if (widthSlider == null) {
                break missingId;
            }
            id = 2131362785;
            AppCompatTextView widthValueText = ViewBindings.findChildViewById(rootView, id);
            if (widthValueText == null) {
                break missingId;
            }
            // rootView is cast and passed twice, once for rootView and once for layout. Both
            // fields therefore reference the same FrameLayout, and the cast throws if the root is
            // any other type.
            return new OutlineBinding((FrameLayout) rootView, blurSlider, blurValueText, colorRecycler, actionButton, (FrameLayout) rootView, enableSwitch, switchLabel, widthSlider, widthValueText);
        }
        // Only a failed lookup reaches this line, and id holds that lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
