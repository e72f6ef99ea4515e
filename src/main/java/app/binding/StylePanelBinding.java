package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout style_panel.
 */
public final class StylePanelBinding implements ViewBinding {

    public final NestedScrollView rootView;

    public final RecyclerView colorList;

    public final MaterialSwitch switchView;

    public final NestedScrollView scrollView;

    public final Slider angleSlider;

    public final AppCompatTextView angleTitle;

    public final AppCompatTextView angleValue;

    public final Slider interLeavingSlider;

    public final AppCompatTextView interLeavingTitle;

    public final AppCompatTextView interLeavingValue;

    public final Slider sizeSlider;

    public final AppCompatTextView sizeTitle;

    public final AppCompatTextView sizeValue;

    public final Slider spacingSlider;

    public final AppCompatTextView spacingTitle;

    public final AppCompatTextView spacingValue;

    // The same view as scrollView, under the name other callers read.
    public final NestedScrollView optionsContainer;

    // The same view as scrollView, under the name other callers read.
    public final NestedScrollView contentView;

    // The same view as interLeavingSlider, under the name other callers read.
    public final Slider interleaveSlider;

    // The same view as switchView, under the name other callers read.
    public final MaterialSwitch tiledCheck;

    // The same view as switchView, under the name other callers read.
    public final MaterialSwitch tileSwitch;

    // The same view as angleSlider, under the name other callers read.
    public final Slider offsetXSlider;

    // The same view as angleTitle, under the name other callers read.
    public final AppCompatTextView offsetXLabel;

    // The same view as angleValue, under the name other callers read.
    public final AppCompatTextView offsetXValue;

    // The same view as interLeavingSlider, under the name other callers read.
    public final Slider offsetYSlider;

    // The same view as interLeavingTitle, under the name other callers read.
    public final AppCompatTextView offsetYLabel;

    // The same view as interLeavingValue, under the name other callers read.
    public final AppCompatTextView offsetYValue;

    // The same view as sizeSlider, under the name other callers read.
    public final Slider blurSlider;

    // The same view as sizeTitle, under the name other callers read.
    public final AppCompatTextView blurLabel;

    // The same view as sizeValue, under the name other callers read.
    public final AppCompatTextView blurValue;

    // The same view as spacingSlider, under the name other callers read.
    public final Slider opacitySlider;

    // The same view as spacingTitle, under the name other callers read.
    public final AppCompatTextView opacityLabel;

    // The same view as spacingValue, under the name other callers read.
    public final AppCompatTextView opacityValue;

    public StylePanelBinding(NestedScrollView rootView, RecyclerView colorList, MaterialSwitch switchView, NestedScrollView scrollView, Slider angleSlider, AppCompatTextView angleTitle, AppCompatTextView angleValue, Slider interLeavingSlider, AppCompatTextView interLeavingTitle, AppCompatTextView interLeavingValue, Slider sizeSlider, AppCompatTextView sizeTitle, AppCompatTextView sizeValue, Slider spacingSlider, AppCompatTextView spacingTitle, AppCompatTextView spacingValue) {
        this.rootView = rootView;
        this.colorList = colorList;
        this.switchView = switchView;
        this.scrollView = scrollView;
        this.angleSlider = angleSlider;
        this.angleTitle = angleTitle;
        this.angleValue = angleValue;
        this.interLeavingSlider = interLeavingSlider;
        this.interLeavingTitle = interLeavingTitle;
        this.interLeavingValue = interLeavingValue;
        this.sizeSlider = sizeSlider;
        this.sizeTitle = sizeTitle;
        this.sizeValue = sizeValue;
        this.spacingSlider = spacingSlider;
        this.spacingTitle = spacingTitle;
        this.spacingValue = spacingValue;
        this.optionsContainer = scrollView;
        this.contentView = scrollView;
        this.interleaveSlider = interLeavingSlider;
        this.tiledCheck = switchView;
        this.tileSwitch = switchView;
        this.offsetXSlider = angleSlider;
        this.offsetXLabel = angleTitle;
        this.offsetXValue = angleValue;
        this.offsetYSlider = interLeavingSlider;
        this.offsetYLabel = interLeavingTitle;
        this.offsetYValue = interLeavingValue;
        this.blurSlider = sizeSlider;
        this.blurLabel = sizeTitle;
        this.blurValue = sizeValue;
        this.opacitySlider = spacingSlider;
        this.opacityLabel = spacingTitle;
        this.opacityValue = spacingValue;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static StylePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StylePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.style_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StylePanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361997;
            RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
            if (colorList == null) {
                break missingId;
            }
            id = 2131362246;
            MaterialSwitch switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }
            id = 2131362863;
            Slider angleSlider = ViewBindings.findChildViewById(rootView, id);
            if (angleSlider == null) {
                break missingId;
            }
            id = 2131362864;
            AppCompatTextView angleTitle = ViewBindings.findChildViewById(rootView, id);
            if (angleTitle == null) {
                break missingId;
            }
            id = 2131362865;
            AppCompatTextView angleValue = ViewBindings.findChildViewById(rootView, id);
            if (angleValue == null) {
                break missingId;
            }
            id = 2131362866;
            Slider interLeavingSlider = ViewBindings.findChildViewById(rootView, id);
            if (interLeavingSlider == null) {
                break missingId;
            }
            id = 2131362867;
            AppCompatTextView interLeavingTitle = ViewBindings.findChildViewById(rootView, id);
            if (interLeavingTitle == null) {
                break missingId;
            }
            id = 2131362868;
            AppCompatTextView interLeavingValue = ViewBindings.findChildViewById(rootView, id);
            if (interLeavingValue == null) {
                break missingId;
            }
            id = 2131362870;
            Slider sizeSlider = ViewBindings.findChildViewById(rootView, id);
            if (sizeSlider == null) {
                break missingId;
            }
            id = 2131362871;
            AppCompatTextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (sizeTitle == null) {
                break missingId;
            }
            id = 2131362872;
            AppCompatTextView sizeValue = ViewBindings.findChildViewById(rootView, id);
            if (sizeValue == null) {
                break missingId;
            }
            id = 2131362873;
            Slider spacingSlider = ViewBindings.findChildViewById(rootView, id);
            if (spacingSlider == null) {
                break missingId;
            }
            id = 2131362874;
            AppCompatTextView spacingTitle = ViewBindings.findChildViewById(rootView, id);
            if (spacingTitle == null) {
                break missingId;
            }
            id = 2131362875;
            AppCompatTextView spacingValue = ViewBindings.findChildViewById(rootView, id);
            if (spacingValue == null) {
                break missingId;
            }
            return new StylePanelBinding((NestedScrollView) rootView, colorList, switchView, (NestedScrollView) rootView, angleSlider, angleTitle, angleValue, interLeavingSlider, interLeavingTitle, interLeavingValue, sizeSlider, sizeTitle, sizeValue, spacingSlider, spacingTitle, spacingValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
