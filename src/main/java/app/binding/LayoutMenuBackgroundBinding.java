/*
 * Wraps the views of one menu layout: a text view, an image view, a page indicator and a
 * ViewPager2 under a FrameLayout root. Callers either go through the static inflate methods, which
 * hand the new root to bind, or call bind on a root they already have. bind looks each child up in
 * a fixed order and throws on the first one that is absent.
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
import androidx.viewpager2.widget.ViewPager2;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.ViewPagerIndicatorView;

/**
 * Holds the views of layout layout_menu_background.
 */
public final class LayoutMenuBackgroundBinding implements ViewBinding {

    /**
     * Root FrameLayout returned by getRoot. bind passes this same object as rootLayout, so when
     * bind builds the binding both fields refer to one view.
     */
    public final FrameLayout rootView;

    public final FrameLayout rootLayout;

    public final AppCompatTextView textView;

    public final AppCompatImageView imageView;

    public final ViewPagerIndicatorView indicatorView;

    public final ViewPager2 viewPager;

    public LayoutMenuBackgroundBinding(FrameLayout rootView, FrameLayout rootLayout, AppCompatTextView textView, AppCompatImageView imageView, ViewPagerIndicatorView indicatorView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    public static LayoutMenuBackgroundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached, then adds the root by hand when attachToParent is true. parent
     * must be non-null in that case, or addView fails with a NullPointerException.
     */
    public static LayoutMenuBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_menu_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the four required children in order. Each failed lookup breaks out of the labelled
     * block with id still holding the id just tried, so the exception names that first missing
     * view and later lookups never run.
     */
    public static LayoutMenuBackgroundBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361918;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = 2131362079;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = 2131362304;
            ViewPagerIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }
            id = 2131362851;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root is passed twice, as rootView and as rootLayout. A root that is not a
            // FrameLayout throws ClassCastException here, after all four lookups have succeeded.
            return new LayoutMenuBackgroundBinding((FrameLayout) rootView, (FrameLayout) rootView, textView, imageView, indicatorView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
