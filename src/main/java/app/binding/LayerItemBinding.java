/*
 * Binds one layer row: a LinearLayoutCompat root holding a lock icon, a title, a type icon and a
 * LayerPreviewImageView. inflate uses a literal layout id. bind looks up the four children by
 * literal ids in order and throws a NullPointerException that names the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.LayerPreviewImageView;

/**
 * Holds the views of layout item_layer.
 */
public final class LayerItemBinding implements ViewBinding {

    /**
     * Root of the row as returned by getRoot; it is the inflated view itself, not a child that is
     * looked up.
     */
    public final LinearLayoutCompat rootView;

    public final AppCompatImageView lockIcon;

    public final AppCompatTextView titleText;

    public final AppCompatImageView typeIcon;

    public final LayerPreviewImageView preview;

    public LayerItemBinding(LinearLayoutCompat rootView, AppCompatImageView lockIcon, AppCompatTextView titleText, AppCompatImageView typeIcon, LayerPreviewImageView preview) {
        this.rootView = rootView;
        this.lockIcon = lockIcon;
        this.titleText = titleText;
        this.typeIcon = typeIcon;
        this.preview = preview;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static LayerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row root for bind; addView then attaches it when
        // asked, so parent must be non-null in that case.
        View root = inflater.inflate(2131558539, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayerItemBinding bind(View rootView) {
        int id;
        // The break jumps past the return and leaves id at the failed lookup, so the message below
        // names that view; e.g. with lockIcon found and titleText absent, the title's id is
        // reported.
        missingId: {
            id = 2131362326;
            AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }
            id = 2131362328;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131362329;
            AppCompatImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }
            id = 2131362330;
            LayerPreviewImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            // Reached only after all four lookups return non-null; the root must be a
            // LinearLayoutCompat for the cast to succeed.
            return new LayerItemBinding((LinearLayoutCompat) rootView, lockIcon, titleText, typeIcon, preview);
        }
        // getResourceName converts the literal int into a readable resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
