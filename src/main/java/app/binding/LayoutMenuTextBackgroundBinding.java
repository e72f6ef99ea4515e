/*
 * Binds a text-background menu with a close image, two text views, a colour RecyclerView and a
 * slider under a FrameLayout root. It offers the same views again under a second set of names.
 * inflate passes the inflated root to bind, which finds the five children in order and throws for
 * the first missing one. The constructor points each alias at its matching original.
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
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout layout_menu_text_background.
 */
public final class LayoutMenuTextBackgroundBinding implements ViewBinding {

    /**
     * Root view returned by getRoot. bind also passes it as rootLayout.
     */
    public final FrameLayout rootView;

    public final FrameLayout rootLayout;

    public final AppCompatImageView closeImage;

    public final AppCompatTextView backgroundText;

    public final AppCompatTextView alphaText;

    public final RecyclerView colorRecycler;

    public final Slider alphaSlider;

    // The same views under the names TextBackgroundSheet reads.
    public final AppCompatTextView tvSheetTitle;
    public final Slider sliderValue;
    public final AppCompatTextView tvSliderLabel;
    public final RecyclerView rvColorList;
    public final AppCompatImageView btnDone;

    /**
     * Seven parameters fill twelve fields. The five aliases assigned last get the same references
     * as their originals, so a listener set through either name acts on one view.
     */
    public LayoutMenuTextBackgroundBinding(FrameLayout rootView, FrameLayout rootLayout, AppCompatImageView closeImage, AppCompatTextView backgroundText, AppCompatTextView alphaText, RecyclerView colorRecycler, Slider alphaSlider) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.closeImage = closeImage;
        this.backgroundText = backgroundText;
        this.alphaText = alphaText;
        this.colorRecycler = colorRecycler;
        this.alphaSlider = alphaSlider;
        this.tvSheetTitle = backgroundText;
        this.sliderValue = alphaSlider;
        this.tvSliderLabel = alphaText;
        this.rvColorList = colorRecycler;
        this.btnDone = closeImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuTextBackgroundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then adds the root to parent only when attachToParent is true. A null
     * parent in that case throws NullPointerException from addView.
     */
    public static LayoutMenuTextBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558602, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run close image, background text, alpha text, colour list, alpha slider. id is set
     * before each, so the message after a break names the first one not found, and later ones are
     * not searched.
     */
    public static LayoutMenuTextBackgroundBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362079;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }
            id = 2131361918;
            AppCompatTextView backgroundText = ViewBindings.findChildViewById(rootView, id);
            if (backgroundText == null) {
                break missingId;
            }
            id = 2131362018;
            AppCompatTextView alphaText = ViewBindings.findChildViewById(rootView, id);
            if (alphaText == null) {
                break missingId;
            }
            id = 2131361997;
            RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
            if (colorRecycler == null) {
                break missingId;
            }
            id = 2131362017;
            Slider alphaSlider = ViewBindings.findChildViewById(rootView, id);
            if (alphaSlider == null) {
                break missingId;
            }
            // The root fills both rootView and rootLayout. A root that is not a FrameLayout throws
            // ClassCastException at this cast.
            return new LayoutMenuTextBackgroundBinding((FrameLayout) rootView, (FrameLayout) rootView, closeImage, backgroundText, alphaText, colorRecycler, alphaSlider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
