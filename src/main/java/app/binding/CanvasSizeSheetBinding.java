/*
 * Binds the views of the layout_menu_canvas_size layout, whose root is a FrameLayout. inflate
 * builds it, and bind requires a close button, a title, a size text and a list, throwing with the
 * name of the first missing one. The constructor stores the root twice, gives the size text two
 * extra names and the list one more. As a result, rootView and rootLayout, the three size-text
 * fields, and the two list fields each refer to one view.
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

/**
 * Holds the views of layout layout_menu_canvas_size.
 */
public final class CanvasSizeSheetBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout rootLayout;

    public final AppCompatImageView closeButton;

    public final AppCompatTextView titleText;

    public final AppCompatTextView sizeText;

    public final RecyclerView sizeRecyclerView;

    // The same view as sizeText, under the name other callers read.
    public final AppCompatTextView customSizeButton;

    // The same view as sizeText, under the name other callers read.
    public final AppCompatTextView tvCanvasSize;

    // The same view as sizeRecyclerView, under the name other callers read.
    public final RecyclerView recyclerView;

    /**
     * bind passes the same object for both FrameLayout arguments. customSizeButton and
     * tvCanvasSize are the sizeText view itself, so a click listener set through one and text set
     * through the other land on the same widget.
     */
    public CanvasSizeSheetBinding(FrameLayout rootView, FrameLayout rootLayout, AppCompatImageView closeButton, AppCompatTextView titleText, AppCompatTextView sizeText, RecyclerView sizeRecyclerView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.sizeText = sizeText;
        this.sizeRecyclerView = sizeRecyclerView;
        this.customSizeButton = sizeText;
        this.tvCanvasSize = sizeText;
        this.recyclerView = sizeRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CanvasSizeSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CanvasSizeSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so bind gets the layout root rather than the
        // parent. When attachToParent is true the root is added afterwards, and parent must be
        // non-null.
        View root = inflater.inflate(R.layout.layout_menu_canvas_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order written, not in ID order. The first null exits the labeled block
     * with id at that view's ID, which the exception names.
     */
    public static CanvasSizeSheetBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362079;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131362067;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131362603;
            AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }
            id = 2131361959;
            RecyclerView sizeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sizeRecyclerView == null) {
                break missingId;
            }
            // The root is passed for both rootView and rootLayout and must be a FrameLayout for
            // the casts to succeed.
            return new CanvasSizeSheetBinding((FrameLayout) rootView, (FrameLayout) rootView, closeButton, titleText, sizeText, sizeRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
