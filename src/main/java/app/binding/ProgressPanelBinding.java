/*
 * Stores a root view, one indicator view and a variant number, and getRoot casts the root
 * according to the variant, with eleven numbered cases plus a default. inflate builds a progress
 * layout with no parent and requires a LinearProgressIndicator and a text view. It keeps only the
 * indicator and tags the result variant 1, so getRoot casts to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.brivinor.photoeditor.view.PhotoViewWrapper;
import com.brivinor.photoeditor.view.WatermarkMaterialView;
import com.brivinor.photoeditor.view.mosaic.MosaicMenuView;

import androidx.viewbinding.ViewBindings;

public final class ProgressPanelBinding implements androidx.viewbinding.ViewBinding {
    // Biến thể layout, quyết định kiểu của view gốc.
    public final int variant;

    public final View root;

    public final View indicator;

    /**
     * The variant must match the runtime class of root; variant 9 with a ConstraintLayout root
     * makes getRoot throw ClassCastException. indicator is typed as View, so callers cast it back
     * themselves.
     */
    public ProgressPanelBinding(View root, View indicator, int variant) {
        this.variant = variant;
        this.root = root;
        this.indicator = indicator;
    }

    public static ProgressPanelBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not turned into LayoutParams and
        // nothing is attached; the caller adds the view and supplies its parameters.
        View viewInflate2 = inflater.inflate(2131558494, null, false);
        int i5 = 2131362303;
        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(viewInflate2, 2131362303);
        if (linearProgressIndicator != null) {
            i5 = 2131362346;
            // The text view must exist, but it is not stored.
            if (((AppCompatTextView) ViewBindings.findChildViewById(viewInflate2, 2131362346)) != null) {
                return new ProgressPanelBinding((ConstraintLayout) viewInflate2, linearProgressIndicator, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate2.getResources().getResourceName(i5)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Cases 0 and 7 both yield FrameLayout, and 1 as well as any value outside 0 to 10 yields
        // ConstraintLayout.
        switch (variant) {
            case 0:
                return (FrameLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (AppCompatCheckedTextView) root;
            case 3:
                return (AppCompatTextView) root;
            case 4:
                return (MosaicMenuView) root;
            case 5:
                return (PhotoViewWrapper) root;
            case 6:
                return (Chip) root;
            case 7:
                return (FrameLayout) root;
            case 8:
                return (AppCompatImageView) root;
            case 9:
                return (RecyclerView) root;
            case 10:
                return (WatermarkMaterialView) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
