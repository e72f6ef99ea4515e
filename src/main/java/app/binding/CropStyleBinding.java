/*
 * Inflates or binds an item whose LinearLayoutCompat root holds a CropStyleView and a checked text
 * label. inflate creates the root unattached, adds it to parent only on request, and then hands it
 * to bind. bind fetches each child by id and throws a NullPointerException naming the first id not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.CropStyleView;

/**
 * Holds the views of layout item_slideshow_crop_style.
 */
public final class CropStyleBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    public final CropStyleView styleView;

    public final AppCompatCheckedTextView label;

    public CropStyleBinding(LinearLayoutCompat rootView, CropStyleView styleView, AppCompatCheckedTextView label) {
        this.rootView = rootView;
        this.styleView = styleView;
        this.label = label;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static CropStyleBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater has no container from which to build the root's layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static CropStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by the addView below rather than by the inflater. Passing
        // attachToParent as true therefore requires a non-null parent.
        View root = inflater.inflate(2131558567, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropStyleBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break out of this labeled block leaves it holding the
        // id that failed. The code after the block reports that id.
        missingId: {
            id = 2131362034;
            CropStyleView styleView = ViewBindings.findChildViewById(rootView, id);
            if (styleView == null) {
                break missingId;
            }
            id = 2131362729;
            AppCompatCheckedTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // Casts the root to LinearLayoutCompat; any other root type throws ClassCastException.
            return new CropStyleBinding((LinearLayoutCompat) rootView, styleView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
