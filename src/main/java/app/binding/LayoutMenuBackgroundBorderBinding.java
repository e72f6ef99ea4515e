/*
 * Binds the views of a menu with a slider, its label, a colour list, a handle image and a text
 * button, and exposes several of them under a second set of names. inflate hands a freshly
 * inflated root to bind, and bind resolves the five children by R.id constants in a fixed order.
 * The constructor fills both the original fields and their aliases from the same five arguments,
 * so each alias and its original are one object.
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
import com.brivinor.photoeditor.R;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout layout_menu_background_border.
 */
public final class LayoutMenuBackgroundBorderBinding implements ViewBinding {

    /**
     * Root view returned by getRoot. bind also passes it as rootLayout.
     */
    public final FrameLayout rootView;

    public final FrameLayout rootLayout;

    public final AppCompatImageView ivSheetHandle;

    public final AppCompatTextView btnCancel;

    public final AppCompatTextView tvSliderLabel;

    public final RecyclerView rvColorList;

    public final Slider sliderValue;

    // The same view as tvSliderLabel, under the name other callers read.
    public final AppCompatTextView tvSliderValue;

    // The same views under the names BackgroundMenuSheet reads.
    public final Slider widthSlider;
    public final AppCompatTextView widthText;
    public final RecyclerView colorList;
    // The sheet's close icon and its title.
    public final AppCompatImageView closeButton;
    public final AppCompatTextView titleText;

    /**
     * Takes seven views and assigns thirteen fields. The six alias fields get the same references
     * as their originals, so a listener or value set through one name shows through the other.
     */
    public LayoutMenuBackgroundBorderBinding(FrameLayout rootView, FrameLayout rootLayout, AppCompatImageView ivSheetHandle, AppCompatTextView btnCancel, AppCompatTextView tvSliderLabel, RecyclerView rvColorList, Slider sliderValue) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ivSheetHandle = ivSheetHandle;
        this.btnCancel = btnCancel;
        this.tvSliderLabel = tvSliderLabel;
        this.rvColorList = rvColorList;
        this.sliderValue = sliderValue;
        // tvSliderLabel feeds two aliases: tvSliderValue here and widthText below.
        this.tvSliderValue = tvSliderLabel;
        this.widthSlider = sliderValue;
        this.widthText = tvSliderLabel;
        this.colorList = rvColorList;
        // closeButton is the view bind found as ivSheetHandle, and titleText is the one found as
        // btnCancel.
        this.closeButton = ivSheetHandle;
        this.titleText = btnCancel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuBackgroundBorderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the root afterwards only on request. A
     * null parent with attachToParent true makes addView throw NullPointerException.
     */
    public static LayoutMenuBackgroundBorderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_menu_background_border, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the five children in declaration order. The first null result leaves the labelled
     * block with id set to that child's R.id value, which the exception text then names through
     * getResourceName. A root that is not a FrameLayout fails the cast at the constructor call.
     */
    public static LayoutMenuBackgroundBorderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivSheetHandle;
            AppCompatImageView ivSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (ivSheetHandle == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.tvSliderLabel;
            AppCompatTextView tvSliderLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSliderLabel == null) {
                break missingId;
            }
            id = R.id.rvColorList;
            RecyclerView rvColorList = ViewBindings.findChildViewById(rootView, id);
            if (rvColorList == null) {
                break missingId;
            }
            id = R.id.sliderValue;
            Slider sliderValue = ViewBindings.findChildViewById(rootView, id);
            if (sliderValue == null) {
                break missingId;
            }
            return new LayoutMenuBackgroundBorderBinding((FrameLayout) rootView, (FrameLayout) rootView, ivSheetHandle, btnCancel, tvSliderLabel, rvColorList, sliderValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
