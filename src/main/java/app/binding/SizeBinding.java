/*
 * Gives typed access to a row layout whose root is a LinearLayoutCompat holding two FrameLayouts
 * and a checked text view. Both inflate overloads end in bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up each child by id and builds the immutable
 * holder, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout item_slideshow_size.
 */
public final class SizeBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    public final FrameLayout preview;

    public final FrameLayout frame;

    public final AppCompatCheckedTextView label;

    public SizeBinding(LinearLayoutCompat rootView, FrameLayout preview, FrameLayout frame, AppCompatCheckedTextView label) {
        this.rootView = rootView;
        this.preview = preview;
        this.frame = frame;
        this.label = label;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static SizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the parent, when given, supply layout params while the addView
        // below stays the only attachment. With attachToParent true and a null parent, addView
        // throws.
        View root = inflater.inflate(2131558569, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SizeBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the view that was
        // not found. For example, if preview is found but frame is not, the message names the
        // frame's resource.
        missingId: {
            id = 2131362514;
            FrameLayout preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            id = 2131362677;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = 2131362679;
            AppCompatCheckedTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the root is not a LinearLayoutCompat.
            return new SizeBinding((LinearLayoutCompat) rootView, preview, frame, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
