/*
 * Binds a duration menu with a close image, a title and two slider-plus-value-text pairs under a
 * FrameLayout root. inflate hands the inflated view to bind, which looks the six children up in
 * order. bind throws NullPointerException naming the first absent child, and otherwise passes the
 * root both as rootView and as layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout layout_menu_slideshow_duration.
 */
public final class LayoutMenuSlideshowDurationBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final AppCompatImageView closeButton;

    public final AppCompatTextView titleView;

    public final Slider firstSlider;

    public final AppCompatTextView firstValueText;

    /**
     * Same object as rootView when bind creates the binding. It is the sixth constructor argument,
     * between the first and second slider pairs.
     */
    public final FrameLayout layout;

    public final Slider secondSlider;

    public final AppCompatTextView secondValueText;

    /**
     * Stores the eight references unchanged. It does not check for null or whether rootView and
     * layout are the same view.
     */
    public LayoutMenuSlideshowDurationBinding(FrameLayout rootView, AppCompatImageView closeButton, AppCompatTextView titleView, Slider firstSlider, AppCompatTextView firstValueText, FrameLayout layout, Slider secondSlider, AppCompatTextView secondValueText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.firstSlider = firstSlider;
        this.firstValueText = firstValueText;
        this.layout = layout;
        this.secondSlider = secondSlider;
        this.secondValueText = secondValueText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuSlideshowDurationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then adds to parent only when attachToParent is true. A null parent in
     * that case makes addView throw NullPointerException.
     */
    public static LayoutMenuSlideshowDurationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_menu_slideshow_duration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run close image, title, first slider, its text, second slider, its text. id is
     * updated before each, so after a break the message names the first child not found, and later
     * children are not searched.
     */
    public static LayoutMenuSlideshowDurationBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362079;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131362093;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = 2131362523;
            Slider firstSlider = ViewBindings.findChildViewById(rootView, id);
            if (firstSlider == null) {
                break missingId;
            }
            id = 2131362525;
            AppCompatTextView firstValueText = ViewBindings.findChildViewById(rootView, id);
            if (firstValueText == null) {
                break missingId;
            }
            id = 2131362807;
            Slider secondSlider = ViewBindings.findChildViewById(rootView, id);
            if (secondSlider == null) {
                break missingId;
            }
            id = 2131362809;
            AppCompatTextView secondValueText = ViewBindings.findChildViewById(rootView, id);
            if (secondValueText == null) {
                break missingId;
            }
            // rootView is cast for both the first and sixth argument. A non-FrameLayout root
            // throws ClassCastException here.
            return new LayoutMenuSlideshowDurationBinding((FrameLayout) rootView, closeButton, titleView, firstSlider, firstValueText, (FrameLayout) rootView, secondSlider, secondValueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
