/*
 * Holds seven view references exactly as the constructor receives them, with no lookup, cast or
 * null check, and exposes them as one-letter fields plus three named aliases. rootView repeats the
 * root, while imageView and compareView both repeat the BlurImageView, so three names reach that
 * one view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivinor.photoeditor.view.BlurImageView;
import com.brivinor.photoeditor.view.ruler.RulerView;

/**
 * Binding of layout_photo_blur (the blur panel, CropRotatePanel), built by PhotoBlurBindingFactory.
 * The panel reads the views as a-g, in constructor order.
 */
public final class CompareState implements ViewBinding {

    public final ConstraintLayout a;

    public final BlurImageView b;

    public final AppCompatImageView c;

    public final AppCompatTextView d;

    public final AppCompatImageView e;

    public final RecyclerView f;

    public final RulerView g;

    // The same views under the names other callers read.
    public final ConstraintLayout rootView;

    public final BlurImageView imageView;

    /**
     * Assigned from the same imageBlur argument as b and imageView, so a compare state set through
     * this name changes the image shown under the other two.
     */
    public final BlurImageView compareView;

    public CompareState(ConstraintLayout root, BlurImageView imageBlur, AppCompatImageView ivClose,
                        AppCompatTextView tvOriginalValue, AppCompatImageView ivReset, RecyclerView rvBlur,
                        RulerView rulerView) {
        this.a = root;
        this.b = imageBlur;
        this.c = ivClose;
        this.d = tvOriginalValue;
        this.e = ivReset;
        this.f = rvBlur;
        this.g = rulerView;
        this.rootView = root;
        this.imageView = imageBlur;
        this.compareView = imageBlur;
    }

    @Override
    public View getRoot() {
        // Returns field a, which is the same object as rootView, so callers attaching the panel
        // may use either.
        return a;
    }
}
