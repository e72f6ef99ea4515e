/*
 * Holds the views of one album entry: the root ConstraintLayout, a name and count text, a cover
 * image and a badge image. The class has only a constructor and getRoot, with no inflate or bind,
 * so whoever creates it must pass views that were already found. The constructor performs no null
 * checks.
 */
package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of layout panel_bucket: one bucket of the folder picker's album list.
 */
public final class PanelBucketBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatTextView name;

    public final ShapeableImageView cover;

    public final AppCompatImageView badge;

    public final AppCompatTextView count;

    /**
     * Assigns the five views directly, so any null passed in stays in its field.
     */
    public PanelBucketBinding(ConstraintLayout root, AppCompatTextView name, ShapeableImageView cover, AppCompatImageView badge, AppCompatTextView count) {
        this.root = root;
        this.name = name;
        this.cover = cover;
        this.badge = badge;
        this.count = count;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
