/*
 * Binds two ColorSelectionView instances, the first of which also serves as the layout root;
 * construction just stores both references.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivinor.photoeditor.view.picker.ColorSelectionView;

public final class ColorPairBinding implements ViewBinding {

    @NonNull
    public final ColorSelectionView rootView;

    @NonNull
    public final ColorSelectionView colorViewSecond;


    public ColorPairBinding(
            @NonNull final ColorSelectionView rootView,
            @NonNull final ColorSelectionView colorViewSecond
    ) {
        this.rootView = rootView;
        this.colorViewSecond = colorViewSecond;
    }

    /**
     * Returns the first selector, the same object callers see in rootView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
