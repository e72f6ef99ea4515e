package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.view.BlurImageView;
import com.brivinor.photoeditor.view.ruler.RulerView;

/**
 * Holds the views of layout layout_photo_blur; PhotoBlurBindingFactory inflates it. rootView,
 * imageView and compareView are the names other callers read for a and b.
 */
public final class CompareState implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout a;

    public final BlurImageView b;

    public final AppCompatImageView c;

    public final AppCompatTextView d;

    public final AppCompatImageView e;

    public final RecyclerView f;

    public final RulerView g;

    public final ConstraintLayout rootView;

    public final BlurImageView imageView;

    public final BlurImageView compareView;

    public CompareState(ConstraintLayout a, BlurImageView b, AppCompatImageView c, AppCompatTextView d, AppCompatImageView e, RecyclerView f, RulerView g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.rootView = a;
        this.imageView = b;
        this.compareView = b;
    }

    @Override
    public ConstraintLayout getRoot() {
        return a;
    }
}
