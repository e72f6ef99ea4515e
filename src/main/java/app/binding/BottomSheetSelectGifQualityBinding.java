/*
 * Binds the views of the bottom_sheet_select_gif_quality layout. inflate builds it from the named
 * layout resource, and bind resolves four required children: two buttons, a divider and a quality
 * list. bind looks them up through named ID constants and throws with the name of the first one
 * missing. The binding holds only those references and the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout bottom_sheet_select_gif_quality.
 */
public final class BottomSheetSelectGifQualityBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final MaterialButton gifCancelButton;

    public final MaterialButton gifOKButton;

    public final View divider;

    public final RecyclerView qualityRecyclerView;

    /**
     * Stores the views as given. divider is typed as plain View, so the layout may use any view
     * class for it.
     */
    public BottomSheetSelectGifQualityBinding(ConstraintLayout rootView, MaterialButton gifCancelButton, MaterialButton gifOKButton, View divider, RecyclerView qualityRecyclerView) {
        this.rootView = rootView;
        this.gifCancelButton = gifCancelButton;
        this.gifOKButton = gifOKButton;
        this.divider = divider;
        this.qualityRecyclerView = qualityRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetSelectGifQualityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetSelectGifQualityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps the returned view as the layout root while
        // still applying layout params from parent. Attaching, when requested, happens next and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_select_gif_quality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The four lookups run in field order, and all four must exist before the root is cast to
     * ConstraintLayout. The first null leaves the labeled block with id at the missing view's ID.
     */
    public static BottomSheetSelectGifQualityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gifCancelButton;
            MaterialButton gifCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (gifCancelButton == null) {
                break missingId;
            }
            id = R.id.gifOKButton;
            MaterialButton gifOKButton = ViewBindings.findChildViewById(rootView, id);
            if (gifOKButton == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.qualityRecyclerView;
            RecyclerView qualityRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (qualityRecyclerView == null) {
                break missingId;
            }
            return new BottomSheetSelectGifQualityBinding((ConstraintLayout) rootView, gifCancelButton, gifOKButton, divider, qualityRecyclerView);
        }
        // Turns the numeric ID back into its resource name so the error message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
